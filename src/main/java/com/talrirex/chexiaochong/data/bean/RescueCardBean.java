/*
 * Holds a list of rescue card records under detail, reached through getters and setters rather
 * than public fields. getDetail and getDataList return their fields as stored. Each DataListBean
 * getter passes its field through StringUtils.isEmptyOrNull and returns "" whenever that check
 * flags it. The setters store whatever they receive, so only those getters do any substitution.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;
import com.talrirex.chexiaochong.util.StringUtils;

import java.util.List;

public class RescueCardBean extends BaseBean {



    private DetailBean detail;

    /**
     * Returns the field as stored, with no substitute for a missing value, unlike the DataListBean
     * getters.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private List<DataListBean> dataList;

        /**
         * Returns the list as stored, so callers check it themselves before iterating.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * All ten fields are private strings, and every getter follows the same rule: the stored
         * value, or "" when StringUtils.isEmptyOrNull flags it.
         */
        public static class DataListBean {

            private String memberLevel;
            private String times;
            private String createTime;
            private String startTime;
            private String updateTime;
            private String endTime;
            private String id;
            private String type;
            private String userId;
            private String status;

            /**
             * For example, a memberLevel never set, or set to "", comes back as "", and a set
             * value comes back unchanged.
             */
            public String getMemberLevel() {
                return StringUtils.isEmptyOrNull(memberLevel) ? "" : memberLevel;
            }

            /**
             * Stores the value unchecked; a null passed here is masked only when read through
             * getMemberLevel.
             */
            public void setMemberLevel(String memberLevel) {
                this.memberLevel = memberLevel;
            }

            public String getTimes() {
                return StringUtils.isEmptyOrNull(times) ? "" : times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getCreateTime() {
                return StringUtils.isEmptyOrNull(createTime) ? "" : createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getStartTime() {
                return StringUtils.isEmptyOrNull(startTime) ? "" : startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getUpdateTime() {
                return StringUtils.isEmptyOrNull(updateTime) ? "" : updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getEndTime() {
                return StringUtils.isEmptyOrNull(endTime) ? "" : endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getId() {
                return StringUtils.isEmptyOrNull(id) ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return StringUtils.isEmptyOrNull(type) ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUserId() {
                return StringUtils.isEmptyOrNull(userId) ? "" : userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getStatus() {
                return StringUtils.isEmptyOrNull(status) ? "" : status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
