/*
 * Shows a bottom sheet in which one PickerHelper's wheels edit either the start or the end of a
 * range, as the radio group chooses. onCreate reads the arguments written by newInstance, and
 * onCreateView binds the views, builds the helper and sets the initial bounds. Every wheel move
 * arrives in onTimeChanged, which writes the targeted bound and calls refreshDisplay to relabel
 * the buttons and rebuild the texts. Confirm checks the bounds' order when range is set, delivers
 * both bounds and texts to the host callback and the static listener, then dismisses.
 * onDestroyView unbinds the views and detaches the helper.
 */
package com.cyvilor.merchant.view.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

/**
 * Bottom dialog for picking a start and an end time. The radio group picks which bound the wheels
 * write to. On confirm the result goes to the host context if it implements TimePickerListener,
 * and to the TimeRangeListener set with setTimeRangeListener together with the dialog's tag. The
 * start opens at the config's current time and the end at its maximum. Which wheels show follows
 * the config's type.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnTimeChangedListener {

    /**
     * The bound views are valid only between ButterKnife.bind in onCreateView and unbind in
     * onDestroyView.
     */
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

    @BindView(R.id.year)
    WheelView yearView;
    @BindView(R.id.month)
    WheelView monthView;
    @BindView(R.id.day)
    WheelView dayView;
    @BindView(R.id.hour)
    WheelView hourView;
    @BindView(R.id.minute)
    WheelView minuteView;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.linear_wheel)
    LinearLayout wheelContainer;

    /**
     * startText and endText are what confirm delivers; refreshDisplay rebuilds them after every
     * change.
     */
    private long startMillis, endMillis;
    private String startText, endText;
    /**
     * True labels the bounds with their time of day; false labels dates only and snaps the range
     * to whole days.
     */
    protected boolean showTime = true;
    /**
     * True when the caller reads both bounds, so the end must come after the start; a caller that
     * reads one day takes the start alone, any day up to the maximum.
     */
    private boolean range;
    private String title;

    // 0: 选择开始时间 ， 1 选择 结束时间
    private int pickTarget = 0;


    private PickerConfig config;

    /**
     * Created per view in onCreateView and destroyed in onDestroyView, so it is null while no view
     * exists.
     */
    private PickerHelper presenter;
    private Unbinder unbinder;

    /**
     * Range listeners are kept statically: callers set one right after showing a dialog, and it
     * hears every dialog shown afterwards, each reporting its own tag.
     */
    private static TimeRangeListener rangeListener;

    /**
     * The title goes on the dialog's text line when not null. The arguments carry everything, so
     * the dialog is restored with the fragment.
     */
    public static TimePickerDialog newInstance(String title, boolean showTime, PickerConfig pickerConfig) {
        return newInstance(title, showTime, pickerConfig, false);
    }

    /**
     * With range false, confirm skips the order check, so equal or reversed bounds are delivered
     * as they are.
     */
    public static TimePickerDialog newInstance(String title, boolean showTime, PickerConfig pickerConfig, boolean range) {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads. A null pickerConfig is stored as null and
        // comes back as null.
        bundle.putString("picker_title", title);
        bundle.putBoolean("show_time", showTime);
        bundle.putBoolean("picker_range", range);
        bundle.putParcelable("picker_config", pickerConfig);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void setTimeRangeListener(TimeRangeListener listener) {
        rangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, config stays null.
            config = bundle.getParcelable("picker_config");
            title = bundle.getString("picker_title");
            // Missing keys fall back to showTime true and range false.
            showTime = bundle.getBoolean("show_time", true);
            range = bundle.getBoolean("picker_range");
        }
    }
    /**
     * Set in onAttach only when the host context implements TimePickerListener, and cleared in
     * onDetach.
     */
    private TimePickerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature must run before the dialog's content is set, so this has to stay ahead of
        // everything else here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        getDialog().setCanceledOnTouchOutside(true);// 边界框以外取消
        View view = inflater.inflate(R.layout.dialog_select_item, container, false);

        // Binding has to come before initPresenter and initViews, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this,view);

        initPresenter(view);

        initViews();

        return view;
    }

    private void initPresenter(View view) {
        // The helper and the adapters it builds get the application context rather than the
        // activity.
        presenter = new PickerHelper(view,getActivity().getApplicationContext(), config);
        presenter.setOnTimeChangedListener(this);
    }

    private void initViews() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        if (title != null) {
            text.setText(title);
        }

        // The initial check is made before the listener is attached, so it does not fire
        // onCheckedChanged and pickTarget stays 0 (start).
        radioGroup.check(R.id.start_time_rb);
        radioGroup.setOnCheckedChangeListener(this);

        // The range opens from the config's current calendar to its max calendar.
        startMillis = config.mCurrentCalendar.milliSeconds;
        endMillis = config.mMaxCalendar.milliSeconds;

        // These texts are replaced straight away by refreshDisplay below, which in date-only mode
        // also snaps the bounds. A confirm without any wheel move therefore still delivers snapped
        // values.
        endText = CommonUtils.formatDateTime(endMillis);
        startText = CommonUtils.formatDateTime(startMillis);
        LogUtils.error("picker", "Init start time: " + CommonUtils.formatTimestamp(startMillis, "yyyy-MM-dd HH:mm") +
                ",  end time: " + CommonUtils.formatTimestamp(endMillis, "yyyy-MM-dd HH:mm"));

        refreshDisplay();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the dialog and its window already exist here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Gravity and width are written straight into the window's attributes, so the dialog sits
        // at the bottom at full screen width.
        attributes.width = ScreenUtil.getScreenWidth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                // A range with equal or reversed bounds is rejected and the dialog stays open. The
                // callback then runs only for end > start.
                if (range && endMillis <= startMillis) {
                    Toast.makeText(getContext(), "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The host callback runs before the static listener, and both receive the same
                // four values.
                if (callback != null) {
                    callback.onTimeSelected(startMillis, startText, endMillis, endText);
                }
                if (rangeListener != null) {
                    // getTag is the tag the dialog was shown with, which lets one static listener
                    // tell dialogs apart. It is null for a dialog shown without a tag.
                    rangeListener.onTimeSelected(getTag(), startMillis, startText, endMillis, endText);
                }
                LogUtils.error("picker", "Time selected, start time: " + startText + ", end time: " + endText);
                // Dismissing leads to onDismiss, so the host hears onPickerDismissed after
                // onTimeSelected.
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // This only changes which bound later wheel changes write to. Neither bound's value
        // changes here.
        if (checkedId == R.id.start_time_rb) {
            // setStart
            pickTarget = 0;
        } else {
            // setEnd
            pickTarget = 1;
        }

        // The wheels keep showing whatever they were last moved to. The first move after switching
        // therefore writes the wheels' whole time, not just the changed field, into the newly
        // selected bound.
        refreshDisplay();
    }

    @Override
    public void onTimeChanged(long times, String dateTime) {
        // The new value goes to whichever bound the radio group currently selects.
        if (pickTarget == 0) {
            // The value is at the start of its minute, as PickerHelper builds it: wheels showing
            // 10:30 write 10:30:00.000.
            startMillis = times;
            LogUtils.error("picker", "Start time:" + CommonUtils.formatTimestamp(startMillis, "yyyy-MM-dd HH:mm"));
        } else {
            endMillis = times;
            LogUtils.error("picker", "Stop time:" + CommonUtils.formatTimestamp(endMillis, "yyyy-MM-dd HH:mm"));
        }

        refreshDisplay();
    }

    protected void refreshDisplay() {
        setButtonTime(startTimeRb, startMillis);
        setButtonTime(endTimeRb, endMillis);
        if (!showTime) {
            // Date-only mode: snap the range to whole days
            startMillis = CommonUtils.getDayStartMillis(startMillis);
            long todayStart = CommonUtils.getTodayBoundaryMillis(true);
            if (endMillis < todayStart) {
                // A day after its start, less 1 ms, is 23:59:59.999 of the end's own day. Ends
                // at or after todayStart are left as they are.
                endMillis = CommonUtils.getDayStartMillis(endMillis) + DateUtils.DAY_IN_MILLIS - 1;
            }
        }
        // The texts are built last so they reflect any change to the bounds made above.
        startText = CommonUtils.formatTimestamp(startMillis, "yyyy-MM-dd HH:mm");
        endText = CommonUtils.formatTimestamp(endMillis, "yyyy-MM-dd HH:mm");
    }

    private void setButtonTime(RadioButton button, long millis) {
        // A missing button or a non-positive time leaves the previous label in place.
        if (button == null || millis <= 0) return;
        // The label pattern follows showTime, while startText and endText always carry hours and
        // minutes.
        button.setText(CommonUtils.formatTimestamp(millis, showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host only gets results if the attached context implements the listener. Otherwise
        // callback stays null and confirm just dismisses.
        if (context instanceof TimePickerListener) {
            callback = (TimePickerListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that nothing is called on a host that has been detached.
        callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, and unbinder is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            // After destroy, wheel moves no longer reach onTimeChanged. Nulling the helper lets a
            // recreated view build a fresh one.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal: cancel, outside touch, and after a confirm.
        if (callback != null) {
            callback.onPickerDismissed();
        }
    }

    /**
     * Told the picked range on confirm, and told every dismissal.
     */
    public interface TimePickerListener {
        /**
         * Bounds are epoch milliseconds, and both texts use the pattern yyyy-MM-dd HH:mm set by
         * refreshDisplay.
         */
        void onTimeSelected(long startTime, String startText, long endTime, String endText);

        /**
         * Empty by default, so a host that needs only the result implements a single method.
         */
        default void onPickerDismissed() {
        }
    }

    /**
     * Told the picked range on confirm, with the tag the dialog was shown under.
     */
    public interface TimeRangeListener {
        /**
         * Carries the same values as TimePickerListener.onTimeSelected, preceded by the dialog's
         * tag.
         */
        void onTimeSelected(String tag, long startTime, String startText, long endTime, String endText);
    }
}
