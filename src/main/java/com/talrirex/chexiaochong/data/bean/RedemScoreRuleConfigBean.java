/*
 * Holds score redeem limits and counts under detail as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class RedemScoreRuleConfigBean  extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {

        public String totalRedemScore;
        public String minRedemScore;
        public String redemScoreNum;
        public String maxRedemScore;
        public String yytMinRedemScore;
        /**
         * The only int here; it stays 0 when no value is set.
         */
        public int isBlack;
    }
}
