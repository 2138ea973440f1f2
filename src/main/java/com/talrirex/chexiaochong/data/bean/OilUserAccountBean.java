/*
 * Holds an account's cumulative total, balance, storage and openid, all as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class OilUserAccountBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {
        public String cumulative;
        public String balance;
        public String storage;
        public String openid;
    }
}
