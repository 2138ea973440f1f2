/*
 * Holds a paged list of map points, each with an id, an int type, coordinates as doubles and
 * display strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class MapListBean extends BaseBean {


    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;
        /**
         * Both lists share the DataBean entry type.
         */
        public List<DataBean> dataList;
        public List<DataBean> homeList;

        /**
         * dataType is an int, unlike the string fields, so comparisons against the listed codes 0,
         * 1, 2, 4 and 9 need no parsing. lat and lng are doubles ready for map use.
         */
        public static class DataBean {
            //位于VMS，充电站，车充站的id 或活动id
            public String id;
            //0位于VMS  1 活动  2自营站  4加盟站 9车充站
            public int dataType;
            //推荐车型
            public String rvType;
            public String picture;
            //location 定位名称
            public String name;
            //距离当前地点的距离
            public String distence;
            //多个商品用“|”分割
            public String num;
            //类型名称
            public String theme;
            //地址
            public String address;
            public double lat;
            public double lng;
        }
    }
}
