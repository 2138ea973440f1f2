/*
 * Holds a city tree for choosing a city: detail carries one current city plus letter-keyed groups,
 * and each group lists cities with code, id, name and province id.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All four classes are Serializable, and each keeps a fixed serialVersionUID so serialized copies
 * stay readable while its fields are unchanged.
 */
public class CityTreeByCurrentCityBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -7060210544600464484L;
    public Detail detail;

    public static class Detail implements Serializable {

        private static final long serialVersionUID = -7060210544600464483L;
        /**
         * A single current city, kept apart from the grouped list.
         */
        public CityInfo currentCity1;
        public ArrayList<ProvinceInfo> dataList;
    }

    public static class ProvinceInfo implements Serializable {

        private static final long serialVersionUID = -7060210544600464482L;
        public String letter;
        public ArrayList<CityInfo> cityList;
    }

    public static class CityInfo implements Serializable {

        private static final long serialVersionUID = -7060210544600464481L;

        public String cityCode;
        public String cityId;
        public String cityName;
        public String provinceId;
    }
}
