/*
 * Shows a bottom-anchored wheel for choosing one WeekMonthData from a list passed in the
 * arguments. The list is read in onCreate and loaded into the wheel in onCreateView with a cyclic
 * adapter. Each finished scroll stores the item under the wheel in selectedWeek, which starts as
 * the first item. Confirm sends selectedWeek to the hosting Activity if it implements
 * WeekMonthPickedListener and then dismisses; every dismissal reports onDismissed.
 */
package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.adapter.WeekMonthAdapter;
import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.wheel.WheelScrollListener;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WeekMonthPickerDialog extends DialogFragment implements View.OnClickListener, WheelScrollListener {

    private List<WeekMonthData> weekList;
    /**
     * Value sent on confirm; starts as the first list item, so confirming without scrolling still
     * returns an item.
     */
    private WeekMonthData selectedWeek;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.week_wheel)
    WheelView weekWheel;

    private Unbinder unbinder;
    private WeekMonthPickedListener listener;

    public static WeekMonthPickerDialog newInstance(List<WeekMonthData> weekList) {
        WeekMonthPickerDialog dialogFragment = new WeekMonthPickerDialog();
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList, so callers must pass an ArrayList or this cast throws.
        bundle.putParcelableArrayList("week_list", (ArrayList<? extends Parcelable>) weekList);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            weekList = bundle.getParcelableArrayList("week_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View view = inflater.inflate(R.layout.dialog_week_picker, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupWheel();
        return view;
    }

    private void setupWheel() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // Requires a non-empty weekList from the arguments; with a null or empty list this throws
        // before the view is returned.
        selectedWeek = weekList.get(0);
        // Cyclic is set on both the wheel and the adapter's config below so the two agree.
        weekWheel.setCyclic(true);
        weekWheel.addScrollListener(this);
        WeekMonthAdapter adapter = new WeekMonthAdapter(getContext(), weekList);
        adapter.setConfig(createPickerConfig());
        weekWheel.setViewAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Full width at the bottom of the screen; the height is not changed here.
        lp.width = ScreenUtil.getScreenWidth();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    // Reports the selection before dismissing, so the host sees onWeekConfirmed
                    // and afterwards onDismissed.
                    listener.onWeekConfirmed(selectedWeek);
                }
                dismiss();
        }
    }

    private PickerConfig createPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        // Wheel text is size 18, with unselected rows in colorCommonGrey and the highlighted row
        // in colorPrimary.
        pickerConfig.mWheelTVSize = 18;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.colorCommonGrey);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        return pickerConfig;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {

    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Reads the index under the wheel once it stops; a negative index, an index at or past the
        // list size, or a null list leaves the previous choice, so with 5 weeks index 5 is
        // ignored.
        int newItem = wheelView.getCurrentItem();
        if (newItem >= 0) {
            if (weekList != null) {
                if (newItem < weekList.size()) {
                    selectedWeek = weekList.get(newItem);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WeekMonthPickedListener) {
            // Only an Activity implementing the interface receives results; otherwise confirm just
            // closes.
            listener = (WeekMonthPickedListener) context;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a dismissal after detach calls nothing on the old Activity.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateView never bound the views, so the check avoids a crash
        // here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Implemented by the hosting Activity: onWeekConfirmed gets the chosen entry and onDismissed
     * follows any close, including after a confirm.
     */
    public interface WeekMonthPickedListener {
        void onWeekConfirmed(WeekMonthData weekData);
        void onDismissed();
    }
}
