/*
 * Shows a centred dialog that lists update notes and offers an update button. The notes arrive as
 * one string in the arguments, are read in onCreate, and are split on semicolons into rows once
 * the views are bound in onCreateView. Tapping update tells the hosting Activity through
 * VersionUpdateListener and leaves the dialog open; the close icon dismisses it, and every
 * dismissal reports onDismissed.
 */
package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.adapter.VersionUpdateAdapter;
import com.cyvilor.merchant.util.ScreenUtil;

public class VersionUpdateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Raw notes string; null when there are no arguments or no content key.
     */
    private String content;
    private VersionUpdateListener listener;

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.close_update_iv)
    ImageView closeDialogIv;
    @BindView(R.id.update_tv)
    TextView updateTv;

    public static VersionUpdateDialog newInstance(String content) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested in onCreateView because window features must be set before the dialog's
        // content exists.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        // Outside taps do not close it, so closing goes through the close icon.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.layout_dialog_update_home, container, false);
        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // 100dp narrower than the screen, with the height following the content.
        lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(100.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VersionUpdateListener) {
            listener = (VersionUpdateListener) context;
        }
    }

    private void setupListeners() {
        closeDialogIv.setOnClickListener(this);
        updateTv.setOnClickListener(this);
        showContent();
    }

    private void showContent() {
        // Null or empty content leaves the list without an adapter, so no rows appear.
        if (!TextUtils.isEmpty(content)) {
            // Each semicolon-separated piece becomes one row; String.split drops trailing empty
            // pieces, so "Fix A;Fix B;" gives two rows.
            String[] sp = content.split(";");
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            contentRv.setLayoutManager(manager);
            VersionUpdateAdapter adapter = new VersionUpdateAdapter(getActivity(), sp);
            contentRv.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_update_iv:
                dismiss();
                break;
            // Does not dismiss; what follows an update tap is left to the host.
            case R.id.update_tv:
                if (listener != null) {
                    listener.onUpdateClicked();
                }
                break;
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
    public int show(FragmentTransaction fragmentTransaction, String s) {
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(this, s).addToBackStack(null);
        return fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a dismissal after detach no longer reaches the old Activity.
        listener = null;
    }

    public interface VersionUpdateListener {
        void onDismissed();
        void onUpdateClicked();
    }
}
