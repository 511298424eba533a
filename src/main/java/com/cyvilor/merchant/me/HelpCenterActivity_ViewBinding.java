/*
 * Butter Knife binding: the constructor copies five views from the inflated layout into the
 * activity's package-private fields, and unbind sets them back to null. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type, and the quoted string names the field
 * in that error.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.FlowLayout;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.helpCenterRl = Utils.findRequiredViewAsType(source, R.id.help_center_rl, "field 'helpCenterRl'", FlowLayout.class);
    target.allQuestionRv = Utils.findRequiredViewAsType(source, R.id.question_rv, "field 'allQuestionRv'", RecyclerView.class);
    target.commonHelpRv = Utils.findRequiredViewAsType(source, R.id.common_help_rv, "field 'commonHelpRv'", RecyclerView.class);
    target.loadMoreTv = Utils.findRequiredViewAsType(source, R.id.load_more_tv, "field 'loadMoreTv'", TextView.class);
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // unbind works only once; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpCenterRl = null;
    target.allQuestionRv = null;
    target.commonHelpRv = null;
    target.loadMoreTv = null;
    target.progressLl = null;
  }
}
