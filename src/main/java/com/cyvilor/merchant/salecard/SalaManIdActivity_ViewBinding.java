/*
 * Looks up the views of SalaManIdActivity in a source view and assigns them to the activity's
 * fields. Clicks on the rule and button views go to the activity's onViewClicked through
 * debouncing listeners. unbind reverses this: it nulls the fields and detaches both listeners, and
 * it may be called only once.
 */
package com.cyvilor.merchant.salecard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SalaManIdActivity_ViewBinding implements Unbinder {
  private SalaManIdActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set here.
   */
  private View ruleView;

  private View buttonView;

  public SalaManIdActivity_ViewBinding(SalaManIdActivity target, View source) {
    this.target = target;

    target.saleManId = Utils.findRequiredViewAsType(source, R.id.sale_man_id, "field 'saleManId'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.saleManGet = Utils.findRequiredViewAsType(source, R.id.sale_man_get, "field 'saleManGet'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.request = Utils.findRequiredViewAsType(source, R.id.request, "field 'request'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.rule, "field 'rule' and method 'onViewClicked'");
    target.rule = Utils.castView(view, R.id.rule, "field 'rule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SalaManIdActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saleManId = null;
    target.toolbar = null;
    target.saleManGet = null;
    target.checkbox = null;
    target.request = null;
    target.rule = null;
    target.button = null;

    // Detaching the listeners drops the anonymous listeners that capture target, so the activity
    // is no longer referenced from these views.
    ruleView.setOnClickListener(null);
    ruleView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
