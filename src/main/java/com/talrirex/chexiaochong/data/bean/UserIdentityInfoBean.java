/*
 * Holds a user's identity record under detail: phone, real name, ID card number, driver licence
 * type, number and dates, and the URLs of the front and back images of both documents.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;


public class UserIdentityInfoBean extends BaseBean {



    public DetailBean detail;

    public static class DetailBean {

        public String phone;
        public String realName;
        public String idCard;
        public String driverType;
        public String driverLicenseOn;
        public String driverLicenseOff;
        public String idInHeadUrl;
        public String backIdInHeadUrl;
        public String driverLicenseFontUrl;
        public String driverLicenseBackUrl;
        public String getDriverLicenseDate;
        public String driverLicense;
    }
}
