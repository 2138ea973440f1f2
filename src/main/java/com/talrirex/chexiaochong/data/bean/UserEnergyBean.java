/*
 * Holds a list of energy change rows under detail, each giving the balance after the change, the
 * change, its type description, fee, score and time.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class UserEnergyBean extends BaseBean {


    public DetailBean detail;

    public static class DetailBean {

        public List<UserEnergyInfo> dataList;

        public static class UserEnergyInfo {
            public String afterEnergy;
            public String energyChange;
            public String changeTypeDesc;
            public String costFee;
            public String costScore;
            public String time;

        }
    }
}
