/*
 * Holds a module's name, description, URL and a drawable resource id for display, set and read
 * through plain accessors.
 */
package com.talrirex.chexiaochong.data.bean;

public class ModuleBean {
    /**
     * Field names start with capitals, so a parser that matches by field name expects the keys
     * Desc, Url and Name.
     */
    private String Desc;
    private String Url;
    private String Name;
    private int drawableId;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
