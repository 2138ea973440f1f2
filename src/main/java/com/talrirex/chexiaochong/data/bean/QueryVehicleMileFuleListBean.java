/*
 * Holds per-date rows of fule, mile and averageFuel, plus sumRentFee and averageRentFee for the
 * whole list, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class QueryVehicleMileFuleListBean extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {

        public String sumRentFee;
        public String averageRentFee;
        public List<DataListEntity> dataList;

        public static class DataListEntity {

            public String fule;
            public String date;
            public String mile;
            public String averageFuel;
        }
    }
}
