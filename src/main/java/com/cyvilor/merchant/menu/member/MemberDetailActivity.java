/*
 * Reads an openid from the launching Intent, posts it to /user/memberdetail with the activity as
 * the request tag, and fills the name, avatar, two times, totals and average from the first entry
 * of the answer.
 */
package com.cyvilor.merchant.menu.member;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.menu.member.bean.MemberDetailBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one member's details, keyed by the openid passed in the Intent, and shows them.
 */
public class MemberDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.first_consume_time)
    TextView firstConsumeTime;
    @BindView(R.id.latest_consume_time)
    TextView latestConsumeTime;
    @BindView(R.id.total_count_tv)
    TextView totalCountTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.average_consume_tv)
    TextView averageConsumeTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    /**
     * Null if the Intent carries no extra under the key read in initView; it is then sent as is.
     */
    private String openId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // 获取openId
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read under this fixed string key, so the sender must use the same key.
            openId = intent.getStringExtra("com.cyvilor.merchant.menu.member.fragment.MemberFragment");
        }
        setupToolbar(toolbar);
        // 请求
        loadMemberDetail(openId);
    }

    private void loadMemberDetail(String openId) {
        Map<String, Object> params = new HashMap<>();
        // Sent even when openId is null, because nothing above checks it.
        params.put("openid", openId);

        HttpUtils.getInstance().post("/user/memberdetail", params, this, new JsonCallback<MemberDetailBean>(MemberDetailBean.class) {
            @Override
            public void onSuccess(Response<MemberDetailBean> response) {
                Log.i("MemberDetailActivity", "onSuccess: ");
                MemberDetailBean bean = response.body();
                // The answer is a list; its first entry is this member.
                if (bean != null && bean.result && !isDestroyed && bean.data != null && !bean.data.isEmpty()) {
                    // Nothing is shown when the server reports failure, when the activity is
                    // already destroyed, or when the list is empty.
                    showDetail(bean.data.get(0));
                }
            }
        });
    }

    private void showDetail(MemberDetailBean.DetailData detail) {
        // The avatar is shown as a circle, with ic_default_header as the placeholder.
        ImageLoader.displayCircleNoCache(this, detail.headimgurl, R.drawable.ic_default_header, avatarIv);
        nameTv.setText(detail.username);
        // Both time fields go through formatSeconds, which converts them only when they are plain
        // digits.
        firstConsumeTime.setText(formatSeconds(detail.createtime));
        latestConsumeTime.setText(formatSeconds(detail.finishtime));
        totalCountTv.setText(detail.total);
        totalAmountTv.setText(detail.amount);
        // aver is converted with String.valueOf, while total and amount are passed to setText
        // directly.
        averageConsumeTv.setText(String.valueOf(detail.aver));
    }

    /**
     * The times come as seconds in text; anything else is shown as it is.
     */
    private String formatSeconds(String seconds) {
        // Null, empty or non-digit text is returned unchanged. "90" is parsed to 90L and formatted
        // by formatUnixTime. A digit string too long for a long would make parseLong throw.
        return TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds) ? seconds
                : CommonUtils.formatUnixTime(Long.parseLong(seconds));
    }

}
