/*
 * Holds a flat score summary under detail: totals, today's score, yesterday's scores split by
 * source and isShowYesterdayOwnerDetail, all as strings that callers parse or compare themselves.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class QueryUserScoreSummaryBean extends BaseBean {


    public DetailEntity detail;

    public static class DetailEntity {


        public String todayScore;
        public String totalScore;
        public String redeemTotal;
        public String currentScore;
        public String yesterdayInvitation;
        public String yesterdayCityCorp;
        public String yesterdayEnergy;
        public String yesterdayVip;
        public String highestScore;

        public String yesterdayOwner;
        public String yesterdayTotal;
        public String isShowYesterdayOwnerDetail;
    }
}
