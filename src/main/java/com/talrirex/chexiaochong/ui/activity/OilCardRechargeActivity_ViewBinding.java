/*
 * Connects OilCardRechargeActivity's ten view fields to the views in a root layout by id, with no
 * listeners attached. unbind nulls each field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;
import com.talrirex.chexiaochong.ui.widget.SendValidateButton;

public class OilCardRechargeActivity_ViewBinding implements Unbinder {
	private OilCardRechargeActivity target;

	public OilCardRechargeActivity_ViewBinding(OilCardRechargeActivity target) {
		// Uses the window decor view as the search root, so the activity's content view must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	public OilCardRechargeActivity_ViewBinding(OilCardRechargeActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type; the quoted field
		// name appears in that error.
		target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
		target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
		// The layout id svd is bound to the svbCode field; the two names differ, so both must be
		// kept in step.
		target.svbCode = Utils.findRequiredViewAsType(source, R.id.svd, "field 'svbCode'", SendValidateButton.class);
		target.etOilCompany = Utils.findRequiredViewAsType(source, R.id.et_oil_company, "field 'etOilCompany'", TextView.class);
		target.etOilCardNumber = Utils.findRequiredViewAsType(source, R.id.et_oil_card_number, "field 'etOilCardNumber'", EditText.class);
		target.etOilCardName = Utils.findRequiredViewAsType(source, R.id.et_oil_card_name, "field 'etOilCardName'", EditText.class);
		target.tvInvoiceExpain = Utils.findRequiredViewAsType(source, R.id.tv_invoice_expain, "field 'tvInvoiceExpain'", TextView.class);
		target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		target.tvBalanceExplain = Utils.findRequiredViewAsType(source, R.id.tv_balance_explain, "field 'tvBalanceExplain'", TextView.class);
	}

	@Override
	public void unbind() {
		OilCardRechargeActivity target = this.target;
		// Clearing target first makes a repeated unbind fail here. After unbind, code that runs
		// later must not use the nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.appBar = null;
		target.etRecharge = null;
		target.etCode = null;
		target.svbCode = null;
		target.etOilCompany = null;
		target.etOilCardNumber = null;
		target.etOilCardName = null;
		target.tvInvoiceExpain = null;
		target.btnSubmit = null;
		target.tvBalanceExplain = null;
	}
}
