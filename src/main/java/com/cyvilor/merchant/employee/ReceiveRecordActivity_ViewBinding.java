/*
 * Connects the fourteen views that ReceiveRecordActivity declares with BindView to its fields,
 * finding each one in the given source view by id and expected type. unbind releases them again by
 * setting every field to null, so the activity no longer holds those views.
 */
package com.cyvilor.merchant.employee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReceiveRecordActivity_ViewBinding implements Unbinder {
  private ReceiveRecordActivity target;

  /**
   * Each lookup throws if its id is absent from source or the view found is not of the requested
   * class, so the layout must provide all fourteen views. The field description passed with each
   * lookup names the field in that error.
   */
  public ReceiveRecordActivity_ViewBinding(ReceiveRecordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeLl = Utils.findRequiredViewAsType(source, R.id.store_ll, "field 'storeLl'", LinearLayout.class);
    target.pointLl = Utils.findRequiredViewAsType(source, R.id.point_ll, "field 'pointLl'", LinearLayout.class);
    target.receiveSrl = Utils.findRequiredViewAsType(source, R.id.receive_srl, "field 'receiveSrl'", SwipeRefreshLayout.class);
    target.receiveRv = Utils.findRequiredViewAsType(source, R.id.receive_list, "field 'receiveRv'", RecyclerView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.item_month_tv, "field 'monthTv'", TextView.class);
    target.calendarIv = Utils.findRequiredViewAsType(source, R.id.item_calendar_iv, "field 'calendarIv'", ImageView.class);
    target.pointReceiveListTv = Utils.findRequiredViewAsType(source, R.id.point_receive_list_tv, "field 'pointReceiveListTv'", TextView.class);
    target.pointReceiveListCb = Utils.findRequiredViewAsType(source, R.id.point_receive_list_cb, "field 'pointReceiveListCb'", CheckBox.class);
    target.storeReceiveListTv = Utils.findRequiredViewAsType(source, R.id.store_receive_list_tv, "field 'storeReceiveListTv'", TextView.class);
    target.receiveRecordTopLl = Utils.findRequiredViewAsType(source, R.id.receive_record_top_ll, "field 'receiveRecordTopLl'", LinearLayout.class);
    target.topHeaderStickyV = Utils.findRequiredViewAsType(source, R.id.top_header_sticky_view, "field 'topHeaderStickyV'", RelativeLayout.class);
    target.receiveRecordListLl = Utils.findRequiredViewAsType(source, R.id.receive_record_list_rg, "field 'receiveRecordListLl'", LinearLayout.class);
    target.searchReceiveDetailsTv = Utils.findRequiredViewAsType(source, R.id.search_receive_details_tv, "field 'searchReceiveDetailsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveRecordActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here; a view added to one list must
    // be added to the other.
    target.toolbar = null;
    target.storeLl = null;
    target.pointLl = null;
    target.receiveSrl = null;
    target.receiveRv = null;
    target.monthTv = null;
    target.calendarIv = null;
    target.pointReceiveListTv = null;
    target.pointReceiveListCb = null;
    target.storeReceiveListTv = null;
    target.receiveRecordTopLl = null;
    target.topHeaderStickyV = null;
    target.receiveRecordListLl = null;
    target.searchReceiveDetailsTv = null;
  }
}
