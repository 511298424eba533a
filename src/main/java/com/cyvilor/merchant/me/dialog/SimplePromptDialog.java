/*
 * Small blocking progress dialog. newInstance puts the message in the arguments, and onCreateView
 * shows it on an untitled, transparent window. The host activity is captured as a listener between
 * onAttach and onDetach, and is told only when the user cancels the dialog.
 */
package com.cyvilor.merchant.me.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyvilor.merchant.R;

/**
 * Progress prompt with a spinner and one line of text. Outside taps do not close it; when the back
 * key cancels it, the host activity hears onPromptCancelled if it implements PromptListener.
 */
public class SimplePromptDialog extends DialogFragment {

    private PromptListener listener;

    /**
     * The message travels in the arguments, so it is still there when the fragment is recreated.
     */
    public static SimplePromptDialog newInstance(String message) {
        SimplePromptDialog dialog = new SimplePromptDialog();
        Bundle args = new Bundle();
        args.putString("prompt_message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside taps are blocked; cancelable is left as it is, so the back key still
        // cancels.
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(R.layout.dialog_simple_prompt, container, false);
        TextView promptTv = root.findViewById(R.id.prompt_tv);
        // Without arguments, the text view keeps whatever the layout sets.
        if (getArguments() != null) {
            promptTv.setText(getArguments().getString("prompt_message"));
        }
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onPromptCancelled();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PromptListener is never told.
        if (context instanceof PromptListener) {
            listener = (PromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared, so a detached host is never called.
        listener = null;
    }

    public interface PromptListener {
        /**
         * The prompt was cancelled before the work it stood for finished.
         */
        void onPromptCancelled();
    }
}
