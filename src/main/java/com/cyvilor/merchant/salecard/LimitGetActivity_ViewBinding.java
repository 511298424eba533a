/*
 * Each lookup throws at bind time if its id is missing or has another type. The two clickable rows
 * are also kept in this class, so unbind can strip their listeners after the activity's fields are
 * nulled. A second unbind throws.
 */
package com.cyvilor.merchant.salecard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

/**
 * Binds the two setting rows and their value texts of LimitGetActivity; both rows send their clicks
 * to onViewClicked.
 */
public class LimitGetActivity_ViewBinding implements Unbinder {
  private LimitGetActivity target;

  /**
   * Kept only for unbind, which removes its listener.
   */
  private View limetTypeLlView;

  private View limetTypeNumberView;

  public LimitGetActivity_ViewBinding(final LimitGetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // nuberSetting is bound to the id setting, which does not repeat the field name.
    target.nuberSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'nuberSetting'", TextView.class);
    // Both rows share onViewClicked, which must tell them apart by the ids limet_type_ll and
    // limet_type_number.
    view = Utils.findRequiredView(source, R.id.limet_type_ll, "field 'limetTypeLl' and method 'onViewClicked'");
    target.limetTypeLl = Utils.castView(view, R.id.limet_type_ll, "field 'limetTypeLl'", LinearLayout.class);
    limetTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.limet_type_number, "field 'limetTypeNumber' and method 'onViewClicked'");
    target.limetTypeNumber = Utils.castView(view, R.id.limet_type_number, "field 'limetTypeNumber'", LinearLayout.class);
    limetTypeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // typeSetting is bound after the rows and has no listener.
    target.typeSetting = Utils.findRequiredViewAsType(source, R.id.type_setting, "field 'typeSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    LimitGetActivity target = this.target;
    // target serves as the bound flag; it is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nuberSetting = null;
    target.limetTypeLl = null;
    target.limetTypeNumber = null;
    target.typeSetting = null;

    limetTypeLlView.setOnClickListener(null);
    limetTypeLlView = null;
    limetTypeNumberView.setOnClickListener(null);
    limetTypeNumberView = null;
  }
}
