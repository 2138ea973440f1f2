/*
 * Holds a response whose detail carries a status code and its description, both as strings.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

public class CancelOrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean {
        public String status;
        public String statusDesc;
    }
}
