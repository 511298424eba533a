/*
 * Looks up each view of a duty-record row by its resource id inside the given source view and
 * stores it in the matching field of the holder. unbind later sets those same fields back to null.
 * The constructor must run first, and unbind may run only once. Utils.findRequiredViewAsType
 * throws when an id is absent from the source or names a view of another class, and the quoted
 * field name appears in its message.
 */
package com.cyvilor.merchant.employee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class DutyRecordDetilAdapter$DutyRecordDetilHodler_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private DutyRecordDetilAdapter.DutyRecordDetilHodler target;

  public DutyRecordDetilAdapter$DutyRecordDetilHodler_ViewBinding(DutyRecordDetilAdapter.DutyRecordDetilHodler target, View source) {
    this.target = target;

    target.monthTv = Utils.findRequiredViewAsType(source, R.id.item_month_tv, "field 'monthTv'", TextView.class);
    target.toalIn = Utils.findRequiredViewAsType(source, R.id.item_toal_in_tv, "field 'toalIn'", TextView.class);
    target.numberCount = Utils.findRequiredViewAsType(source, R.id.item_number_tv, "field 'numberCount'", TextView.class);
    // Looked up as a plain View with no cast, because the adapter only changes its visibility.
    target.stickyView = Utils.findRequiredView(source, R.id.item_sticky_view, "field 'stickyView'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_iv, "field 'iconIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_time_tv, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_type_tv, "field 'typeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_money_tv, "field 'moneyTv'", TextView.class);
    // These summary views belong to the first row's shift header. They are still required for
    // every row, so the item layout must contain them even when they stay hidden.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.title_point = Utils.findRequiredViewAsType(source, R.id.title_point, "field 'title_point'", TextView.class);
    target.point_name = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'point_name'", TextView.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    target.transaction_amount_content = Utils.findRequiredViewAsType(source, R.id.transaction_amount_content, "field 'transaction_amount_content'", TextView.class);
    target.transation_number_content = Utils.findRequiredViewAsType(source, R.id.transation_number_content, "field 'transation_number_content'", TextView.class);
    target.wechat_amount_content = Utils.findRequiredViewAsType(source, R.id.wechat_amount_content, "field 'wechat_amount_content'", TextView.class);
    target.zpay_number_content = Utils.findRequiredViewAsType(source, R.id.zpay_number_content, "field 'zpay_number_content'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DutyRecordDetilAdapter.DutyRecordDetilHodler target = this.target;
    // The target is cleared before the fields are nulled. A repeated call therefore fails fast
    // instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTv = null;
    target.toalIn = null;
    target.numberCount = null;
    target.stickyView = null;
    target.iconIv = null;
    target.timeTv = null;
    target.typeTv = null;
    target.moneyTv = null;
    target.title_layout = null;
    target.title_point = null;
    target.point_name = null;
    target.work_time = null;
    target.transaction_amount_content = null;
    target.transation_number_content = null;
    target.wechat_amount_content = null;
    target.zpay_number_content = null;
    target.date_tv = null;
  }
}
