/*
 * Holds two display strings under detail: transferScoreDesc and redeemTips.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class RedeemTipsBean extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {

        public String transferScoreDesc;
        public String redeemTips;
    }
}
