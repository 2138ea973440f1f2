/*
 * Holds one goods item's detail, with prices, discount, period count, exchange mode and creation
 * time all kept as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;

public class GoodsDetailBean extends BaseBean {
    public DetailBean detail;

    /**
     * Only this detail class is Serializable, so a DetailBean can be serialized on its own while
     * the outer response cannot.
     */
    public static class DetailBean implements Serializable {


        /**
         * id : 30
         * title : 测试
         * summary : 测试
         * content : 测试
         * originalPrice : 299.00
         * price : 299.00
         * discount : 10.0
         * numOfperiods : 10
         * exchangeMode : 2
         * ctime : 2017/08/19 13:35
         */

        public String id;
        public String title;
        public String summary;
        public String goodsImgUrl;
        public String saleImg;
        public String content;
        /**
         * Prices stay strings such as 299.00, so arithmetic needs parsing first.
         */
        public String originalPrice;
        public String price;
        public String discount;
        public String numOfperiods;
        public String exchangeMode;
        public String ctime;
    }
}
