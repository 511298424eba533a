/*
 * Connects JoinStoreActivity's annotated fields and its next-button handler to views in the
 * inflated layout. The constructor looks up each id in source, failing if a view is missing or has
 * the wrong type, and assigns it to the activity. unbind reverses this by nulling those fields and
 * detaching the click listener, and it can run only once.
 */
package com.cyvilor.merchant.salecard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class JoinStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what marks the bindings as cleared.
   */
  private JoinStoreActivity target;

  /**
   * Kept so unbind can remove the listener installed on the next button.
   */
  private View nextButtonView;

  public JoinStoreActivity_ViewBinding(final JoinStoreActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_ry, "field 'recyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.switch_checkbox, "field 'checkBox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.join_store_next_btn, "field 'joinStoreNextBtn' and method 'onViewClicked'");
    target.joinStoreNextBtn = Utils.castView(view, R.id.join_store_next_btn, "field 'joinStoreNextBtn'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JoinStoreActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.toolBar = null;
    target.checkBox = null;
    target.joinStoreNextBtn = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
