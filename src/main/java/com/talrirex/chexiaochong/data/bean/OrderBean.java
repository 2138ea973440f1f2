/*
 * Holds a paged order list in which each entry carries goods name, id and intro, order number,
 * count, costs, image URL, status and courier details.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String pageNo;
        public String pages;
        public String totalRecordNum;

        public List<OrderDetail> dataList;

        /**
         * Every field is a string, count and costs included, so numeric use needs parsing first.
         */
        public static class OrderDetail {
            public String goodsName;
            public String goodsId;
            public String orderNo;
            public String payCost;
            public String goodsIntro;
            public String count;
            public String orderCost;
            public String imageUrl;
            public String status;
            public String statusDesc;
            public String courierNumber;
            public String courierCompany;
        }
    }
}
