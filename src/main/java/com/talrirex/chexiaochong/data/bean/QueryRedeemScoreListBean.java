/*
 * Holds one page of redeem records under detail, each row giving id, score, name, status, phone,
 * time and walletUrl as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class QueryRedeemScoreListBean extends BaseBean {



    public DetailEntity detail;

    public static class DetailEntity {

        /**
         * A total for the whole query that sits beside the paging fields rather than inside any
         * row.
         */
        public String sumRedeemScore;
        public String pageNo;
        public String totalRecordNum;
        public String pages;
        public List<DataListEntity> dataList;

        public static class DataListEntity {

            public String id;
            public String score;
            public String name;
            public String status;
            public String phone;
            public String time;
            public String walletUrl;
        }
    }
}
