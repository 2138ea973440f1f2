/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) impl.DefaultDownloadNotifier: downloads
 * nothing; it tells the user the new version cannot be downloaded here. */
package org.lzh.framework.updatepluginlib.impl;

import android.app.Activity;
import android.widget.Toast;

import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

public class DefaultDownloadNotifier implements DownloadNotifier {

    @Override
    public void create(Update update, Activity activity) {
        Toast.makeText(activity, "暂不支持下载新版本", Toast.LENGTH_SHORT).show();
    }
}
