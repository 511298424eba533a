/*
 * Connects a UnionPayInputMoneyActivity to its keypad, input field and other views, and releases
 * them again. The constructor finds each of the activity's twenty annotated views by id inside
 * source and assigns it to the field of the same name. unbind nulls those same twenty fields. The
 * constructor must run before the activity reads any view, and unbind may run at most once.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class UnionPayInputMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until unbind. unbind uses null to detect a repeated call.
   */
  private UnionPayInputMoneyActivity target;

  /**
   * If an id is missing from source, or the view is of another class, Butter Knife's Utils throws
   * IllegalStateException with a message naming the quoted field. The screen therefore fails at
   * binding rather than at first use.
   */
  public UnionPayInputMoneyActivity_ViewBinding(UnionPayInputMoneyActivity target, View source) {
    this.target = target;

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
    target.keyConfirmTv = Utils.findRequiredViewAsType(source, R.id.key_confirm_tv, "field 'keyConfirmTv'", TextView.class);
    // The keypad container and the background are bound as plain View. The activity only uses
    // getHeight and translation on the keypad, and setBackgroundDrawable on the background.
    target.keyBoardLayout = Utils.findRequiredView(source, R.id.key_board_layout, "field 'keyBoardLayout'");
    target.keyCollapseRl = Utils.findRequiredViewAsType(source, R.id.key_collapse_rl, "field 'keyCollapseRl'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bgView = Utils.findRequiredView(source, R.id.background_view, "field 'bgView'");

    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.validTipsTv = Utils.findRequiredViewAsType(source, R.id.valid_tips_tv, "field 'validTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UnionPayInputMoneyActivity target = this.target;
    // Reads the target into a local and nulls the field before clearing the views, so a second
    // unbind throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field lets the activity drop its view references once the bindings end.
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
    target.keyConfirmTv = null;
    target.keyBoardLayout = null;
    target.keyCollapseRl = null;
    target.toolbar = null;
    target.bgView = null;
    target.inputEdit = null;
    target.validTipsTv = null;
  }
}
