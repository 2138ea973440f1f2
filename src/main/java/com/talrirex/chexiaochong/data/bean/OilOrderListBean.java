/*
 * Holds a paged list of order entries with payment time, serial number, exchange mode, goods name,
 * paid amount and prices, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class OilOrderListBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;
        public List<OilOrderInfo> dataList;

        /**
         * Declared inner, not static. exchangeMode holds 1, 2 or 3 as text, and every amount is a
         * string that needs parsing before arithmetic.
         */
        public class OilOrderInfo {
            //最近支付时间
            public String paytime;
            //订单id
            public String serial_num;
            //1:充油币2：充钱3充积分
            public String exchangeMode;
            public String goods_name;
            //支付金额
            public String paymoney;
            //单位
            public String numOfperiods;
            public String originalPrice;
            //现价
            public String price;
            //折扣率
            public String discount;
        }
    }
}
