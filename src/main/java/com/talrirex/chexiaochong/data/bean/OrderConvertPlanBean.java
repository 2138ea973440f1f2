/*
 * Holds one page of order records under detail, with pageNo, totalRecordNum, pages and every
 * OilOrderInfo value kept as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class OrderConvertPlanBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public String pageNo;
        public String totalRecordNum;
        public String pages;

        /**
         * Not static, so each OilOrderInfo instance needs an enclosing DetailBean instance.
         */
        public class OilOrderInfo {
            public String period;
            public String amount;
            public String status;
            public String time;

        }

        public List<OilOrderInfo> dataList;

    }
}
