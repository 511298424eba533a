/*
 * Shows the QR code used for binding, loaded as an image from the server. The id and type come
 * from the intent, and the image URL is built from the upload address stored in the login data.
 * The title is set after a delay through the toolbar's message queue.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.util.ScreenUtil;

public class BindQRCodeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bind_qrcode_iv)
    ImageView bindQRCodeIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_qrcode;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        String id = getIntent().getStringExtra("id");
        // A missing "type" extra becomes 0, which blocks loading the image below.
        int type = getIntent().getIntExtra("type", 0);

        // The MATCH_PARENT values given to the constructor are replaced at once. The image ends up
        // a fixed 220×220 dp square with a 25 dp top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ScreenUtil.dpToPx(220.0F);
        params.height = ScreenUtil.dpToPx(220.0F);
        params.setMargins(0, ScreenUtil.dpToPx(25.0F), 0, 0);
        bindQRCodeIv.setLayoutParams(params);

        // Nothing is loaded unless the id is present and the type is non-zero, so the image view
        // stays blank when either is missing.
        if (!TextUtils.isEmpty(id)
                && type != 0) {
            // The URL is the login data's upload_url followed by
            // "pay/cashiernewqr?id=<id>&type=<type>". The id is not encoded, so it is put into the
            // query as given.
            String url = BaseApplication.getInstance().getLoginData().upload_url + "pay/cashiernewqr?id=" + id + "&type=" + type;
            GlideHelper.with(this).load(url).into(bindQRCodeIv);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Two nested posts delay the setTitle call by two passes of the toolbar's message queue.
        // It runs after whatever the base setup and the first pass set.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        toolbar.setTitle("绑定二维码");
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including ones other than home, so none of them reach the
        // base class.
        return true;
    }
}
