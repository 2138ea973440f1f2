/*
 * Carries what is to be shared: a title, body text, a link and a picture URL. Each is set and read
 * on its own through plain accessors, and each is null until set.
 */
package com.talrirex.chexiaochong.data.bean;

/**
 * What is handed to OpenBuilder for sharing: title, text, link and picture.
 */
public class Share {
    private String title;
    private String content;
    private String url;
    /**
     * The address of the picture, not the picture itself.
     */
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
