/*
 * newInstance packs the type names into ChoiceDialog's arguments. ChoiceDialog hands the confirmed
 * option to onOptionConfirmed, which forwards it with getTag() to the one static listener.
 */
package com.cyvilor.merchant.dialog;

import com.cyvilor.merchant.adapter.ChoiceDialog;

import java.util.List;

/**
 * Wheel dialog for the coupon type: the confirmed type name goes, with the dialog's tag, to the
 * listener set with setOnTypeSelectedListener.
 */
public class CouponTypeDialog extends ChoiceDialog {

    /**
     * Kept statically: callers set it right after showing a dialog.
     */
    private static OnTypeSelectedListener typeListener;

    public static CouponTypeDialog newInstance(List typeNames) {
        CouponTypeDialog dialog = new CouponTypeDialog();
        dialog.setArguments(createArguments(typeNames));
        return dialog;
    }

    public static void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        // Replaces the earlier listener for every CouponTypeDialog instance; passing null stops
        // delivery.
        typeListener = listener;
    }

    @Override
    protected void onOptionConfirmed(String option) {
        if (typeListener != null) {
            // The tag lets one listener tell apart dialogs shown under different tags; it is null
            // when the dialog was shown without one.
            typeListener.onCouponTypeSelected(option, getTag());
        }
    }

    public interface OnTypeSelectedListener {
        void onCouponTypeSelected(String typeName, String tag);
    }
}
