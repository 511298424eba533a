package com.cyvilor.merchant.receiver;

import android.content.Context;

import com.cyvilor.cmtracklibrary.CMTODO;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.event.OrderFinishedEvent;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.push.MessageNotifier;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.info("MessageReceiver", "Mi push notification message clicked. message: " +
                message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.info("MessageReceiver", "Mi push notification message arrived. message: " +
                message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.info("MessageReceiver", "Mi push register success. Result code: " + message.getResultCode());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.info("MessageReceiver", "Mi push command result: " + message.getCommandArguments());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        LogUtils.info("MessageReceiver", "onReceivePassThroughMessage: " + message.getContent()
                + ", " + message.getDescription());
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
}
