/*
 * Connects the activity's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view in source by id and assigns it to the matching
 * field of target, and unbind sets those same fields back to null. Each binder is meant to be
 * unbound once, after construction; a second unbind throws.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.BarCodeEditText;

public class InputMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The binder's only reference to the activity; unbind clears it, so afterwards the binder no
   * longer refers to the activity.
   */
  private InputMoneyActivity target;

  public InputMoneyActivity_ViewBinding(InputMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when an id
    // is absent from source or its view is not of the given class, so a layout mismatch fails here
    // rather than later.
    target.key0 = Utils.findRequiredViewAsType(source, R.id.key_0_tv, "field 'key0'", TextView.class);
    target.key1 = Utils.findRequiredViewAsType(source, R.id.key_1_tv, "field 'key1'", TextView.class);
    target.key2 = Utils.findRequiredViewAsType(source, R.id.key_2_tv, "field 'key2'", TextView.class);
    target.key3 = Utils.findRequiredViewAsType(source, R.id.key_3_tv, "field 'key3'", TextView.class);
    target.key4 = Utils.findRequiredViewAsType(source, R.id.key_4_tv, "field 'key4'", TextView.class);
    target.key5 = Utils.findRequiredViewAsType(source, R.id.key_5_tv, "field 'key5'", TextView.class);
    target.key6 = Utils.findRequiredViewAsType(source, R.id.key_6_tv, "field 'key6'", TextView.class);
    target.key7 = Utils.findRequiredViewAsType(source, R.id.key_7_tv, "field 'key7'", TextView.class);
    target.key8 = Utils.findRequiredViewAsType(source, R.id.key_8_tv, "field 'key8'", TextView.class);
    target.key9 = Utils.findRequiredViewAsType(source, R.id.key_9_tv, "field 'key9'", TextView.class);
    target.keyDotTv = Utils.findRequiredViewAsType(source, R.id.key_dot_tv, "field 'keyDotTv'", TextView.class);
    target.keyClear = Utils.findRequiredViewAsType(source, R.id.key_clea_tv, "field 'keyClear'", TextView.class);
    target.keyDelete = Utils.findRequiredViewAsType(source, R.id.key_delete_rl, "field 'keyDelete'", RelativeLayout.class);
    target.keyCollapseRl = Utils.findRequiredViewAsType(source, R.id.key_collapse_rl, "field 'keyCollapseRl'", RelativeLayout.class);
    target.keyConfirmTv = Utils.findRequiredViewAsType(source, R.id.key_confirm_tv, "field 'keyConfirmTv'", TextView.class);
    // keyBoardLayout, like bgView below, is declared as a plain View, so findRequiredView is used
    // without a class check.
    target.keyBoardLayout = Utils.findRequiredView(source, R.id.key_board_layout, "field 'keyBoardLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bgView = Utils.findRequiredView(source, R.id.background_view, "field 'bgView'");
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.receiptPointTv = Utils.findRequiredViewAsType(source, R.id.receipt_point_tv, "field 'receiptPointTv'", TextView.class);
    target.arrowCb = Utils.findRequiredViewAsType(source, R.id.arrow_cb, "field 'arrowCb'", CheckBox.class);
    target.scannerTipTv = Utils.findRequiredViewAsType(source, R.id.scanner_tip_tv, "field 'scannerTipTv'", TextView.class);
    target.scannerSwitch = Utils.findRequiredViewAsType(source, R.id.scanner_switch, "field 'scannerSwitch'", Switch.class);
    target.barCodeEditText = Utils.findRequiredViewAsType(source, R.id.bar_code_edit, "field 'barCodeEditText'", BarCodeEditText.class);
    target.barCodeLl = Utils.findRequiredViewAsType(source, R.id.bar_code_ll, "field 'barCodeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InputMoneyActivity target = this.target;
    // Clearing target before the fields are reset makes a repeated unbind detectable, and that
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null while the activity object may still exist, so code
    // that runs later, such as the activity's delayed input clear, has to check for null.
    target.key0 = null;
    target.key1 = null;
    target.key2 = null;
    target.key3 = null;
    target.key4 = null;
    target.key5 = null;
    target.key6 = null;
    target.key7 = null;
    target.key8 = null;
    target.key9 = null;
    target.keyDotTv = null;
    target.keyClear = null;
    target.keyDelete = null;
    target.keyCollapseRl = null;
    target.keyConfirmTv = null;
    target.keyBoardLayout = null;
    target.toolbar = null;
    target.bgView = null;
    target.inputEdit = null;
    target.titleLl = null;
    target.storeNameTv = null;
    target.receiptPointTv = null;
    target.arrowCb = null;
    target.scannerTipTv = null;
    target.scannerSwitch = null;
    target.barCodeEditText = null;
    target.barCodeLl = null;
  }
}
