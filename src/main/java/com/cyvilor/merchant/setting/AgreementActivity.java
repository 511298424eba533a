/*
 * Shows an agreement text fetched from the server in a WebView, chosen by the agree_type extra.
 * initView reads the type, and a posted callback sets the toolbar title from it. loadAboutUs sends
 * the type as flag to /user/aboutus and renders the returned HTML. Requests tagged with this
 * activity are cancelled in onDestroy.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.setting.bean.AboutUsBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * -1 means no type was given; 1 and 0 select the titles below, and other values load content
     * but keep the base title.
     */
    private int agreeType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Set before setupToolbar runs, because its posted title switch reads this field.
        agreeType = intent.getIntExtra("agree_type", -1);

        setupToolbar(toolbar);

        // Without a type nothing is requested and the WebView stays empty.
        if (agreeType != -1) {
            loadAboutUs();
        }
    }

    private void loadAboutUs() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", agreeType);
        HttpUtils.getInstance().post("/user/aboutus", params, this, new JsonCallback<AboutUsBean>(AboutUsBean.class) {
            @Override
            public void onSuccess(Response<AboutUsBean> response) {
                AboutUsBean bean = response.body();
                // A null body or a false result leaves the page blank; nothing is shown here in
                // that case.
                if (bean != null && bean.result) {
                    String data = bean.data;
                    // With a null base URL the HTML has no page origin, so relative links in it do
                    // not resolve against the server.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                }
            }
        });
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                // A title is set only for types 1 and 0; any other value keeps the title that
                // setupToolbar gave.
                switch (agreeType) {
                    case 1:
                        toolbar.setTitle("注册及服务协议");
                        break;
                    case 0:
                        toolbar.setTitle("隐私政策条款");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, the same tag that was passed to post above.
        HttpUtils.getInstance().cancel(this);
    }
}
