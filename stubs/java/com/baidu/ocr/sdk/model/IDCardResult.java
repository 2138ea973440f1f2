/* Stand-in for Baidu OCR (com.baidu.ocr.sdk.model.IDCardResult): never produced by the stand-in. */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
