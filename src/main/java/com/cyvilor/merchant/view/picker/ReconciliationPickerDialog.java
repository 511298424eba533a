package com.cyvilor.merchant.view.picker;

import android.os.Bundle;

import com.cyvilor.merchant.view.picker.config.PickerConfig;

/**
 * The reconciliation screen's start and end time picker: a TimePickerDialog in range mode, with
 * no title.
 */
public class ReconciliationPickerDialog extends TimePickerDialog {

    /**
     * The config travels in the arguments so it is restored with the fragment. The "picker_config"
     * and "picker_range" keys must match the ones read in onCreate.
     */
    public static ReconciliationPickerDialog newInstance(PickerConfig pickerConfig) {
        ReconciliationPickerDialog dialog = new ReconciliationPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("picker_config", pickerConfig);
        bundle.putBoolean("picker_range", true);
        dialog.setArguments(bundle);
        return dialog;
    }
}
