/*
 * Shows a list of strings on a wheel at the bottom of the screen and reports one choice.
 * newInstance packs the list into the arguments, onCreate unpacks it, onCreateView builds the
 * wheel over it, and onClick maps the wheel position back into the same list. Because the listener
 * is static, one set for an earlier dialog also receives the choices of later ChoiceDialogs until
 * it is replaced, and the tag tells the caller which dialog answered. Subclasses send the answer
 * elsewhere by overriding onOptionConfirmed.
 */
package com.cyvilor.merchant.adapter;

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

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a wheel of text options. Confirm reports the option in the middle of the
 * wheel, with the tag the dialog was shown under, to the listener set with setListener.
 */
public class ChoiceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Kept statically: callers set it right after showing a dialog.
     */
    private static ChoiceListener listener;

    /**
     * Restored from the arguments in onCreate, which the system keeps when it recreates the
     * fragment; never null after onCreate.
     */
    private ArrayList<String> options;
    private WheelView wheelView;

    /**
     * The options must be strings.
     */
    public static ChoiceDialog newInstance(List options) {
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setArguments(createArguments(options));
        return dialog;
    }

    public static void setListener(ChoiceListener choiceListener) {
        listener = choiceListener;
    }

    @SuppressWarnings("unchecked")
    protected static Bundle createArguments(List options) {
        Bundle bundle = new Bundle();
        // A null list becomes an empty one, and the list is copied, so later changes by the caller
        // do not reach the dialog.
        bundle.putStringArrayList("choice_options", options == null ? new ArrayList<String>() : new ArrayList<String>(options));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments can be missing when the dialog is built with the bare constructor instead
        // of newInstance; the wheel is then empty.
        options = bundle == null ? null : bundle.getStringArrayList("choice_options");
        if (options == null) {
            options = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before the dialog gets its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the inflated layout's own background is seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Enter and exit animations come from the MenuDialogAnim style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_choice, container, false);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.confirm_tv).setOnClickListener(this);
        wheelView = view.findViewById(R.id.choice_wheel);
        PickerConfig config = new PickerConfig();
        // Items use text size 18, grey when unselected and the primary color when selected.
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.colorCommonGrey);
        config.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        StringWheelAdapter adapter = new StringWheelAdapter(getContext(), options);
        adapter.setConfig(config);
        wheelView.setViewAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, which puts the view into the dialog; bottom gravity with full width
        // pins the dialog across the bottom edge.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            // getCurrentItem indexes options directly; for example options [A, B, C] scrolled one
            // step down gives 1, which reports B.
            int index = wheelView.getCurrentItem();
            // Null only when there are no options.
            onOptionConfirmed(index >= 0 && index < options.size() ? options.get(index) : null);
        }
        // Cancel and confirm both close the dialog, but only confirm reports anything.
        dismiss();
    }

    /**
     * Hands the confirmed option on; subclasses report it to their own listener.
     */
    protected void onOptionConfirmed(String option) {
        // With no listener set, the choice is dropped without notice.
        if (listener != null) {
            // getTag is the tag given to show, or null if the dialog was shown without one.
            listener.onOptionSelected(option, getTag());
        }
    }

    public interface ChoiceListener {
        /**
         * The confirmed option, and the tag the dialog was shown under.
         */
        void onOptionSelected(String option, String tag);
    }
}
