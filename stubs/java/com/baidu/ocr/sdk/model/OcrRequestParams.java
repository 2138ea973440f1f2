/* Stand-in for Baidu OCR (com.baidu.ocr.sdk.model.OcrRequestParams): the image to recognise. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
