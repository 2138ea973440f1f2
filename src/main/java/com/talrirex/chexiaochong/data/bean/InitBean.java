/*
 * Holds startup configuration from the server: a picture prefix, a set of page URLs and a customer
 * phone number, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class InitBean extends BaseBean {
    public InitInfo detail;

    public static class InitInfo {
        /**
         * Kept as a plain string with no joining logic in this class.
         */
        public String picPrefix;
        public String memberMallUrl;
        public String memberCenterUrl;
        public String memberConpouUrl;
        public String memberInviteUrl;
        //充电站增加分享链接
        public String HBUrl;
        //加盟运营商
        public String joinOperatorsUrl;
        //平台客户电话
        public String platformCustomerPhone;
        //车充站
        public String referer;

        /**
         * Further page URLs; the names are used as they stand.
         */
        public String mallUrl;

        public String cytxUrl;

        public String rvsdUrl;

        public String rvsdOrderUrl;

    }
}
