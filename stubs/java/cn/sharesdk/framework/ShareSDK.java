/* Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): the platform lookup by name ("Wechat",
 * "WechatMoments", "QQ", "Alipay"); every name gives a Platform that cannot be reached. */
package cn.sharesdk.framework;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
