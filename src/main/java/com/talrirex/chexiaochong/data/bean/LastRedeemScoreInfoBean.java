/*
 * Holds redemption limits and the user's score as strings, plus walletUrl, yytUrl with its own
 * yytMinRedemScore, and a hasTradePassword flag string.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class LastRedeemScoreInfoBean extends BaseBean {
    public DetailEntity detail;

    public static class DetailEntity {
        public String name;
        //可兑换积分下限
        public String minRedemScore;
        //可兑换积分上限
        public String maxRedemScore;
        //用户积分
        public String userScore;

        public String walletUrl;

        public String yytUrl;

        public String yytMinRedemScore;

        public String hasTradePassword;
    }
}
