package com.cyvilor.merchant.receiver;

import android.content.Context;

import com.cyvilor.cmtracklibrary.CMTODO;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.event.OrderFinishedEvent;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.push.MessageNotifier;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (errorCode == 0) {
            LogUtils.info("MessageReceiver", "Register success. message: " + message);
        } else {
            LogUtils.error("MessageReceiver", "Register fail. error code: " + errorCode + ", message: " + message);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (errorCode == 0) {
            LogUtils.info("MessageReceiver", "UnRegister success.");
        } else {
            LogUtils.error("MessageReceiver", "UnRegister fail. error code: " + errorCode);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (errorCode == 0) {
            LogUtils.info("MessageReceiver", "Set tag success. Tag name: " + tagName);
        } else {
            LogUtils.error("MessageReceiver", "Set tag fail. error code: " + errorCode);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (errorCode == 0) {
            LogUtils.info("MessageReceiver", "Delete tag success. Tag name: " + tagName);
        } else {
            LogUtils.error("MessageReceiver", "Delete tag fail. error code: " + errorCode);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        LogUtils.error("MessageReceiver", "Receive message: Content " + message.getContent());
        LogUtils.error("MessageReceiver", "Receive message: CustomContent " + message.getCustomContent());
        LogUtils.error("MessageReceiver", "Receive message: Title " + message.getTitle());
        try {
            JSONObject jsonContent = new JSONObject(message.getContent());
            String orderId = jsonContent.getString("order_id");
            String msg = jsonContent.getString("msg");
            int notificationType = jsonContent.getInt("type");
            int appType = jsonContent.getInt("app_type");
            String payMoney = "";

            int payType = -1;
            if (4 == notificationType) {
                String finishTime = jsonContent.getString("finishtime");
                String bankCardId = jsonContent.getString("bank_card_id");
                EventBus.getDefault().post(new OrderFinishedEvent(finishTime, bankCardId, notificationType, msg));
            } else if (1 == notificationType) {
                payType = jsonContent.getInt("pay_type");
                payMoney = jsonContent.getString("pay_money");
            } else if (7 == notificationType) {
                CMTODO.getInstance().init(BaseApplication.getAppContext()).cmd(message.getContent());
            }
            MessageNotifier.getInstance().showNotification(notificationType, payType, payMoney, orderId, msg, appType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        LogUtils.error("MessageReceiver", "Received notification: Message id: " + message.getMsgId()
                + ", message title: " + message.getTitle()
                + ", message content: " + message.getContent());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

    }
}
