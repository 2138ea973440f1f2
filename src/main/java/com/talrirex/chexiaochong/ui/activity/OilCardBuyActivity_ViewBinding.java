/*
 * Connects OilCardBuyActivity's ten view fields to the views in a root layout by id. No listeners
 * are attached, because the activity wires its own clicks. unbind nulls every field and may run
 * only once.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.ui.widget.NavigationView;

public class OilCardBuyActivity_ViewBinding implements Unbinder {
	private OilCardBuyActivity target;

	public OilCardBuyActivity_ViewBinding(OilCardBuyActivity target) {
		// Uses the window decor view as the root, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public OilCardBuyActivity_ViewBinding(OilCardBuyActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type; the field name in
		// the string is what the error message reports.
		target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", NavigationView.class);
		target.ivImageCard = Utils.findRequiredViewAsType(source, R.id.iv_image_card, "field 'ivImageCard'", ImageView.class);
		target.ctvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ctv_original_price, "field 'ctvOriginalPrice'", CommonTextView.class);
		target.ctvPresentPrice = Utils.findRequiredViewAsType(source, R.id.ctv_present_price, "field 'ctvPresentPrice'", CommonTextView.class);
		target.ctvProductDiscount = Utils.findRequiredViewAsType(source, R.id.ctv_product_discount, "field 'ctvProductDiscount'", CommonTextView.class);
		target.ctvOilTerm = Utils.findRequiredViewAsType(source, R.id.ctv_oil_term, "field 'ctvOilTerm'", CommonTextView.class);
		target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
		target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
	}

	@Override
	public void unbind() {
		OilCardBuyActivity target = this.target;
		// A second unbind fails here because target was cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the activity's view fields are null, so callbacks that arrive later must not
		// touch them.
		target.appBar = null;
		target.ivImageCard = null;
		target.ctvOriginalPrice = null;
		target.ctvPresentPrice = null;
		target.ctvProductDiscount = null;
		target.ctvOilTerm = null;
		target.tvServicePhone = null;
		target.tvSubmitOrder = null;
		target.tvTip = null;
		target.tvContent = null;
	}
}
