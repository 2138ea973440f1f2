package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class CampsiteDetailBean  extends BaseBean {

    /**
     * token :
     * detail : {"id":1,"name":"aa","displayOrder":75,"onlineStatus":0,"supportService":2,"address":"sss","lat":30,"lng":31,"theme":"dddd","content":"dddddddddddddddddddddddd"}
     * status : OK
     */

    public DetailBean detail;



    /**
     * The sample above shows id and displayOrder as numbers, yet both are declared String here.
     */
    public static class DetailBean {
        /**
         * id : 1
         * name : aa
         * displayOrder : 75
         * onlineStatus : 0
         * supportService : 2
         * address : sss
         * lat : 30
         * lng : 31
         * theme : dddd
         * content : dddddddddddddddddddddddd
         */

        public String id;
        public String name;
        public String displayOrder;
        public String onlineStatus;
        public String supportService;
        public String address;
        /**
         * lat and lng are primitive doubles, so they read 0.0 when unset, never null.
         */
        public double lat;
        public double lng;
        public String theme;
        public String content;




    }
}
