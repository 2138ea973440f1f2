package com.talrirex.chexiaochong.data.bean;

/**
 * A campsite facility: its name and icon. The accessors are ModuleBean's.
 */
public class SearchConditionsBean extends ModuleBean {

    public SearchConditionsBean(String name, int drawableId) {
        setName(name);
        setDrawableId(drawableId);
    }
}
