/*
 * Shows a modal loading dialog with one line of text, by default the text_loading string.
 * newInstance puts the text into the arguments, and onCreate reads it back. onCreateView sets up a
 * frameless window that ignores outside touches and sends every key event to onKey. onKey forwards
 * keys to the host Activity when it implements LoadingKeyListener and always reports them handled,
 * so back does not close the dialog and the code that showed it must dismiss it.
 */
package com.cyvilor.merchant.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;

public class CommonLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Stays null only when the fragment has no arguments.
     */
    private String loadingText;
    private LoadingKeyListener loadingKeyListener;
    private Unbinder unbinder;

    @BindView(R.id.loading_text)
    TextView loadingTv;

    public static CommonLoadingDialog newInstance(String loadingText) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("loading_text", loadingText);
        commonLoadingDialog.setArguments(bundle);
        return commonLoadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default is used when the key is missing or holds null, so newInstance(null)
            // shows text_loading.
            loadingText = bundle.getString("loading_text", getString(R.string.text_loading));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 找到这个对话框的WINDOW, 调整他的背景, 关闭掉padding到效果
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        View view = inflater.inflate(R.layout.dialog_common_loading, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        updateLoadingText();
        return view;
    }

    private void updateLoadingText() {
        // An empty text leaves whatever the layout's TextView already shows.
        if (!TextUtils.isEmpty(loadingText)) {
            loadingTv.setText(loadingText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host Activity that implements LoadingKeyListener sees key events.
        if (context instanceof LoadingKeyListener) {
            loadingKeyListener = (LoadingKeyListener) context;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        // Same commit-and-catch path as CommonDialog.show: on IllegalStateException the dialog is
        // not shown.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, s);
            transaction.commit();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loadingKeyListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (loadingKeyListener != null) {
            // The listener receives both the down and the up event of each key, so it should check
            // keyEvent.getAction().
            loadingKeyListener.onKeyEvent(dialogInterface, keyCode, keyEvent);
        }
        // Returning true consumes every key, back included, whether or not a listener is attached.
        return true;
    }

    public interface LoadingKeyListener {
        void onKeyEvent(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent);
    }
}
