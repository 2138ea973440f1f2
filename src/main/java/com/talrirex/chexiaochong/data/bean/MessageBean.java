/*
 * Holds one page of system messages from the server. detail wraps dataList, and each entry carries
 * a title, a creation time and content, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

/**
 * One page of system messages (querySysMessageDetailList). Read through getters.
 */
public class MessageBean extends BaseBean {

    /**
     * Has no setter and stays null unless it is filled in, so callers should check it before
     * calling getDataList.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String title;
            /**
             * Kept as the server's text; nothing here parses it into a date.
             */
            private String createTime;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
