/*
 * Holds one page of recharge records under detail. Each OilRechargeInfo row keeps amount, card,
 * company, status, time and serial number as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class OrderRechargeBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public String pageNo;
        public String totalRecordNum;
        public String pages;

        /**
         * An inner class, not a static one, so an OilRechargeInfo can only be created through an
         * existing DetailBean instance.
         */
        public class OilRechargeInfo {
            public String money;
            public String oil_name;
            public String status;
            public String oil_cardnum;
            public String ctime;
            public String oil_company;
            public String serial_num;
            public String oilcompany_name;

        }

        public List<OilRechargeInfo> list;

    }
}
