/*
 * Holds a paged list of station entries, each with id, name, theme, a picture URL string, creation
 * date and an int online status.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class MinePublishBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;

        public List<MinePublishInfo> dataList;

        /**
         * Declared inner, not static, so constructing one by hand needs an enclosing DetailBean
         * instance.
         */
        public class MinePublishInfo {
            public String stationId;
            public String stationName;
            public String stationTheme;
            public String stationPicUrls;
            public String createDate;
            public int onlineStatus;
        }
    }
}
