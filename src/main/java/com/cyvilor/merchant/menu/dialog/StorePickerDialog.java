/*
 * Lets the user pick one store from a list, reusing AbstractSelectDialog's selection behaviour and
 * supplying only the adapter that draws store rows.
 */
package com.cyvilor.merchant.menu.dialog;

import android.os.Bundle;

import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.AbstractSelectAdapter;
import com.cyvilor.merchant.menu.adapter.StoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorePickerDialog extends AbstractSelectDialog<UserInfoBean.UserData.StoreData> {

    /**
     * Puts the type and list into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static StorePickerDialog newInstance(int type, ArrayList<UserInfoBean.UserData.StoreData> list) {
        StorePickerDialog dialog = new StorePickerDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_type", type);
        args.putParcelableArrayList("data_list", list);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected AbstractSelectAdapter createAdapter(List<UserInfoBean.UserData.StoreData> list) {
        // Needs an attached Activity, since getActivity() supplies the context.
        return new StoreAdapter(getActivity().getApplicationContext(), list);
    }
}
