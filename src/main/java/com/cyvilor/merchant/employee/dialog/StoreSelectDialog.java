/*
 * newInstance packs the store list into the arguments. AbstractSelectDialog builds its list
 * through createAdapter, which returns a StoreSelectAdapter over those entries.
 */
package com.cyvilor.merchant.employee.dialog;

import android.os.Bundle;

import com.cyvilor.merchant.employee.adapter.StoreSelectAdapter;
import com.cyvilor.merchant.employee.bean.ReceiveRecordBean;
import com.cyvilor.merchant.menu.adapter.AbstractSelectAdapter;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog over the cashier points of the receive records. The host activity gets the
 * chosen point through AbstractSelectDialog.OnSelectListener.
 */
public class StoreSelectDialog extends AbstractSelectDialog<ReceiveRecordBean.ReceiveData.StoreListData> {

    /**
     * The list goes into the arguments under "data_list"; the dialog type is always 0.
     */
    public static StoreSelectDialog newInstance(ArrayList<ReceiveRecordBean.ReceiveData.StoreListData> list) {
        StoreSelectDialog dialog = new StoreSelectDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_type", 0);
        // Kept as parcelables in the arguments, so the list survives when the dialog is recreated.
        args.putParcelableArrayList("data_list", list);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected AbstractSelectAdapter createAdapter(List<ReceiveRecordBean.ReceiveData.StoreListData> list) {
        // getActivity() is null until the dialog is attached, so this runs only once it is
        // attached; the application context keeps the adapter from holding the activity.
        return new StoreSelectAdapter(getActivity().getApplicationContext(), list);
    }
}
