package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemSelectedListener;
import com.cyvilor.merchant.menu.adapter.AbstractSelectAdapter;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a single-choice list. The arguments carry "dialog_type", which comes back
 * with every callback so one host can tell its pickers apart, and "data_list". The host activity
 * gets the choice and the dismissal through OnSelectListener.
 */
public abstract class AbstractSelectDialog<T extends Parcelable> extends DialogFragment implements OnItemSelectedListener, View.OnClickListener {

    private int dialogType;
    private List<T> dataList = new ArrayList<>();
    private OnSelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dialogType = args.getInt("dialog_type");
            ArrayList<T> list = args.getParcelableArrayList("data_list");
            if (list != null) {
                dataList = list;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_abstract_select, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AbstractSelectAdapter adapter = createAdapter(dataList);
        adapter.setSelector(this);
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.cancel_tv).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth();
        params.height = ScreenUtil.dpToPx(300.0F);
    }

    protected abstract AbstractSelectAdapter createAdapter(List<T> list);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectListener) {
            listener = (OnSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemSelected(Object item, int position) {
        if (listener != null) {
            listener.onItemSelected(dialogType, item, position);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, after a choice as well as on cancel.
        if (listener != null) {
            listener.onDialogDismiss(dialogType);
        }
    }

    public interface OnSelectListener<T> {
        void onDialogDismiss(int dialogType);

        void onItemSelected(int dialogType, T item, int position);
    }
}
