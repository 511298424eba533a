/*
 * Lets the user claim part of an available reward. initView fetches the available amount and user
 * id from "/user/bonus". The confirm button then checks the typed amount against that amount and a
 * fixed cap before posting it to the red-pack endpoint. A successful claim switches the hosting
 * activity to its second tab. Requests are tagged with this fragment and cancelled when its view
 * is destroyed.
 */
package com.cyvilor.merchant.me.reward;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.me.reward.bean.ReceiveRewardBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ReceiveRewardFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.not_receive_tv)
    TextView notReceiveTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.receive_tips_tv)
    TextView receiveTipsTv;

    /**
     * Display text from the bonus response; it stays null until that response succeeds, and
     * submitAmount sends nothing until then.
     */
    private String maxAmount;
    /**
     * Sent as "uid" with each claim; it is 0 until the bonus response arrives.
     */
    private int userId;
    /**
     * Upper bound on a single claim, checked together with maxAmount.
     */
    private int limitAmount = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_reward;
    }

    @Override
    protected void initView() {
        // The fetch starts before the button is wired, and a press before the response arrives
        // stops at the maxAmount check.
        requestBonus();
        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmBtn.setOnClickListener(this);
    }

    private void requestBonus() {
        HttpUtils.getInstance().post("/user/bonus", null, this, new JsonCallback<ReceiveRewardBean>(ReceiveRewardBean.class) {
            @Override
            public void onSuccess(Response<ReceiveRewardBean> response) {
                ReceiveRewardBean bean = response.body();
                if (bean != null && bean.result) {
                    // Nested fields are read directly, so data and detail must be present whenever
                    // result is true.
                    userId = bean.data.detail.uid;
                    maxAmount = bean.data.title;
                    showNotReceived(maxAmount);
                }
            }

            @Override
            public void onError(Response<ReceiveRewardBean> response) {
                super.onError(response);
                Log.i("ReceiveRewardFragment", "onError: ");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                submitAmount(inputEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    private void submitAmount(String amount) {
        // Empty input shows a hint, and the next check then stops the submit.
        if (amount.isEmpty()) {
            Toast.makeText(getContext(), "请输入需要领取的金额", Toast.LENGTH_SHORT).show();
        }
        if (amount.isEmpty() || maxAmount == null) return;
        Double maxValue;
        Double inputValue;
        try {
            // Thousands separators are removed before parsing; for example, "1,250.50" parses to
            // 1250.5.
            maxValue = Double.parseDouble(maxAmount.replaceAll(",", ""));
            inputValue = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "输入金额不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, with maxAmount "150.00", input "120" passes, "180" fails against the
        // maximum, and "250" fails both the maximum and the 200 cap.
        if (inputValue > maxValue || inputValue > limitAmount) {
            Toast.makeText(getContext(), "输入金额不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        // The typed string is sent, not the parsed number.
        requestRedPack(amount);
    }

    private void requestRedPack(String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("amount", amount);
        HttpUtils.getInstance().post("/pay/redpack?from=app", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Only an explicit failed result shows the server message; any other response goes
                // on to the tab switch.
                if (response.body() != null && !response.body().result) {
                    Toast.makeText(getContext(), response.body().msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The host is cast to MarketingRewardActivity and switched with animation to tab
                // 1, the receive record page.
                MarketingRewardActivity activity = (MarketingRewardActivity) getContext();
                activity.selectTab(1, true);
            }
        });
    }

    private void showNotReceived(String maxAmount) {
        // Shows the available amount exactly as the server formatted it.
        notReceiveTv.setText(maxAmount);
    }
}
