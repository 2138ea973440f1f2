/* Stand-in for the Matisse image picker (com.zhihu.matisse.internal.entity.SelectionSpec): the
 * current selection's listener, handed from SelectionCreator to the picker screen. */
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.listener.OnSelectedListener;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public OnSelectedListener onSelectedListener;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
