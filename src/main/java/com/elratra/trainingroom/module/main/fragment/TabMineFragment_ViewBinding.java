/*
 * Connects the profile tab's layout to its fragment. The constructor looks up each view under the
 * root, writes the view fields, and gives every clickable view a listener that forwards to the
 * fragment's single onClick(View). The clickable views are also kept in this binder, so unbind can
 * first null the fragment's fields and then still reach each view to remove its listener.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.view.ZhiYueBanner;

/**
 * ButterKnife binder for TabMineFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 9 view fields and 21 click targets. unbind() clears them again.
 */
public class TabMineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. unbind sets it back to null, which is how a repeated unbind is
     * detected.
     */
    private TabMineFragment target;

    /**
     * Each View field holds one clickable view, kept only so unbind can remove its listener. The
     * five views that are fields without clicks (banner, score_red_circle, tvVipTime,
     * tab_mine_headimg, userVip) get no entry here.
     */
    private View tabMineHeadimgLayoutView;

    private View tabMineNameView;

    private View tabMineMobileView;

    private View tabMineCollectionView;

    private View tabMineOrderView;

    private View txvMineResetView;

    private View tabMineFeedbackView;

    private View tabMineAddressImageView;

    private View tabMineMyCertificatesImageView;

    private View tabMineMessageView;

    private View tabMineCustomerServiceView;

    private View tabMineSettingView;

    private View tabMinePetrvetComView;

    private View mineTopSignViewView;

    private View rlScoreShopLayoutView;

    private View rlCouponMalLayoutView;

    private View txvMineIntegralView;

    private View txvMineApprovalView;

    private View txvMineShareView;

    private View btnActivateNowView;

    private View txvIcpView;

    /**
     * target is final because the anonymous listeners below capture it; source must be the
     * inflated root that holds every id used here.
     */
    public TabMineFragment_ViewBinding(final TabMineFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.tab_mine_topbanner, "field 'banner'", ZhiYueBanner.class);
        // Field-only views are looked up and type-checked in one call, since nothing else needs
        // the raw View.
        target.score_red_circle = Utils.findRequiredViewAsType(source, R.id.score_red_circle, "field 'score_red_circle'", TextView.class);
        // tvVipTime is a field only and is never given a listener.
        target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tvVipTime, "field 'tvVipTime'", TextView.class);
        // One local is reused for every clickable view, and each view is copied into its own field
        // before the next lookup overwrites it.
        View view;
        // Views that are both a field and a click target are fetched as a plain View first and
        // cast afterwards, so the same object serves the listener and the typed field. The
        // description names both uses, so a failed lookup reports both.
        view = Utils.findRequiredView(source, R.id.btnActivateNow, "field 'btnActivateNow' and method 'onClick'");
        // castView throws, naming the field, if the view found is not a TextView.
        target.btnActivateNow = Utils.castView(view, R.id.btnActivateNow, "field 'btnActivateNow'", TextView.class);
        // Kept apart from target.btnActivateNow because unbind nulls the fragment's fields before
        // it detaches the listeners.
        btnActivateNowView = view;
        // The debouncing listener lets a burst of taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // doClick runs only when the debouncing check lets the tap through.
            @Override
            public void doClick(View p0) {
                // Every target ends in this one method, so the fragment can tell them apart only
                // by the view it is handed.
                target.onClick(p0);
            }
        });
        target.tab_mine_headimg = Utils.findRequiredViewAsType(source, R.id.tab_mine_headimg, "field 'tab_mine_headimg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_mine_name, "field 'tab_mine_name' and method 'onClick'");
        target.tab_mine_name = Utils.castView(view, R.id.tab_mine_name, "field 'tab_mine_name'", TextView.class);
        tabMineNameView = view;
        // The debouncing flag is shared by all these listeners. A tap on one target therefore also
        // blocks taps on the others until the main thread runs the queued reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_mobile, "field 'tab_mine_mobile' and method 'onClick'");
        target.tab_mine_mobile = Utils.castView(view, R.id.tab_mine_mobile, "field 'tab_mine_mobile'", TextView.class);
        tabMineMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userVip = Utils.findRequiredViewAsType(source, R.id.userVip, "field 'userVip'", ImageView.class);
        // The last view bound both ways; the rest below are click targets only.
        view = Utils.findRequiredView(source, R.id.txv_icp, "field 'txvIcp' and method 'onClick'");
        target.txvIcp = Utils.castView(view, R.id.txv_icp, "field 'txvIcp'", TextView.class);
        txvIcpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Click-only targets: the description mentions just the method, and no fragment field
        // receives the view.
        view = Utils.findRequiredView(source, R.id.tab_mine_headimg_layout, "method 'onClick'");
        tabMineHeadimgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same id is also bound in the purchased tab's binder; lookups search only under
        // source, so the two layouts do not interfere.
        view = Utils.findRequiredView(source, R.id.tab_mine_collection, "method 'onClick'");
        tabMineCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_order, "method 'onClick'");
        tabMineOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_mine_reset, "method 'onClick'");
        txvMineResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_feedback, "method 'onClick'");
        tabMineFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_address_image, "method 'onClick'");
        tabMineAddressImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_my_certificates_image, "method 'onClick'");
        tabMineMyCertificatesImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_message, "method 'onClick'");
        tabMineMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_customer_service, "method 'onClick'");
        tabMineCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_setting, "method 'onClick'");
        tabMineSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_petrvet_com, "method 'onClick'");
        tabMinePetrvetComView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_top_sign_view, "method 'onClick'");
        mineTopSignViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_score_shop_layout, "method 'onClick'");
        rlScoreShopLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_coupon_mal_layout, "method 'onClick'");
        rlCouponMalLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_mine_integral, "method 'onClick'");
        txvMineIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_mine_approval, "method 'onClick'");
        txvMineApprovalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_mine_share, "method 'onClick'");
        txvMineShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, neither the fragment nor this binder holds any of these views, and a second
     * call throws.
     */
    @Override
    public void unbind() {
        // A local copy, since this.target is nulled before the fields are cleared.
        TabMineFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so even if a later line throws, a second unbind reports the bindings as
        // already cleared.
        this.target = null;

        // Fragment code that runs after unbind sees these views as null.
        target.banner = null;
        target.score_red_circle = null;
        target.tvVipTime = null;
        target.btnActivateNow = null;
        target.tab_mine_headimg = null;
        target.tab_mine_name = null;
        target.tab_mine_mobile = null;
        target.userVip = null;
        // The fields are nulled here, including the four whose views also had listeners; those
        // listeners are removed below through the binder's own references.
        target.txvIcp = null;

        // Listeners are detached so the views stop holding the target.
        tabMineHeadimgLayoutView.setOnClickListener(null);
        // Each listener is removed before its field is nulled; swapping the two lines would call
        // setOnClickListener on null.
        tabMineHeadimgLayoutView = null;
        tabMineNameView.setOnClickListener(null);
        tabMineNameView = null;
        tabMineMobileView.setOnClickListener(null);
        tabMineMobileView = null;
        tabMineCollectionView.setOnClickListener(null);
        tabMineCollectionView = null;
        tabMineOrderView.setOnClickListener(null);
        tabMineOrderView = null;
        txvMineResetView.setOnClickListener(null);
        txvMineResetView = null;
        tabMineFeedbackView.setOnClickListener(null);
        tabMineFeedbackView = null;
        tabMineAddressImageView.setOnClickListener(null);
        tabMineAddressImageView = null;
        tabMineMyCertificatesImageView.setOnClickListener(null);
        tabMineMyCertificatesImageView = null;
        tabMineMessageView.setOnClickListener(null);
        tabMineMessageView = null;
        tabMineCustomerServiceView.setOnClickListener(null);
        tabMineCustomerServiceView = null;
        tabMineSettingView.setOnClickListener(null);
        tabMineSettingView = null;
        tabMinePetrvetComView.setOnClickListener(null);
        tabMinePetrvetComView = null;
        mineTopSignViewView.setOnClickListener(null);
        mineTopSignViewView = null;
        rlScoreShopLayoutView.setOnClickListener(null);
        rlScoreShopLayoutView = null;
        rlCouponMalLayoutView.setOnClickListener(null);
        rlCouponMalLayoutView = null;
        txvMineIntegralView.setOnClickListener(null);
        txvMineIntegralView = null;
        txvMineApprovalView.setOnClickListener(null);
        txvMineApprovalView = null;
        txvMineShareView.setOnClickListener(null);
        txvMineShareView = null;
        // These two come last although they were bound first; each detach stands alone, so the
        // order does not matter.
        btnActivateNowView.setOnClickListener(null);
        btnActivateNowView = null;
        txvIcpView.setOnClickListener(null);
        // After this line the binder holds no view and no fragment, so it can be dropped.
        txvIcpView = null;
    }
}
