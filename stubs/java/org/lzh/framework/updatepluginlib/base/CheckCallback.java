/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) base.CheckCallback: told, on the main
 * thread, how an update check went. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {

    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    /** The user closed the update dialog without updating. */
    void onUserCancel();

    /** The user chose to ignore this version. The stand-in's dialog offers no such choice. */
    void onCheckIgnore(Update update);
}
