/*
 * Builds every backend URL from one base address: SERVER, then the app/, new/ and web/ prefixes,
 * then the pages under web/. Each value is fixed when the class is first loaded, so a backend.port
 * property set after that has no effect.
 */
package com.talrirex.chexiaochong;

/**
 * 服务器地址。Every URL starts from SERVER, the backend on this machine; its port is 18765 unless
 * the system property backend.port names another.
 */
public class Constants {

    public static final String SERVER = "http://127.0.0.1:" + System.getProperty("backend.port", "18765") + "/";

    public static final String APP_URL = SERVER + "app/";
    public static final String APP_NEW_URL = SERVER + "new/";
    public static final String APP_URL_WEB = SERVER + "web/";

    /**
     * Ends with the query key, so callers append the id directly: an id of 7 gives a URL ending in
     * web/activityInfo?activityId=7.
     */
    public static final String ACTIVITYINFO_URL = APP_URL_WEB + "activityInfo?activityId=";
    public static final String SHARE_URL = APP_URL_WEB + "share";
    public static final String PROFIT_URL = APP_URL_WEB + "profit";
    public static final String GOODSLIST_URL = APP_URL_WEB + "goodsList";
    public static final String RELAINVITECODE_URL = APP_URL_WEB + "relaInviteCode";
    public static final String MYFISHPOOLINCOME_URL = APP_URL_WEB + "myFishpoolIncome";
    public static final String MYFISH_URL = APP_URL_WEB + "myFish";
    public static final String SYSMSG_URL = APP_URL_WEB + "sysMsg";
    public static final String orderUrl = APP_URL_WEB + "order";
    public static final String MERCHANT_URL = APP_URL_WEB + "merchant";
    public static final String MYBILLLIST_URL = APP_URL_WEB + "myBillList";
    public static final String MYTASK_URL = APP_URL_WEB + "myTask";
}
