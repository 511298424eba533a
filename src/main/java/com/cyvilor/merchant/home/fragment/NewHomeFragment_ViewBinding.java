/*
 * Holds the view binding for NewHomeFragment. The constructor looks up each view of the fragment's
 * layout by resource id in the given root view and writes it straight into the fragment's
 * package-visible fields, so the fragment can use them as soon as the constructor returns. unbind
 * clears the same fields again and can run only once per binding. Every field set in the
 * constructor is nulled in unbind, so any view added to one list must be added to the other.
 */
package com.cyvilor.merchant.home.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

/**
 * Implements Unbinder so the fragment can keep this object and release its view references with
 * one call to unbind.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and cleared by the first unbind,
     * which is how a second unbind is detected.
     */
    private NewHomeFragment target;

    /**
     * Every lookup here is required: if an id is missing from source, or a typed lookup finds a
     * view of another class, Utils throws and the quoted field description names the culprit.
     * Binding therefore fails at the first bad id rather than leaving a null field.
     */
    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to the given class, so the fragment
        // field can be declared with that concrete type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // findRequiredView returns a plain View, so the matching fragment fields are only used
        // through View methods such as visibility.
        target.topMenuLayout = Utils.findRequiredView(source, R.id.top_menu_layout, "field 'topMenuLayout'");
        target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleMenuLayout = Utils.findRequiredView(source, R.id.title_menu_layout, "field 'titleMenuLayout'");
        target.serviceIv = Utils.findRequiredViewAsType(source, R.id.service_iv, "field 'serviceIv'", ImageView.class);
        target.titleServiceIv = Utils.findRequiredViewAsType(source, R.id.title_service_iv, "field 'titleServiceIv'", ImageView.class);
        target.remindIv = Utils.findRequiredViewAsType(source, R.id.remind_iv, "field 'remindIv'", ImageView.class);
        target.titleRemindIv = Utils.findRequiredViewAsType(source, R.id.title_remind_iv, "field 'titleRemindIv'", ImageView.class);
        target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
        target.titleRedDot = Utils.findRequiredView(source, R.id.title_red_dot, "field 'titleRedDot'");
        target.titleScanIv = Utils.findRequiredViewAsType(source, R.id.title_scan_iv, "field 'titleScanIv'", ImageView.class);
        target.titleQrCodeIv = Utils.findRequiredViewAsType(source, R.id.title_qrcode_iv, "field 'titleQrCodeIv'", ImageView.class);
        target.titleUnionPayIv = Utils.findRequiredViewAsType(source, R.id.title_union_pay_iv, "field 'titleUnionPayIv'", ImageView.class);
        // The three mask views are bound untyped like the other layout containers, because only
        // View behaviour is needed from them.
        target.topMenuMuskView = Utils.findRequiredView(source, R.id.top_menu_musk_view, "field 'topMenuMuskView'");
        target.titleMuskView = Utils.findRequiredView(source, R.id.title_musk_view, "field 'titleMuskView'");
        target.titleMenuMuskView = Utils.findRequiredView(source, R.id.title_menu_musk_view, "field 'titleMenuMuskView'");
        target.scanRl = Utils.findRequiredViewAsType(source, R.id.scan_rl, "field 'scanRl'", RelativeLayout.class);
        target.qrCodeRl = Utils.findRequiredViewAsType(source, R.id.qrcode_rl, "field 'qrCodeRl'", RelativeLayout.class);
        target.unionPayRl = Utils.findRequiredViewAsType(source, R.id.unionpay_rl, "field 'unionPayRl'", RelativeLayout.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The id here is camel-case (recyclerView), unlike the snake-case ids around it, so it
        // must match the layout exactly as written.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bannerLayout = Utils.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
        target.emptyMessageLayout = Utils.findRequiredViewAsType(source, R.id.empty_message_layout, "field 'emptyMessageLayout'", LinearLayout.class);
        target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", RecyclerView.class);
        target.todayReceiveTv = Utils.findRequiredViewAsType(source, R.id.today_receive_tv, "field 'todayReceiveTv'", TextView.class);
        target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.order_count_tv, "field 'orderCountTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.networkTypeLl = Utils.findRequiredViewAsType(source, R.id.network_type_ll, "field 'networkTypeLl'", LinearLayout.class);
        target.networkTipTv = Utils.findRequiredViewAsType(source, R.id.network_tip_tv, "field 'networkTipTv'", TextView.class);
    }

    /**
     * Releases the fragment's view references so the fragment does not keep a destroyed view
     * hierarchy alive.
     */
    @Override
    public void unbind() {
        NewHomeFragment target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding's own reference is cleared before the fields, so this object stops
            // pointing at the fragment whatever follows.
            this.target = null;
            target.toolbar = null;
            target.appBarLayout = null;
            target.topMenuLayout = null;
            target.titleLayout = null;
            target.titleTv = null;
            target.titleMenuLayout = null;
            target.serviceIv = null;
            target.titleServiceIv = null;
            target.remindIv = null;
            target.titleRemindIv = null;
            target.redDot = null;
            target.titleRedDot = null;
            target.titleScanIv = null;
            target.titleQrCodeIv = null;
            target.titleUnionPayIv = null;
            target.topMenuMuskView = null;
            target.titleMuskView = null;
            target.titleMenuMuskView = null;
            target.scanRl = null;
            target.qrCodeRl = null;
            target.unionPayRl = null;
            target.viewFlipper = null;
            target.swipeLayout = null;
            target.recyclerView = null;
            target.bannerLayout = null;
            target.emptyMessageLayout = null;
            target.messageRecycler = null;
            target.todayReceiveTv = null;
            target.orderCountTv = null;
            target.priceTv = null;
            target.networkTypeLl = null;
            target.networkTipTv = null;
        }
    }
}
