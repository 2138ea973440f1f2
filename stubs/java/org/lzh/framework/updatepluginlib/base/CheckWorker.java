/* Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib) base.CheckWorker: does the request to
 * the update URL. UpdateBuilder creates the subclass given to setCheckWorker through its public
 * no-argument constructor and calls check on a background thread. */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class CheckWorker {

    /**
     * Requests entity's URL and returns the answer's body.
     */
    public abstract String check(CheckEntity entity) throws Exception;
}
