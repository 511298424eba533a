/*
 * Bottom sheet that turns a tap into an action code for the host activity. newInstance stores the
 * staff record in the fragment arguments, and onCreate reads it back. onCreateView styles the
 * window and wires the four rows. onActivityCreated pins the sheet to the bottom at screen width.
 * The listener exists only between onAttach and onDetach.
 */
package com.cyvilor.merchant.me.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.bean.StaffDetailBean;

/**
 * Bottom sheet with the actions on one staff member: change the password (1), delete the staff
 * member (2) and change the staff info (3). The chosen code goes to the host activity, which must
 * implement StaffActionListener; every tap closes the sheet.
 */
public class ModifyStaffInfoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Read back from the arguments, which the fragment framework keeps when it recreates the
     * fragment.
     */
    private StaffDetailBean.DataBean staff;
    private StaffActionListener listener;

    /**
     * Use this factory rather than the constructor, so the staff record is in the arguments and
     * survives recreation.
     */
    public static ModifyStaffInfoDialog newInstance(StaffDetailBean.DataBean staff) {
        ModifyStaffInfoDialog dialog = new ModifyStaffInfoDialog();
        Bundle args = new Bundle();
        args.putParcelable("staff", staff);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            staff = getArguments().getParcelable("staff");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which has not
        // happened yet in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_modify_staff_info, container, false);
        root.findViewById(R.id.modify_password_tv).setOnClickListener(this);
        root.findViewById(R.id.delete_staff_tv).setOnClickListener(this);
        root.findViewById(R.id.modify_info_tv).setOnClickListener(this);
        root.findViewById(R.id.cancel_tv).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here, once the dialog window exists, so the layout parameters hold. The width is
        // the full screen width in pixels.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the cancel row or any unknown view.
        int action = 0;
        switch (v.getId()) {
            case R.id.modify_password_tv:
                action = 1;
                break;
            case R.id.delete_staff_tv:
                action = 2;
                break;
            case R.id.modify_info_tv:
                action = 3;
                break;
            default:
                break;
        }
        // The sheet is asked to close before the host is told, so the host's reaction happens
        // without the sheet in front.
        dismiss();
        // Cancel only closes the sheet.
        if (action != 0 && listener != null) {
            listener.onStaffAction(action, staff);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets no callbacks, and every row then just
        // closes the sheet.
        if (context instanceof StaffActionListener) {
            listener = (StaffActionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared, so a detached host is never called.
        listener = null;
    }

    public interface StaffActionListener {
        /**
         * action is 1 to change the password, 2 to delete and 3 to change the info.
         */
        void onStaffAction(int action, StaffDetailBean.DataBean staff);
    }
}
