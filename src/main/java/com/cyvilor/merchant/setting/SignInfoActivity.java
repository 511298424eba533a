/*
 * Shows fee tiers for three payment channels. initView sets up the toolbar and posts an empty
 * request to /user/sign. A successful SignBean goes to showSignInfo, which fills two amount-band
 * labels and two rate labels per channel; a failed result shows the server's msg in a toast. All
 * three channels share the amount bands from price_lv2, while each channel's rates come from its
 * own fc_rate2 list (wx, zfb, ylwk). Requests still pending are cancelled in onDestroy.
 */
package com.cyvilor.merchant.setting;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.setting.bean.SignBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

public class SignInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Each channel has a First/Second pair of amount labels filled from price_lv2 and a
     * First/Second pair of rate labels filled from that channel's fc_rate2 list.
     * SignInfoActivity_ViewBinding assigns all of these fields.
     */
    @BindView(R.id.wechat_first_tv)
    TextView wechatFirstTv;
    @BindView(R.id.wechat_second_tv)
    TextView wechatSecondTv;
    @BindView(R.id.wechat_rate_first_tv)
    TextView wechatRateFirstTv;
    @BindView(R.id.wechat_rate_second_tv)
    TextView wechatRateSecondTv;
    @BindView(R.id.alipay_first_tv)
    TextView alipayFirstTv;
    @BindView(R.id.alipay_second_tv)
    TextView alipaySecondTv;
    @BindView(R.id.alipay_first_rate_tv)
    TextView alipayFirstRateTv;
    @BindView(R.id.alipay_second_rate_tv)
    TextView alipaySecondRateTv;
    @BindView(R.id.unionpay_first_tv)
    TextView unionpayFirstTv;
    @BindView(R.id.unionpay_second_tv)
    TextView unionpaySecondTv;
    @BindView(R.id.unionpay_first_rate_tv)
    TextView unionpayFirstRateTv;
    @BindView(R.id.unionpay_second_rate_tv)
    TextView unionpaySecondRateTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_info;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        loadSignInfo();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Runs after super.setupToolbar, so this colour and back icon replace whatever the base
        // setup applied.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
    }


    private void loadSignInfo() {
        // The endpoint is called with no parameters; the map is only there because post takes one.
        HashMap<String, Object> parameters = new HashMap<>();

        HttpUtils.getInstance().post("/user/sign", parameters, this, new JsonCallback<SignBean>(SignBean.class) {
            @Override
            public void onSuccess(Response<SignBean> response) {
                SignBean body = response.body();
                // A null body is ignored with no message, so the labels keep their layout text.
                if (body != null) {
                    if (body.result) {
                        showSignInfo(body);
                    } else {
                        Toast.makeText(SignInfoActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showSignInfo(SignBean signBean) {
        SignBean.SignData.SignInfoData data = signBean.data.data;

        // Only the first one or two entries of each list are read; later entries are ignored.
        List<String> priceList = data.price_lv2;
        List<Double> wechatRate = data.fc_rate2.wx;
        List<Double> alipayRate = data.fc_rate2.zfb;
        List<Double> unionpayRate = data.fc_rate2.ylwk;

        // A single rate fills both labels, so one tier is shown as two equal rows. "%s%%" prints
        // the Double's toString plus a literal percent sign, e.g. 0.38 gives "0.38%".
        if (wechatRate != null && wechatRate.size() > 0) {
            if (wechatRate.size() == 1) {
                Double curWeChatRate = wechatRate.get(0);
                wechatRateFirstTv.setText(String.format("%s%%", curWeChatRate));
                wechatRateSecondTv.setText(String.format("%s%%", curWeChatRate));
            } else if (wechatRate.size() > 1) {
                // With two or more entries, the first label gets index 1 and the second gets index
                // 0. For example, [0.38, 0.6] shows "0.6%" and then "0.38%".
                Double minRate = wechatRate.get(0);
                Double maxRate = wechatRate.get(1);
                wechatRateFirstTv.setText(String.format("%s%%", maxRate));
                wechatRateSecondTv.setText(String.format("%s%%", minRate));
            }
        }

        // Same one-or-two-entry rule as the wx rates above, applied to the zfb list.
        if (alipayRate != null && alipayRate.size() > 0) {
            if (alipayRate.size() == 1) {
                Double curAliRate = alipayRate.get(0);
                alipayFirstRateTv.setText(String.format("%s%%", curAliRate));
                alipaySecondRateTv.setText(String.format("%s%%", curAliRate));
            } else if (alipayRate.size() > 1) {
                Double minRate = alipayRate.get(0);
                Double maxRate = alipayRate.get(1);
                alipayFirstRateTv.setText(String.format("%s%%", maxRate));
                alipaySecondRateTv.setText(String.format("%s%%", minRate));
            }
        }

        // Same rule again, applied to the ylwk list.
        if (unionpayRate != null && unionpayRate.size() > 0) {
            if (unionpayRate.size() == 1) {
                Double curUnionRate = unionpayRate.get(0);
                unionpayFirstRateTv.setText(String.format("%s%%", curUnionRate));
                unionpaySecondRateTv.setText(String.format("%s%%", curUnionRate));
            } else if (unionpayRate.size() > 1) {
                Double minRate = unionpayRate.get(0);
                Double maxRate = unionpayRate.get(1);
                unionpayFirstRateTv.setText(String.format("%s%%", maxRate));
                unionpaySecondRateTv.setText(String.format("%s%%", minRate));
            }
        }

        if (priceList != null && priceList.size() > 0) {
            // With a single bound, the second band's upper limit is the fixed text 10000.
            if (priceList.size() == 1) {
                String price = priceList.get(0);

                // An empty bound leaves every amount label unchanged, not half-filled.
                if (!TextUtils.isEmpty(price)) {
                    wechatFirstTv.setText(String.format("单笔≤%s", price));
                    // For example, "1000" gives "单笔≤1000" and "1000＜单笔≤10000".
                    wechatSecondTv.setText(String.format("%s＜单笔≤10000", price));

                    alipayFirstTv.setText(String.format("单笔≤%s", price));
                    alipaySecondTv.setText(String.format("%s＜单笔≤10000", price));

                    unionpayFirstTv.setText(String.format("单笔≤%s", price));
                    unionpaySecondTv.setText(String.format("%s＜单笔≤10000", price));
                }
            } else if (priceList.size() >= 2) {
                String priceA = priceList.get(0);
                String priceB = priceList.get(1);

                // Both bounds must be non-empty. ["1000","5000"] gives "单笔≤1000" and
                // "1000＜单笔≤5000" for every channel.
                if (!TextUtils.isEmpty(priceA) && !TextUtils.isEmpty(priceB)) {
                    wechatFirstTv.setText(String.format("单笔≤%s", priceA));
                    wechatSecondTv.setText(String.format("%s＜单笔≤%s", priceA, priceB));

                    alipayFirstTv.setText(String.format("单笔≤%s", priceA));
                    alipaySecondTv.setText(String.format("%s＜单笔≤%s", priceA, priceB));

                    unionpayFirstTv.setText(String.format("单笔≤%s", priceA));
                    unionpaySecondTv.setText(String.format("%s＜单笔≤%s", priceA, priceB));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (back) item closes the screen. Every item, handled or not, is
        // reported as consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the this argument passed to post, so a response arriving after the screen
        // closes is dropped and does not touch released views.
        HttpUtils.getInstance().cancel(this);
    }
}
