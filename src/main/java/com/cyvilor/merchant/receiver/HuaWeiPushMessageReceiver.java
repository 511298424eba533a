package com.cyvilor.merchant.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvilor.cmtracklibrary.CMTODO;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.event.OrderFinishedEvent;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.push.MessageNotifier;
import com.huawei.hms.support.api.push.PushReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiPushMessageReceiver extends PushReceiver {

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        LogUtils.error("MessageReceiver", "onEvent with two args, arg1: " + event + ", arg2: " + bundle);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle bundle) {
        String pushContent = new String(msgBytes);
        if (!TextUtils.isEmpty(pushContent)) {
            try {
                JSONObject jsonPushContent = new JSONObject(pushContent);
                JSONObject jsonContentStr = new JSONObject(jsonPushContent.getString("content"));
                String orderId = jsonContentStr.getString("order_id");
                String msg = jsonContentStr.getString("msg");
                int notificationType = jsonContentStr.getInt("type");
                int appType = jsonContentStr.getInt("app_type");
                String payMoney = "";

                int payType = -1;
                if (4 == notificationType) {
                    String finishTime = jsonContentStr.getString("finishtime");
                    String bankCardId = jsonContentStr.getString("bank_card_id");
                    EventBus.getDefault().post(new OrderFinishedEvent(finishTime, bankCardId, notificationType, msg));
                } else if (1 == notificationType) {
                    payType = jsonContentStr.getInt("pay_type");
                    payMoney = jsonContentStr.getString("pay_money");
                } else if (7 == notificationType) {
                    CMTODO.getInstance().init(BaseApplication.getAppContext()).
                            cmd(new JSONObject(pushContent)
                                    .getString("content"));
                }
                MessageNotifier.getInstance().showNotification(notificationType, payType, payMoney, orderId, msg, appType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onPushMsg(context, msgBytes, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msgBytes, String type) {
        LogUtils.error("MessageReceiver", "onPushMsg with two args, arg1: " + msgBytes + ", arg2: " + type);
        super.onPushMsg(context, msgBytes, type);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        LogUtils.error("MessageReceiver", "onPushState, arg1: " + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        super.onToken(context, token, bundle);
        LogUtils.error("MessageReceiver", "onToken with two arg, arg1: " + token + ", arg2: " + bundle);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        LogUtils.error("MessageReceiver", "onToken with one arg, arg1: " + token);
    }
}
