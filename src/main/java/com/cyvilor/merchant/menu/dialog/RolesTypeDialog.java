/*
 * Shows a bottom-anchored role menu whose rows report an integer role code to the hosting activity
 * and then close. Every click, cancel included, ends in dismiss, which leads to onDialogDismissed;
 * the role rows first call onRoleTypeSelected. Callbacks go only to an activity implementing
 * OnRoleTypeSelectedListener, held between onAttach and onDetach.
 */
package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.ScreenUtil;

public class RolesTypeDialog extends DialogFragment implements View.OnClickListener {

  @BindView(R.id.store_manager_tv)
  TextView storeManagerTv;

  @BindView(R.id.finance_tv)
  TextView financeTv;

  @BindView(R.id.cashier_tv)
  TextView cashierTv;

  @BindView(R.id.cancel_tv)
  TextView cancelTv;

  @BindView(R.id.all_roles_tv)
  TextView allRolesTv;

  private OnRoleTypeSelectedListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // Touches outside the sheet do not close it; a row, cancel or the back key still can.
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View root = inflater.inflate(R.layout.choice_roles_type_layout, container, false);
    ButterKnife.bind(this, root);
    initViews();
    return root;
  }

  private void initViews() {
    cancelTv.setOnClickListener(this);
    financeTv.setOnClickListener(this);
    cashierTv.setOnClickListener(this);
    allRolesTv.setOnClickListener(this);
    storeManagerTv.setOnClickListener(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // The width leaves a margin on each side: screen width minus twice dpToPx(16.0F). If that call
    // returns 48 on a 1080-pixel screen, the dialog is 984 pixels wide.
    params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(16.0F) * 2;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnRoleTypeSelectedListener) {
      listener = (OnRoleTypeSelectedListener) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (listener != null) {
      listener.onDialogDismissed();
    }
  }

  @Override
  public void onClick(View view) {
    LogUtils.errorWithCaller(">>>>>>>>>>>>>");
    // Role codes are all roles 0, cashier 1, store manager 2 and finance 3, and they do not follow
    // the order of the cases. Cancel falls to default and sends no role.
    switch (view.getId()) {
      case R.id.all_roles_tv:
        if (listener != null) {
          listener.onRoleTypeSelected(0);
        }
        break;
      case R.id.cashier_tv:
        if (listener != null) {
          listener.onRoleTypeSelected(1);
        }
        break;
      case R.id.finance_tv:
        if (listener != null) {
          listener.onRoleTypeSelected(3);
        }
        break;
      case R.id.store_manager_tv:
        if (listener != null) {
          listener.onRoleTypeSelected(2);
        }
        break;
      default:
        break;
    }
    // Reached on every click, so a selection is followed by onDialogDismissed through onDismiss.
    dismiss();
  }

  /**
   * Implemented by the host activity; onRoleTypeSelected receives one of the codes 0 to 3 sent by
   * onClick.
   */
  public interface OnRoleTypeSelectedListener {

    void onRoleTypeSelected(int roleType);

    void onDialogDismissed();
  }

}
