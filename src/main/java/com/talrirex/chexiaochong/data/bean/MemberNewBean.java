/*
 * Holds a list of membership options behind getters that never return null. getDataList
 * substitutes an empty list when none was set, and every string getter passes its field through
 * returnInfo, which turns null or empty into an empty string. Callers can therefore iterate and
 * display without null checks, but cannot tell a missing field from an empty one.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberNewBean extends BaseBean {

    /**
     * Private, unlike most beans here, so access goes through getDetail, which still returns null
     * when no detail was set.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private List<MemberNewBeanDetail> dataList;

        public List<MemberNewBeanDetail> getDataList() {
            // A fresh empty list is returned each time the field is null, so adding to it stores
            // nothing in the bean.
            return dataList == null?new ArrayList<MemberNewBeanDetail>():dataList;
        }

        public void setDataList(List<MemberNewBeanDetail> dataList) {
            this.dataList = dataList;
        }


        /**
         * Every field is a string, prices and scales included, so numeric use needs parsing first.
         * Setters store values unchanged and only the getters normalize.
         */
        public static class MemberNewBeanDetail {

            private String memberCode;
            private String originalPrice;
            private String rebateScale;
            private String createTime;
            private String indirectRebateScale;
            private String memberLevel;
            private String price;
            private String memberName;
            private String mallDiscount;
            private String status;

            /**
             * Like every getter below, this routes through returnInfo, so an unset field reads as
             * an empty string.
             */
            public String getMemberCode() {
                return returnInfo(memberCode);
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public String getOriginalPrice() {
                return returnInfo(originalPrice);
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getRebateScale() {
                return returnInfo(rebateScale);
            }

            public void setRebateScale(String rebateScale) {
                this.rebateScale = rebateScale;
            }

            public String getCreateTime() {
                return returnInfo(createTime);
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIndirectRebateScale() {
                return returnInfo(indirectRebateScale);
            }

            public void setIndirectRebateScale(String indirectRebateScale) {
                this.indirectRebateScale = indirectRebateScale;
            }

            public String getMemberLevel() {
                return returnInfo(memberLevel);
            }

            public void setMemberLevel(String memberLevel) {
                this.memberLevel = memberLevel;
            }

            public String getPrice() {
                return returnInfo(price);
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMemberName() {
                return returnInfo(memberName);
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMallDiscount() {
                return returnInfo(mallDiscount);
            }

            public void setMallDiscount(String mallDiscount) {
                this.mallDiscount = mallDiscount;
            }

            public String getStatus() {
                return returnInfo(status);
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns str itself unless StringUtils.isEmptyOrNull flags it, and an empty string
             * otherwise; for example, a null price reads as an empty string. It is public, so
             * other callers can reuse it.
             */
            public String returnInfo(String str) {
                return StringUtils.isEmptyOrNull(str)?"" : str;
            }
        }
    }
}
