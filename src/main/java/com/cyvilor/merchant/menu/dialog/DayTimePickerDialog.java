/*
 * Shows a bottom-anchored sheet with an hour-and-minute wheel and two radio buttons that choose
 * whether the wheel edits the start or the end time. onCheckedChanged records the active button in
 * selectedIndex. onTimeChanged writes each wheel change into the matching millis and text fields
 * and shows the text's tail on that button. Confirm passes both pairs to the host's
 * TimePickerListener and closes; cancel only closes. The values start from
 * CommonUtils.getTimeMillis with 9 and 18.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class DayTimePickerDialog extends DialogFragment implements
    View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnTimeChangedListener {

  @BindView(R.id.cancel_tv)
  TextView cancelTv;

  @BindView(R.id.confirm_tv)
  TextView confirmTv;

  @BindView(R.id.radio_group)
  RadioGroup radioGroup;

  @BindView(R.id.start_time_rb)
  RadioButton startTimeRb;

  @BindView(R.id.end_time_rb)
  RadioButton endTimeRb;

  private PickerHelper picker;

  private TimePickerDialog.TimePickerListener listener;

  // 0 = editing start time, 1 = editing end time
  private int selectedIndex = 0;

  private long startTime;

  private long endTime;

  private String endTimeText;

  private String startTimeText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
    View root = inflater.inflate(R.layout.dialog_day_time_picker, container, false);
    ButterKnife.bind(this, root);
    PickerConfig pickerConfig = createPickerConfig();
    picker = new PickerHelper(root, getActivity().getApplicationContext(), pickerConfig);
    picker.setOnTimeChangedListener(this);
    initViews();
    return root;
  }

  private void initViews() {
    cancelTv.setOnClickListener(this);
    confirmTv.setOnClickListener(this);
    // The start button is checked before the listener is registered, so this initial check does
    // not reach onCheckedChanged; selectedIndex keeps its default of 0 to match.
    radioGroup.check(R.id.start_time_rb);
    radioGroup.setOnCheckedChangeListener(this);
    startTime = CommonUtils.getTimeMillis(true, 9);
    endTime = CommonUtils.getTimeMillis(true, 18);
    endTimeText = CommonUtils.formatDateTime(endTime);
    startTimeText = CommonUtils.formatDateTime(startTime);
    // Each button shows its formatted text from index 11 on, that is, with the first 11 characters
    // dropped.
    startTimeRb.setText(startTimeText.substring(11));
    endTimeRb.setText(endTimeText.substring(11));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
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
        if (listener != null) {
          // Sends both pairs as they were last set, so a button that was never edited still
          // carries its initial 9 or 18 value from initViews.
          listener.onTimeSelected(startTime, startTimeText, endTime, endTimeText);
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    if (i == R.id.start_time_rb) {
      selectedIndex = 0;
    } else {
      selectedIndex = 1;
    }
  }

  @Override
  public void onTimeChanged(long millis, String formattedStr) {
    // Only the field picked by the radio group changes, and the other keeps its last value.
    // Switching buttons does not move the wheel, so the next change overwrites the newly selected
    // field starting from the wheel's current position.
    if (selectedIndex == 0) {
      startTime = millis;
      startTimeText = formattedStr;
      // Null text, or text of 11 characters or fewer, still updates the stored time and text but
      // leaves the button label as it was.
      if (formattedStr != null && formattedStr.length() > 11) {
        startTimeRb.setText(formattedStr.substring(11));
      }
    } else {
      endTime = millis;
      endTimeText = formattedStr;
      if (formattedStr != null && formattedStr.length() > 11) {
        endTimeRb.setText(formattedStr.substring(11));
      }
    }
  }

  private PickerConfig createPickerConfig() {
    PickerConfig pickerConfig = new PickerConfig();
    pickerConfig.cyclic = true;
    pickerConfig.mCurrentCalendar = new WheelCalendar(CommonUtils.getTimeMillis(true, 0));
    // 31536000000 ms is 365 days, so the bounds run from a year before to a year after the moment
    // the dialog is built.
    pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis() + 31536000000L);
    pickerConfig.mMinCalendar = new WheelCalendar(System.currentTimeMillis() - 31536000000L);
    pickerConfig.mType = Type.HOURS_MINS;

    pickerConfig.mWheelTVSize = 18;
    pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.colorCommonGrey);
    pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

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
    if (context instanceof TimePickerDialog.TimePickerListener) {
      // Only a host implementing TimePickerListener gets callbacks.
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
    // Fires on any close, so after confirm the host gets onTimeSelected and then
    // onPickerDismissed.
    if (listener != null) {
      listener.onPickerDismissed();
    }
  }

}
