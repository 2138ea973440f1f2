/*
 * Holds a paged response whose detail carries page number, page count and record total as strings,
 * plus two lists that share one entry type.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class ActivitiesBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;
        public List<DataBean> dataList;
        public List<DataBean> homeList;

        /**
         * One entry in which distance, time, cost and id are all strings, so any numeric use needs
         * parsing by the caller first.
         */
        public static class DataBean {
            public String distance;
            public String address;
            public String title;
            public String activityTime;
            public String imageUrl;
            public String attention;
            public String activityId;
            public String costPerOne;
        }
    }
}
