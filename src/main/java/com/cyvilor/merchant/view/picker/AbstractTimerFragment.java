/*
 * onCreateView binds the views, builds a PickerConfig from getPickerType, and hands the view and
 * config to a PickerHelper that reports wheel moves through OnTimeChangedListener. It then
 * restores the start or end choice from pickTarget and calls refreshDisplay. The class implements
 * OnTimeChangedListener without defining its callback, so each concrete subclass must provide it;
 * subclasses also choose the wheels by overriding getPickerType and the layout by overriding
 * refreshDisplay. updateTimeText turns the stored times into label text, and onDestroyView
 * releases the helper and the bindings.
 */
package com.cyvilor.merchant.view.picker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One page of NewTimePickerDialog: wheels over the last year up to now, and either the start and
 * end buttons of a range or a single label. The picked values live in startTime/endTime and their
 * texts, which are 0 and null while unset or after the dialog clears them. The instance outlives
 * its view when the dialog switches pages, so the values survive a switch.
 */
public abstract class AbstractTimerFragment extends Fragment implements OnTimeChangedListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.start_time_rb)
    RadioButton startTimeRb;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.end_time_rb)
    RadioButton endTimeRb;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.minute)
    WheelView minute;
    @BindView(R.id.linear_wheel)
    LinearLayout linearWheel;
    @BindView(R.id.time_of_other_tv)
    TextView timeOfOtherTv;

    /**
     * Rebuilt on every onCreateView, so the one-year window ends at the moment the view was made.
     */
    protected PickerConfig config;
    /**
     * 0: the wheels set the start, 1: the end.
     */
    protected int pickTarget = 0;
    /**
     * Milliseconds as passed to SimpleDateFormat; updateTimeText treats 0 or less as unset.
     */
    long startTime, endTime;
    String startTimeText, endTimeText;

    /**
     * Tied to one view: it is destroyed and cleared in onDestroyView and made anew in the next
     * onCreateView.
     */
    private PickerHelper picker;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_picker, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The config must exist before the PickerHelper is built from it.
        config = createPickerConfig();
        picker = new PickerHelper(view, getContext().getApplicationContext(), config);
        picker.setOnTimeChangedListener(this);
        // Checked before the listener is attached, so this does not call onCheckedChanged.
        radioGroup.check(pickTarget == 0 ? R.id.start_time_rb : R.id.end_time_rb);
        radioGroup.setOnCheckedChangeListener(this);
        refreshDisplay();
        return view;
    }

    /**
     * Which wheels the page shows; the texts follow it: "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or
     * "yyyy-MM".
     */
    protected Type getPickerType() {
        // The default ALL falls through to the "yyyy-MM-dd HH:mm" text format.
        return Type.ALL;
    }

    /**
     * Lays the page out when its view is built. Here: the single label, no range buttons.
     */
    public void refreshDisplay() {
        // The range buttons stay hidden unless a subclass overrides this.
        radioGroup.setVisibility(View.GONE);
        timeOfOtherTv.setVisibility(View.VISIBLE);
        updateTimeText();
    }

    /**
     * Rebuilds the texts from the set times and shows them; unset values keep the labels as they
     * are.
     */
    protected void updateTimeText() {
        // The format is built on each call from getPickerType with the default locale, so a
        // YEAR_MONTH page shows only year and month.
        SimpleDateFormat format = new SimpleDateFormat(getTextFormat(), Locale.getDefault());
        if (startTime > 0) {
            startTimeText = format.format(startTime);
        }
        if (endTime > 0) {
            endTimeText = format.format(endTime);
        }
        if (startTimeText != null) {
            startTimeRb.setText(startTimeText);
            // The single label only ever shows the start text; the end text goes to the end button
            // alone.
            timeOfOtherTv.setText(startTimeText);
        }
        if (endTimeText != null) {
            endTimeRb.setText(endTimeText);
        }
    }

    private String getTextFormat() {
        // Any type other than YEAR_MONTH_DAY and YEAR_MONTH, ALL included, uses the full date and
        // time.
        switch (getPickerType()) {
            case YEAR_MONTH_DAY:
                return "yyyy-MM-dd";
            case YEAR_MONTH:
                return "yyyy-MM";
            default:
                return "yyyy-MM-dd HH:mm";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only changes which value later wheel moves write to.
        pickTarget = checkedId == R.id.start_time_rb ? 0 : 1;
    }

    private PickerConfig createPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        long now = System.currentTimeMillis();
        pickerConfig.cyclic = false;
        pickerConfig.mType = getPickerType();
        // The current and the maximum calendar take the same now, read once above, so they match
        // exactly and the minimum is measured from that same instant.
        pickerConfig.mCurrentCalendar = new WheelCalendar(now);
        pickerConfig.mMaxCalendar = new WheelCalendar(now);
        // 31,536,000,000 ms is 365 days back.
        pickerConfig.mMinCalendar = new WheelCalendar(now - 31536000000L);
        pickerConfig.mWheelTVSize = 16;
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
    public void onDestroyView() {
        // Both references are nulled, so a repeated call skips them and the next onCreateView
        // builds new ones.
        super.onDestroyView();
        if (picker != null) {
            picker.destroy();
            picker = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
