/*
 * Shared response fields; NetUICallBack treats result 0 as success and toasts resultNote
 * otherwise.
 */
package com.talrirex.chexiaochong.net;

/**
 * 网络请求返回数据基类
 */

public class BaseBean {
    public int result;
    public String cmd;
    public String resultNote;
}
