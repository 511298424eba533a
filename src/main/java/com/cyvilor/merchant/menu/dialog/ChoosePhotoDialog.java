package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.cyvilor.merchant.util.ScreenUtil;

/**
 * Bottom sheet that lets the user take a photo or pick one from the gallery. The host activity
 * gets the choice through PhotoListener.
 */
public class ChoosePhotoDialog extends DialogFragment implements View.OnClickListener {

    private PhotoListener listener;

    public static ChoosePhotoDialog newInstance() {
        return new ChoosePhotoDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_choose_photo, container, false);
        root.findViewById(R.id.camera_tv).setOnClickListener(this);
        root.findViewById(R.id.album_tv).setOnClickListener(this);
        root.findViewById(R.id.cancel_tv).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtil.getScreenWidth();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhotoListener) {
            listener = (PhotoListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_tv:
                if (listener != null) {
                    listener.onPhotoSourceChosen(true);
                }
                dismiss();
                break;
            case R.id.album_tv:
                if (listener != null) {
                    listener.onPhotoSourceChosen(false);
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onPhotoDialogCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back key or a tap outside.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onPhotoDialogCancel();
        }
    }

    public interface PhotoListener {
        /**
         * True for the camera, false for the gallery.
         */
        void onPhotoSourceChosen(boolean camera);

        void onPhotoDialogCancel();
    }
}
