/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) base.UpdateStrategy: how a found
 * update is offered. UpdateBuilder asks isShowUpdateDialog; the stand-in download does not ask the
 * other two. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    /** True: ask the user in a dialog; false: start the download at once. */
    boolean isShowUpdateDialog(Update update);

    /** True: show the download's progress in a dialog rather than a notification. */
    boolean isShowDownloadDialog();

    /** True: install the downloaded file without asking. */
    boolean isAutoInstall();
}
