/*
 * Looks up IntegralShopDetailsActivity's views by resource id, stores them in its fields, and
 * sends clicks from three views to its onClick; unbind undoes all of this. The one-argument
 * constructor binds against the window's decor view, and the two-argument one does the lookups,
 * with the library's findRequired helpers failing when a view is missing or of the wrong type.
 * Three private view fields keep the clickable views so that unbind can detach their listeners.
 * unbind may run only once, because it clears target and a second call throws.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.AmountView;

public class IntegralShopDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private IntegralShopDetailsActivity target;

	/**
	 * These hold the tv_right, shopDetailSubmit and shopDetailUserName views, in that order, only
	 * so that unbind can remove their listeners.
	 */
	private View view7f0907ef;
	private View view7f090650;
	private View view7f090654;

	public IntegralShopDetailsActivity_ViewBinding(IntegralShopDetailsActivity target) {
		// The decor view is the window's root, so every view inflated into the activity's layout
		// can be found from it.
		this(target, target.getWindow().getDecorView());
	}

	public IntegralShopDetailsActivity_ViewBinding(final IntegralShopDetailsActivity target, View source) {
		this.target = target;

		View view;
		target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
		target.shopDetailImage = Utils.findRequiredViewAsType(source, R.id.shopDetailImage, "field 'shopDetailImage'", ImageView.class);
		target.shopDetailName = Utils.findRequiredViewAsType(source, R.id.shopDetailName, "field 'shopDetailName'", TextView.class);
		target.shopDetailType = Utils.findRequiredViewAsType(source, R.id.shopDetailType, "field 'shopDetailType'", TextView.class);
		target.shopDetailPrice = Utils.findRequiredViewAsType(source, R.id.shopDetailPrice, "field 'shopDetailPrice'", TextView.class);
		target.shopDetailMineIntegral = Utils.findRequiredViewAsType(source, R.id.shopDetailMineIntegral, "field 'shopDetailMineIntegral'", TextView.class);
		target.shopDetailNumber = Utils.findRequiredViewAsType(source, R.id.shopDetailNumber, "field 'shopDetailNumber'", TextView.class);
		target.shopDetailLimit = Utils.findRequiredViewAsType(source, R.id.shopDetailLimit, "field 'shopDetailLimit'", TextView.class);
		target.tvShopDetailLimit = Utils.findRequiredViewAsType(source, R.id.tvShopDetailLimit, "field 'tvShopDetailLimit'", TextView.class);
		target.tvShopDetailRedeemed = Utils.findRequiredViewAsType(source, R.id.tvShopDetailRedeemed, "field 'tvShopDetailRedeemed'", TextView.class);
		target.shopDetailRedeemed = Utils.findRequiredViewAsType(source, R.id.shopDetailRedeemed, "field 'shopDetailRedeemed'", TextView.class);
		target.tvUseDescContent = Utils.findRequiredViewAsType(source, R.id.tvUseDescContent, "field 'tvUseDescContent'", TextView.class);
		target.shopDetailDes = Utils.findRequiredViewAsType(source, R.id.shopDetailDes, "field 'shopDetailDes'", TextView.class);
		target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tvSeeMore, "field 'tvSeeMore'", TextView.class);
		target.shopDetailSelectAddress = Utils.findRequiredViewAsType(source, R.id.shopDetailSelectAddress, "field 'shopDetailSelectAddress'", TextView.class);
		target.shopDetailAddress = Utils.findRequiredViewAsType(source, R.id.shopDetailAddress, "field 'shopDetailAddress'", TextView.class);
		// shopDetailUserName is both a field and a click source, so it is found once, then cast
		// for the field, stored and given a listener.
		view = Utils.findRequiredView(source, R.id.shopDetailUserName, "field 'shopDetailUserName' and method 'onClick'");
		target.shopDetailUserName = Utils.castView(view, R.id.shopDetailUserName, "field 'shopDetailUserName'", TextView.class);
		view7f090654 = view;
		// DebouncingOnClickListener drops rapid repeat clicks before forwarding them to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.drug_buynum = Utils.findRequiredViewAsType(source, R.id.drug_buynum, "field 'drug_buynum'", AmountView.class);
		target.shopDetailTotalPrice = Utils.findRequiredViewAsType(source, R.id.shopDetailTotalPrice, "field 'shopDetailTotalPrice'", TextView.class);
		// The submit and title-bar right views have no activity field; the reference is kept only
		// here so unbind can clear the listener.
		view = Utils.findRequiredView(source, R.id.shopDetailSubmit, "method 'onClick'");
		view7f090650 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
		view7f0907ef = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		IntegralShopDetailsActivity target = this.target;
		// The check makes a repeated unbind fail loudly instead of clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to the views.
		target.titleview = null;
		target.shopDetailImage = null;
		target.shopDetailName = null;
		target.shopDetailType = null;
		target.shopDetailPrice = null;
		target.shopDetailMineIntegral = null;
		target.shopDetailNumber = null;
		target.shopDetailLimit = null;
		target.tvShopDetailLimit = null;
		target.tvShopDetailRedeemed = null;
		target.shopDetailRedeemed = null;
		target.tvUseDescContent = null;
		target.shopDetailDes = null;
		target.tvSeeMore = null;
		target.shopDetailSelectAddress = null;
		target.shopDetailAddress = null;
		target.shopDetailUserName = null;
		target.drug_buynum = null;
		target.shopDetailTotalPrice = null;

		// Removing the listeners stops the views from keeping the activity reachable through the
		// click callbacks.
		view7f090654.setOnClickListener(null);
		view7f090654 = null;
		view7f090650.setOnClickListener(null);
		view7f090650 = null;
		view7f0907ef.setOnClickListener(null);
		view7f0907ef = null;
	}
}
