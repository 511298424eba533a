/*
 * Bottom dialog that hosts one of three picker fragments in a child container and reports the
 * chosen start and end times to a host callback. The first picker shown comes from the index given
 * to newInstance. The switch button cycles through the pickers by replacing the child fragment.
 * Commit reads the start and end values and texts that the active picker keeps in its
 * AbstractTimerFragment fields. Clear resets those fields and labels on the active picker, and the
 * callback also hears about clears and every dismissal.
 */
package com.cyvilor.merchant.view.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.TransactionListActivity;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class NewTimePickerDialog extends DialogFragment implements View.OnClickListener {


    Unbinder unbinder;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.switch_tv)
    TextView switchTv;
    @BindView(R.id.framelayout_fl)
    FrameLayout framelayout;
    @BindView(R.id.clear_iv)
    ImageView clearIv;

    private FragmentTransaction transaction;
    /**
     * The list position is the mode number: 0 TimeRangeFragment, 1 DayFragment, 2 MonthFragment.
     * currentIndex, the switch labels and the index sent to the callback all depend on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Position of the shown picker in fragments; it must stay within 0..2 because
     * fragments.get(currentIndex) is called without a bounds check.
     */
    private int currentIndex = 0;
    private TimePickerCallback callback;

    /**
     * The index goes into the arguments so onCreate can read it back; an index outside 0..2 makes
     * the first fragments.get call throw.
     */
    public static NewTimePickerDialog newInstance(int index) {

        NewTimePickerDialog fragment = new NewTimePickerDialog();
        Bundle args = new Bundle();
        args.putInt("fragment_position", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, which selects the first picker.
            currentIndex = args.getInt("fragment_position");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        //去掉title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置弹出动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        //设置点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.new_time_dialog, container, false);
        // Binding must happen before initFragments, which attaches listeners to the bound views;
        // onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        initFragments();
        return view;
    }


    private void initFragments() {

        cancelTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);

        fragments.add(new TimeRangeFragment());
        fragments.add(new DayFragment());
        fragments.add(new MonthFragment());

        transaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so the container holds only one picker at a time.
        transaction.replace(R.id.framelayout_fl, fragments.get(currentIndex)).commit();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Writes bottom gravity, screen width from ScreenUtil and content height into the dialog
        // window's attribute object.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ScreenUtil.getScreenWidth();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a TransactionListActivity host is taken as the callback; with any other host
        // callback stays null, and commit, clear and dismiss notify nobody.
        if (context instanceof TransactionListActivity) {
            callback = (TimePickerCallback) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.commit_tv:
                // The cast assumes every entry is an AbstractTimerFragment; the instanceof checks
                // below pick the subtype, and at most one of them matches.
                AbstractTimerFragment fragment = (AbstractTimerFragment) fragments.get(currentIndex);
                if (fragment instanceof TimeRangeFragment) {
                    TimeRangeFragment rangeFragment = (TimeRangeFragment) fragment;
                    long startTime = rangeFragment.startTime;
                    long endTime = rangeFragment.endTime;
                    // A time of 0 means that bound was not chosen, so the order check applies only
                    // when both are set. For example, start 5000 and end 5000 shows a toast and
                    // returns without dismissing, while start 5000 and end 0 passes.
                    if (endTime != 0 && startTime != 0 && endTime <= startTime) {
                        Toast.makeText(getContext(), "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String startText = rangeFragment.startTimeText;
                    String endText = rangeFragment.endTimeText;
                    if (callback != null) {
                        callback.onTimeSelected(startTime, startText, endTime, endText, currentIndex);
                    }
                }
                if (fragment instanceof MonthFragment) {
                    MonthFragment f = (MonthFragment) fragment;
                    if (callback != null) {
                        callback.onTimeSelected(f.startTime, f.startTimeText, f.endTime, f.endTimeText, currentIndex);
                    }
                }
                if (fragment instanceof DayFragment) {
                    DayFragment f = (DayFragment) fragment;
                    if (callback != null) {
                        callback.onTimeSelected(f.startTime, f.startTimeText, f.endTime, f.endTimeText, currentIndex);
                    }
                }
                // Reached for every picker once the range check passes, so a successful commit
                // closes the dialog and, through onDismiss, also fires onDismissed.
                dismiss();
                break;
            case R.id.switch_tv:
                // Cycles 0, 1, 2, 0: pressing at index 2 gives 3, which wraps to 0, so the first
                // label is shown and TimeRangeFragment returns.
                currentIndex++;
                if (currentIndex > 2) {
                    currentIndex = 0;
                }
                switch (currentIndex) {
                    case 0:
                        switchTv.setText("按时间段筛选");
                        break;
                    case 1:
                        switchTv.setText("按日筛选");
                        break;
                    case 2:
                        switchTv.setText("按月筛选");
                        break;
                }
                // Each switch needs a new transaction because a committed one cannot be committed
                // again; the same picker instance from fragments is reattached.
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout_fl, fragments.get(currentIndex)).commit();
                break;
            case R.id.clear_iv:
                // Puts the active picker back into the unset state that commit treats as unchosen
                // (0 times, null texts), then restores its placeholder labels; the dialog stays
                // open.
                fragment = (AbstractTimerFragment) fragments.get(currentIndex);
                fragment.startTime = 0;
                fragment.endTime = 0;
                fragment.startTimeText = null;
                fragment.endTimeText = null;
                if (fragment instanceof TimeRangeFragment) {
                    fragment.startTimeRb.setText("起始时间");
                    fragment.endTimeRb.setText("结束时间");
                }
                if (fragment instanceof MonthFragment) {
                    fragment.timeOfOtherTv.setText("请选择月份");
                }
                if (fragment instanceof DayFragment) {
                    fragment.timeOfOtherTv.setText("请选择日期");
                }
                // onClear fires even when nothing had been chosen.
                if (callback != null) {
                    callback.onClear();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after cancel, commit and outside touches alike, since each of them ends in a
        // dismissal.
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind on the same binding would throw.
        unbinder.unbind();
    }


    /**
     * onTimeSelected receives both bounds, their display texts and the mode index (0, 1 or 2, as
     * in fragments). A time of 0 is the cleared value.
     */
    public interface TimePickerCallback {
        public void onTimeSelected(long startTime, String startText, long endTime, String endText, int currentIndex);

        void onClear();

        void onDismissed();
    }
}
