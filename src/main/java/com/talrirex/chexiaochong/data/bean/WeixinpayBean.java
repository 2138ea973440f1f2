/*
 * Holds the WeChat Pay call parameters under detail (appid, noncestr, packages, partnerid,
 * prepayid, sign and timestamp), all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class WeixinpayBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {
        public String appid;
        public String noncestr;
        public String packages;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
