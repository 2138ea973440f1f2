/*
 * Binding for the CreditsExchange form: the constructor looks up each input, label, radio group
 * and layout by id and assigns it to the activity. The address image, btn_pass and the login_btn
 * submit button also get debouncing listeners. Each required lookup throws if its id is missing or
 * the view has the wrong type, so the layout must hold every id listed. unbind clears fields and
 * listeners in one pass and rejects a second call.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

/**
 * Binds twelve fields. Three of them also send clicks to one onViewClicked, which has to tell them
 * apart by view id.
 */
public class CreditsExchange_ViewBinding implements Unbinder {
    private CreditsExchange target;

    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still reach them after it nulls those fields.
     */
    private View imgYunYouAddressView;
    private View btnPassView;
    private View loginBtnView;

    public CreditsExchange_ViewBinding(CreditsExchange target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public CreditsExchange_ViewBinding(final CreditsExchange target, View source) {
        this.target = target;

        View view;
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);

        target.mEtAddressUrl = Utils.findRequiredViewAsType(source, R.id.et_address_url, "field 'mEtAddressUrl'", EditText.class);
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        // mLlAddressUrl is bound to the id ll_linearLayout.
        target.mLlAddressUrl = Utils.findRequiredViewAsType(source, R.id.ll_linearLayout, "field 'mLlAddressUrl'", LinearLayout.class);
        // A view that is both a field and a click target is found once, cast to its field type and
        // reused for the listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.img_yun_you_address, "field 'mImgAdress' and method 'onViewClicked'");
        target.mImgAdress = Utils.castView(view, R.id.img_yun_you_address, "field 'mImgAdress'", ImageView.class);
        imgYunYouAddressView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
        target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
        btnPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.login_btn, "field 'mBtnSubmit'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreditsExchange target = this.target;
        // A repeat call throws here before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMoney = null;
        target.mTvTotalMoney = null;
        target.mEtName = null;
        target.mEtAddress = null;
        target.rgFilter = null;

        target.mEtAddressUrl = null;
        target.mEtPass = null;

        target.mTvWarn = null;
        target.mLlAddressUrl = null;
        target.mImgAdress = null;
        target.btnPass = null;
        target.mBtnSubmit = null;

        // Listeners are removed through the saved views because the activity's fields were nulled
        // above.
        imgYunYouAddressView.setOnClickListener(null);
        imgYunYouAddressView = null;
        btnPassView.setOnClickListener(null);
        btnPassView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
