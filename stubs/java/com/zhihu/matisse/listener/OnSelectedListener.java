/* Stand-in for the Matisse image picker (com.zhihu.matisse.listener.OnSelectedListener). */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
