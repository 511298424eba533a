/*
 * Looks up the nine views of a HomeMessageAdapter.ReportViewHolder in its inflated item layout,
 * assigns them to the holder's fields, and nulls those fields again when unbound. The holder's
 * constructor triggers this through ButterKnife.bind, so all nine ids must exist in the layout
 * passed in.
 */
package com.cyvilor.merchant.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class HomeMessageAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private HomeMessageAdapter.ReportViewHolder holder;

  public HomeMessageAdapter$ReportViewHolder_ViewBinding(HomeMessageAdapter.ReportViewHolder holder,
      View source) {
    this.holder = holder;

    // tipsLine is fetched as a plain View because only its background colour is set; each typed
    // lookup below throws, naming the field, if its id is absent or its view has a different
    // class.
    holder.tipsLine = Utils.findRequiredView(source, R.id.tips_line, "field 'tipsLine'");
    holder.reportTitleTv = Utils.findRequiredViewAsType(source, R.id.report_title_tv, "field 'reportTitleTv'", TextView.class);
    holder.reportTimeTv = Utils.findRequiredViewAsType(source, R.id.report_time_tv, "field 'reportTimeTv'", TextView.class);
    holder.reportDeleteIv = Utils.findRequiredViewAsType(source, R.id.report_delete_iv, "field 'reportDeleteIv'", ImageView.class);
    holder.reportAmountTv = Utils.findRequiredViewAsType(source, R.id.report_amount_tv, "field 'reportAmountTv'", TextView.class);
    holder.reportAmountDescTv = Utils.findRequiredViewAsType(source, R.id.report_amount_desc_tv, "field 'reportAmountDescTv'", TextView.class);
    holder.reportCountTv = Utils.findRequiredViewAsType(source, R.id.report_count_tv, "field 'reportCountTv'", TextView.class);
    holder.reportCountDescTv = Utils.findRequiredViewAsType(source, R.id.report_count_desc_tv, "field 'reportCountDescTv'", TextView.class);
    holder.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMessageAdapter.ReportViewHolder target = this.holder;
    // Calling unbind twice throws here, since the first call cleared the holder reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.tipsLine = null;
    target.reportTitleTv = null;
    target.reportTimeTv = null;
    target.reportDeleteIv = null;
    target.reportAmountTv = null;
    target.reportAmountDescTv = null;
    target.reportCountTv = null;
    target.reportCountDescTv = null;
    target.moreTv = null;
  }
}
