/*
 * Holds an order's serial number, payment URL and time; the detail is Serializable, so it can be
 * passed on alone.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.io.Serializable;

public class OilOrderBean extends BaseBean {
    public DetailBean detail;

    public static class DetailBean implements Serializable {

        public String serial_num;
        public String pay_url;
        public String time;
    }
}
