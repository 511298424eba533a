/*
 * Connects a TransactionListActivity to the views in its inflated layout and later lets go of
 * them. The constructor looks up each view by resource id inside source and writes it straight
 * into the matching activity field. unbind clears those same fields and the stored target. The
 * constructor must run before any of these fields is read, and unbind may run at most once
 * afterwards.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class TransactionListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. Null marks that the bindings were
   * already cleared.
   */
  private TransactionListActivity target;

  /**
   * Every lookup is required. Butter Knife's Utils throws IllegalStateException when an id is
   * absent from source or the view is not of the requested class, and the quoted field text goes
   * into that message. So a layout without one of these ids fails here, not later with a null
   * field.
   */
  public TransactionListActivity_ViewBinding(TransactionListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.point_ll, "field 'pointLl'", LinearLayout.class);
    target.storeLl = Utils.findRequiredViewAsType(source, R.id.store_ll, "field 'storeLl'", LinearLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.item_month_tv, "field 'monthTv'", TextView.class);
    target.transactionSrl = Utils.findRequiredViewAsType(source, R.id.transaction_srl, "field 'transactionSrl'", SwipeRefreshLayout.class);
    target.calendarIv = Utils.findRequiredViewAsType(source, R.id.item_calendar_iv, "field 'calendarIv'", ImageView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.transaction_list, "field 'listRv'", RecyclerView.class);

    // The sticky header is bound as a plain View, so no type check is made for it.
    target.stickyView = Utils.findRequiredView(source, R.id.top_header_sticky_view, "field 'stickyView'");
    target.storeTv = Utils.findRequiredViewAsType(source, R.id.store_transaction_list_tv, "field 'storeTv'", TextView.class);
    target.allStoreCb = Utils.findRequiredViewAsType(source, R.id.store_transaction_list_cb, "field 'allStoreCb'", CheckBox.class);

    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_transaction_details_btn, "field 'searchTv'", TextView.class);

    target.cashierPointTv = Utils.findRequiredViewAsType(source, R.id.cashier_point_transaction_list_tv, "field 'cashierPointTv'", TextView.class);

    target.allPointCb = Utils.findRequiredViewAsType(source, R.id.cashier_point_transaction_list_cb, "field 'allPointCb'", CheckBox.class);

    target.transactionListTopLl = Utils.findRequiredViewAsType(source, R.id.transaction_list_top_ll, "field 'transactionListTopLl'", LinearLayout.class);
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'filterTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidy_tv, "field 'subsidyTv'", TextView.class);
    target.serviceMoneyTv = Utils.findRequiredViewAsType(source, R.id.service_money_tv, "field 'serviceMoneyTv'", TextView.class);
    target.topShowLl = Utils.findRequiredViewAsType(source, R.id.top_show_ll, "field 'topShowLl'", LinearLayout.class);
    // The quoted names must match the activity's fields exactly, including the underscore-style
    // ones in this block.
    target.filter_summary = Utils.findRequiredViewAsType(source, R.id.filter_summary, "field 'filter_summary'", LinearLayout.class);
    target.filter_time = Utils.findRequiredViewAsType(source, R.id.filter_time, "field 'filter_time'", TextView.class);
    target.filter_statistics = Utils.findRequiredViewAsType(source, R.id.filter_statistics, "field 'filter_statistics'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be nulled before the views are cleared. A
    // second call then finds null and throws instead of touching the activity again.
    TransactionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the fields set in the constructor is nulled here, so the activity no longer
    // references these views after unbinding.
    target.toolbar = null;
    target.pointLl = null;
    target.storeLl = null;
    target.monthTv = null;
    target.transactionSrl = null;
    target.calendarIv = null;
    target.listRv = null;
    target.stickyView = null;
    target.storeTv = null;
    target.allStoreCb = null;
    target.searchTv = null;
    target.cashierPointTv = null;
    target.allPointCb = null;
    target.transactionListTopLl = null;
    target.filterTv = null;
    target.totalMoneyTv = null;
    target.subsidyTv = null;
    target.serviceMoneyTv = null;
    target.topShowLl = null;
    target.filter_summary = null;
    target.filter_time = null;
    target.filter_statistics = null;
  }
}
