package com.cyvilor.merchant.menu.dialog;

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
import com.cyvilor.merchant.util.ScreenUtil;

/**
 * Bottom sheet that picks how the customer pays: 1 Alipay, 2 WeChat. The host activity gets the
 * code through PayTypeListener.
 */
public class ChoosePayTypeDialog extends DialogFragment implements View.OnClickListener {

    private PayTypeListener listener;

    public static ChoosePayTypeDialog newInstance() {
        return new ChoosePayTypeDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_choose_pay_type, container, false);
        root.findViewById(R.id.alipay_ll).setOnClickListener(this);
        root.findViewById(R.id.wechat_ll).setOnClickListener(this);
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
        if (context instanceof PayTypeListener) {
            listener = (PayTypeListener) context;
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
            case R.id.alipay_ll:
                if (listener != null) {
                    listener.onPayTypeSelected(1);
                }
                break;
            case R.id.wechat_ll:
                if (listener != null) {
                    listener.onPayTypeSelected(2);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    public interface PayTypeListener {
        /**
         * 1 Alipay, 2 WeChat.
         */
        void onPayTypeSelected(int payType);
    }
}
