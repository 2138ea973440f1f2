/*
 * Binds IDCardActivity's view fields to the layout by id and clears them again. The constructor
 * looks up each view in the given root and writes it directly into the activity's package-visible
 * fields, so it must run after the content view is set; unbind undoes this once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class IDCardActivity_ViewBinding implements Unbinder {
    private IDCardActivity target;

    @UiThread
    public IDCardActivity_ViewBinding(IDCardActivity target) {
        // Without an explicit root, the window's decor view is searched, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IDCardActivity_ViewBinding(IDCardActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type fails here with the quoted field description, instead of
        // surfacing later as a null.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.ivIdcardFront = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'ivIdcardFront'", ImageView.class);
        target.ivIdcardReverse = Utils.findRequiredViewAsType(source, R.id.iv_idcard_reverse, "field 'ivIdcardReverse'", ImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        IDCardActivity target = this.target;
        // A second unbind is an error, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.llTip = null;
        target.ivIdcardFront = null;
        target.ivIdcardReverse = null;
        target.etName = null;
        target.etId = null;
        target.tvSubmit = null;
    }
}
