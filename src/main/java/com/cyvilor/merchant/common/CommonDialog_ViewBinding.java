/*
 * Fills the four TextView fields that CommonDialog marks with @BindView, finding each by id in the
 * inflated dialog view, and nulls them again on unbind.
 */
package com.cyvilor.merchant.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or is not a TextView, so the layout must
    // contain all four ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.negativeTv = Utils.findRequiredViewAsType(source, R.id.negative_tv, "field 'negativeTv'", TextView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    // Nulling target first makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
    target.negativeTv = null;
    target.positiveTv = null;
  }
}
