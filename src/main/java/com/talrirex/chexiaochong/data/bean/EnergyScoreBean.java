/*
 * Holds a list of energy score changes, each with time, change amount, balance after, score and
 * score price, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

/**
 * 能量积分变动
 */

public class EnergyScoreBean extends BaseBean {
    public DetailBean detail;
    
    public static class DetailBean {
        public List<EnergyScoreInfo> dataList;

        public static class EnergyScoreInfo {
            public String time;
            public String energyChange;
            public String afterEnergy;
            public String energyScore;
            public String energyScorePrice;
        }
    }
}
