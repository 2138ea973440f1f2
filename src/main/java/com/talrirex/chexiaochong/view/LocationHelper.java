package com.talrirex.chexiaochong.view;

import com.talrirex.chexiaochong.data.bean.CityBean;

/**
 * The city the lists are for: the located one, or the one picked in the city list. Empty until
 * the first location fix or pick; kept for the life of the process.
 */
public class LocationHelper {

    private static CityBean.CityDetail sLocation;

    public static void setLocation(CityBean.CityDetail location) {
        sLocation = location;
    }

    public static String getCityCode() {
        return sLocation == null ? "" : sLocation.getCityCode();
    }

    public static String getCityName() {
        return sLocation == null ? "" : sLocation.getCityName();
    }
}
