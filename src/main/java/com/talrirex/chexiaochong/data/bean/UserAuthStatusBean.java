/*
 * Holds two authentication status strings under detail: one for the ID card and one for the driver
 * licence.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class UserAuthStatusBean extends BaseBean {


    public DetailBean detail;

    public static class DetailBean {
        public String isIdCardAuthStatus;
        public String isDriverLicenseAuthStatus;



    }
}
