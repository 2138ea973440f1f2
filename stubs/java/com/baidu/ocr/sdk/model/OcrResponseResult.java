/* Stand-in for Baidu OCR (com.baidu.ocr.sdk.model.OcrResponseResult): never produced by the
 * stand-in. */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
