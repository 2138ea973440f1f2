/*
 * Lifecycle hooks that NetUtils calls: onStart, then onResponse or onFauile, then onFinish.
 */
package com.talrirex.chexiaochong.net;

public abstract class NetCallBack<T> {
    public void onStart() {

    }


    public void onFinish() {

    }

    public abstract void onResponse(T result);


    public abstract void onFauile(Exception e);


}
