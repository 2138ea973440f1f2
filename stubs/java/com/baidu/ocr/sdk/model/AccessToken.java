/* Stand-in for Baidu OCR (com.baidu.ocr.sdk.model.AccessToken): never issued by the stand-in. */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
