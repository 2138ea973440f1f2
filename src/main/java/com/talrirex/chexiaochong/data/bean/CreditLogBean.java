/*
 * Holds a paged credit history: detail carries paging strings and a credit total, plus entries
 * with reason, date, amount and direction.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class CreditLogBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;
        public String credit;
        public List<DataInfo> dataList;

        /**
         * Declared inner, not static, so constructing one by hand requires an enclosing DetailBean
         * instance.
         */
        public class DataInfo {
            public String reaName;
            public String date;
            public String myCredit;
            //1代表增加，0代表失去
            public String credit;
        }
    }
}
