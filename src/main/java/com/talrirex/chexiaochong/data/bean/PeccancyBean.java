/*
 * Holds a list of traffic violation rows under detail, each giving time, address, behaviour, fine,
 * score and handling status as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;
import java.util.List;


public class PeccancyBean extends BaseBean {

    public PeccancyDetail detail;

    public static class PeccancyDetail {
        public List<PeccancyInfo> dataList;

        /**
         * Serializable on its own, so a single row can go through Java serialization without its
         * PeccancyDetail.
         */
        public static class PeccancyInfo implements Serializable {
            public String peccancyTime;
            public String peccancyAddress;
            public String peccancyBehaviour;
            public String peccancyFine;
            public String peccancyScore;
            public String handStatus;
            public String handStatusDesc;

        }


    }


}
