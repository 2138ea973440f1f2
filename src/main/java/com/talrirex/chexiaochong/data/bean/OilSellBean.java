/*
 * Holds a list of goods, each Serializable, with id, title, cover image and creation time as
 * strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OilSellBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public ArrayList<OilSellInfo> list;

        /**
         * Prices are BigDecimal, unlike the string prices in the other beans, so they keep exact
         * decimal values and can be compared or summed without parsing.
         */
        public static class OilSellInfo implements Serializable {
            //商品id
            public String id;
            //商品标题
            public String title;
            //商品封面图
            public String goodsImgUrl;
            //商品原价
            public BigDecimal originalPrice;
            //商品现价
            public BigDecimal price;
            //商品创建时间
            public String ctime;

        }
    }
}
