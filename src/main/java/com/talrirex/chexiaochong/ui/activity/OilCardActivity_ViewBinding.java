/*
 * Connects OilCardActivity's view fields to the views in a root layout and sends clicks on four
 * CommonTextView rows to the activity's onViewClicked. The second constructor looks up each view
 * by id and casts it. For the four clickable rows it also keeps its own reference, so that unbind
 * can remove the listeners later. unbind reverses everything and may run only once; a second call
 * throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class OilCardActivity_ViewBinding implements Unbinder {
	private OilCardActivity target;

	/**
	 * These four references are kept apart from the target's typed fields because unbind nulls the
	 * target's fields first and still needs the views to detach their listeners.
	 */
	private View ctvOilCardRechargeView;

	private View ctvRechargeRecordView;

	private View ctvOilPurchaseRecordView;

	private View ctvOilPurchaseView;

	public OilCardActivity_ViewBinding(OilCardActivity target) {
		// Searches the whole window decor view, so the activity's content view must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public OilCardActivity_ViewBinding(final OilCardActivity target, View source) {
		this.target = target;

		View view;
		target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
		target.tvYunyouAccount = Utils.findRequiredViewAsType(source, R.id.tv_yunyou_account, "field 'tvYunyouAccount'", TextView.class);
		target.tvAccountOil = Utils.findRequiredViewAsType(source, R.id.tv_account_oil, "field 'tvAccountOil'", TextView.class);
		// findRequiredView throws if the id is absent from source; the description names both the
		// field and the click method so the error says which binding failed.
		view = Utils.findRequiredView(source, R.id.ctv_oil_card_recharge, "field 'ctvOilCardRecharge' and method 'onViewClicked'");
		target.ctvOilCardRecharge = Utils.castView(view, R.id.ctv_oil_card_recharge, "field 'ctvOilCardRecharge'", CommonTextView.class);
		ctvOilCardRechargeView = view;
		// All four rows share the one onViewClicked; the activity tells them apart by the view
		// passed in. The debouncing listener lets a quick double tap through only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ctv_recharge_record, "field 'ctvRechargeRecord' and method 'onViewClicked'");
		target.ctvRechargeRecord = Utils.castView(view, R.id.ctv_recharge_record, "field 'ctvRechargeRecord'", CommonTextView.class);
		ctvRechargeRecordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ctv_oil_purchase_record, "field 'ctvOilPurchaseRecord' and method 'onViewClicked'");
		target.ctvOilPurchaseRecord = Utils.castView(view, R.id.ctv_oil_purchase_record, "field 'ctvOilPurchaseRecord'", CommonTextView.class);
		ctvOilPurchaseRecordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ctv_oil_purchase, "field 'ctvOilPurchase' and method 'onViewClicked'");
		target.ctvOilPurchase = Utils.castView(view, R.id.ctv_oil_purchase, "field 'ctvOilPurchase'", CommonTextView.class);
		ctvOilPurchaseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		OilCardActivity target = this.target;
		// Clearing target before anything else makes any later call fail here instead of touching
		// views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.appBar = null;
		target.tvYunyouAccount = null;
		target.tvAccountOil = null;
		target.ctvOilCardRecharge = null;
		target.ctvRechargeRecord = null;
		target.ctvOilPurchaseRecord = null;
		target.ctvOilPurchase = null;

		// Dropping the listeners frees the anonymous classes that capture target, so the views no
		// longer hold the activity.
		ctvOilCardRechargeView.setOnClickListener(null);
		ctvOilCardRechargeView = null;
		ctvRechargeRecordView.setOnClickListener(null);
		ctvRechargeRecordView = null;
		ctvOilPurchaseRecordView.setOnClickListener(null);
		ctvOilPurchaseRecordView = null;
		ctvOilPurchaseView.setOnClickListener(null);
		ctvOilPurchaseView = null;
	}
}
