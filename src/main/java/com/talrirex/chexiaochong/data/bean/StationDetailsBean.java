/*
 * Holds one station's details under detail. Name, address, picture, content and service fields are
 * strings; only lat and lng are doubles.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;


public class StationDetailsBean extends BaseBean {



    public DetailBean detail;

    /**
     * Serializable, and every field is a String or a double, so a DetailBean can go through Java
     * serialization without its outer bean.
     */
    public static class DetailBean implements Serializable {

        public String createBy;
        public String cityId;
        public double lat;
        public String onlineStatus;
        public String supportService;
        public String name;
        public String address;
        public String picture;
        public String displayOrder;
        public String content;
        public String id;
        public double lng;
        public String cityName;
        public String theme;
    }
}
