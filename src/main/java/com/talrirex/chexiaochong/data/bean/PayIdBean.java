/*
 * Carries the single payId string returned under detail.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class PayIdBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String payId;

    }
}
