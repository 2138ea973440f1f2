/*
 * Holds a response whose detail carries a status code and its description as strings, the same
 * shape as CancelOrderBean.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class ConfirmOrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String status;
        public String statusDesc;
    }
}
