/* Stand-in for Baidu OCR (com.baidu.ocr.sdk.model.Word): one recognised text. */
package com.baidu.ocr.sdk.model;

public class Word {

    private String words = "";

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
