/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) base.DownloadNotifier: starts and shows
 * the download of an update. */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public interface DownloadNotifier {

    void create(Update update, Activity activity);
}
