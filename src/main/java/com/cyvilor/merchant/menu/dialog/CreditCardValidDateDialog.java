/*
 * Shows a bottom-anchored sheet with a year-and-month wheel and reports the chosen month to the
 * hosting activity. onCreateView styles the window, binds views and builds a PickerHelper over the
 * layout. Each wheel change reaches onTimeChanged, which stores selectedDate and its "yyyy/MM"
 * text and shows that text in validDateTv. Confirm hands the pair to the host's TimePickerListener
 * and closes; cancel only closes.
 */
package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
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
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.view.picker.PickerHelper;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;

public class CreditCardValidDateDialog extends DialogFragment implements
    View.OnClickListener, OnTimeChangedListener {

  @BindView(R.id.cancel_tv)
  TextView cancelTv;

  @BindView(R.id.confirm_tv)
  TextView confirmTv;

  @BindView(R.id.valid_date_tv)
  TextView validDateTv;

  private PickerHelper datePicker;

  private TimePickerDialog.TimePickerListener listener;

  private long selectedDate;

  private String selectedDateText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The title feature has to be requested before the inflated view becomes the dialog's content,
    // so it comes first.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
    View root = inflater.inflate(R.layout.dialog_credit_card_valid_date, container, false);
    // Views are bound before initViews, which attaches listeners to the bound TextViews and writes
    // into them.
    ButterKnife.bind(this, root);
    PickerConfig pickerConfig = createPickerConfig();
    datePicker = new PickerHelper(root, getActivity().getApplicationContext(), pickerConfig);
    datePicker.setOnTimeChangedListener(this);
    initViews();
    return root;
  }

  private void initViews() {
    cancelTv.setOnClickListener(this);
    confirmTv.setOnClickListener(this);
    // Uses the same getTodayBoundaryMillis(true) call as the wheel's start and minimum dates.
    selectedDate = CommonUtils.getTodayBoundaryMillis(true);
    selectedDateText = CommonUtils.formatTimestamp(selectedDate, "yyyy/MM");
    validDateTv.setText(selectedDateText);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    // Anchors the dialog to the bottom edge and sets its width to the screen width that ScreenUtil
    // reports.
    params.gravity = Gravity.BOTTOM;
    params.width = ScreenUtil.getScreenWidth();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:
        dismiss();
        break;
      case R.id.confirm_tv:
        // Without a listener the choice is dropped and the dialog still closes. The end-time
        // arguments are passed as 0L and an empty string, since this dialog picks one value.
        if (listener != null) {
          listener.onTimeSelected(selectedDate, selectedDateText, 0L, "");
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  public void onTimeChanged(long millis, String selectedText) {
    // The text the picker supplies is ignored; the label is rebuilt from millis with the "yyyy/MM"
    // pattern, so the label and the confirm payload stay in that format.
    selectedDate = millis;
    selectedDateText = CommonUtils.formatTimestamp(selectedDate, "yyyy/MM");
    validDateTv.setText(selectedDateText);
  }

  private PickerConfig createPickerConfig() {
    PickerConfig pickerConfig = new PickerConfig();
    pickerConfig.cyclic = true;
    pickerConfig.mCurrentCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true));
    // The upper bound adds 2 × 315360000000 ms, which is 2 × 3650 days, so the wheel reaches 7300
    // days past the current moment.
    pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis() + 315360000000L * 2);
    pickerConfig.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true));
    pickerConfig.mType = Type.YEAR_MONTH;

    pickerConfig.mWheelTVSize = 18;
    pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.colorCommonGrey);
    pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

    // Unit labels fill all five unit fields of the config, whatever mType is.
    pickerConfig.mYear = "年";
    pickerConfig.mMonth = "月";
    pickerConfig.mDay = "日";
    pickerConfig.mHour = "时";
    pickerConfig.mMinute = "分";
    return pickerConfig;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only an activity implementing TimePickerListener receives callbacks; any other host leaves
    // listener null.
    if (context instanceof TimePickerDialog.TimePickerListener) {
      listener = (TimePickerDialog.TimePickerListener) context;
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
    // Runs on every close, including the dismiss in onClick, so on confirm the host sees
    // onTimeSelected first and then onPickerDismissed.
    if (listener != null) {
      listener.onPickerDismissed();
    }
  }

}
