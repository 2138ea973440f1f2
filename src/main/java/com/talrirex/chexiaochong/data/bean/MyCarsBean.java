/*
 * Holds a paged list of vehicles, each with id, brand logo URL and names, device id, lpno and a
 * selection flag.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class MyCarsBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String pages;
        public String pageNo;
        public String totalRecordNum;
        public List<DataList> dataList;

        /**
         * Declared inner, not static. beSelected is the string 0 or 1, so compare it as text, not
         * as a boolean.
         */
        public class DataList {
            public String vehicleId;
            public String vehBrandUrl;
            public String vehBrandName;
            public String vehStyleName;
            public String vehProductName;
            public String deviceId;
            public String lpno;
            //是否被选择（0：未选择，1：被选择）
            public String beSelected;
        }
    }
}
