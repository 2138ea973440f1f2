/*
 * Holds one membership record behind getters that never return null. Each string getter passes its
 * field through returnInfo, which replaces null or empty values with an empty string, so screens
 * can show fields directly. The record mirrors an entry of MemberNewBean's list and adds an
 * endTime field.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.util.StringUtils;

public class MyMemberNewBean extends BaseBean {

    /**
     * Private, reached through getDetail, which itself returns null when no detail was set.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Setters store values unchanged and normalization happens only on read, so a field set to
     * null still reads as an empty string.
     */
    public static class DetailBean {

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
         * The only field not in MemberNewBean's entries; read it through getEndTime, like the
         * rest.
         */
        private String endTime;

        public String getEndTime() {
            return returnInfo(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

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
         * Returns str unless StringUtils.isEmptyOrNull flags it, and an empty string otherwise, so
         * a missing value and an empty value look the same to callers.
         */
        public String returnInfo(String str) {
            return StringUtils.isEmptyOrNull(str)?"" : str;
        }
    }
}
