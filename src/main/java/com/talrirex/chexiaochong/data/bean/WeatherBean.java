/*
 * Holds weather, wind, wind direction, temperature and a travel guide under detail, all as
 * strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class WeatherBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {

        public String weather;
        public String wind;
        public String temperature;
        public String windDirection;
        public String travelGuide;


    }
}
