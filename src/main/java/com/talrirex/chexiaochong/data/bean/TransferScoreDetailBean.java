/*
 * Holds a list of score transfer rows under detail, each giving mobile, score, time and month.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class TransferScoreDetailBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {
        public List<TransferScoreDetail> dataList;


        public static class TransferScoreDetail {
            public String mobile;
            public String score;
            public String time;
            public String month;

            /**
             * The only constructor takes all four values, so Java supplies no no-argument
             * constructor for TransferScoreDetail.
             */
            public TransferScoreDetail(String mobile, String score, String time, String month) {
                this.mobile = mobile;
                this.score = score;
                this.time = time;
                this.month = month;
            }
        }

    }
}
