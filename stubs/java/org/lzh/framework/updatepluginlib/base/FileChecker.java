/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) base.FileChecker: checks a downloaded
 * file before it is installed. The stand-in downloads nothing, so it never asks. */
package org.lzh.framework.updatepluginlib.base;

public abstract class FileChecker {

    /** True when the file is already there and need not be downloaded again. */
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    /** Throws when the downloaded file must not be installed. */
    protected abstract void onCheckBeforeInstall() throws Exception;
}
