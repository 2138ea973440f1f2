/*
 * Holds one track under detail: per-type alarm counts in alarmSumary, three parallel lists of raw
 * strings (alarmdata, metadata and pointdata), and the trackMile and trackFuel totals as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class PathBean extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {

        public List<AlarmSumaryEntity> alarmSumary;
        public List<String> alarmdata;
        public List<String> metadata;
        public List<String> pointdata;
        public String trackMile;
        public String trackFuel;

        public static class AlarmSumaryEntity {
            public String count;
            public String alarmTypeId;
            public String alarmTypeName;
        }

    }
}
