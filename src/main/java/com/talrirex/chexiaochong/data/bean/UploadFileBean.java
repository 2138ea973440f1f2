/*
 * Holds a list of path strings directly on the bean, with no detail wrapper.
 */
package com.talrirex.chexiaochong.data.bean;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class UploadFileBean extends BaseBean {


 public List<String> path;

}
