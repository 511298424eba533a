/*
 * Lets the user pick one cashier point from a list, reusing the selection behaviour of
 * AbstractSelectDialog and supplying only the row adapter that draws cashier-point items.
 */
package com.cyvilor.merchant.menu.dialog;

import android.os.Bundle;

import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.AbstractSelectAdapter;
import com.cyvilor.merchant.menu.adapter.CashierPointAdapter2;

import java.util.ArrayList;
import java.util.List;

public class CashierPointPickerDialog extends AbstractSelectDialog<UserInfoBean.UserData.StoreData.CashierPointData> {

    /**
     * Stores the type and list in the arguments bundle instead of fields, so the framework hands
     * them back when it recreates the fragment.
     */
    public static CashierPointPickerDialog newInstance(int type, ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> list) {
        CashierPointPickerDialog dialog = new CashierPointPickerDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_type", type);
        args.putParcelableArrayList("data_list", list);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected AbstractSelectAdapter createAdapter(List<UserInfoBean.UserData.StoreData.CashierPointData> list) {
        // getActivity() must be non-null here, so this may only run while the dialog is attached.
        return new CashierPointAdapter2(getActivity().getApplicationContext(), list);
    }
}
