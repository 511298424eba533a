/*
 * Shows one notification's details. preCreate reads a toolbar title and a NotificationItem
 * Parcelable from the launching intent. initView sets up the toolbar, then puts the item's title
 * into titleTv and renders its content as HTML into contentTv. Images in that HTML are loaded
 * through TextViewImageGetter. When the intent lacks an item, both text views keep their layout
 * text, and an empty title leaves the toolbar title unchanged.
 */
package com.cyvilor.merchant.home;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.home.bean.HomeInfoBean;
import com.cyvilor.merchant.util.TextViewImageGetter;

public class NotificationActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private String title;
    private HomeInfoBean.HomeInfoData.NotificationItem item;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("notification_title");
            // Returns null when the extra is absent, and setupContent then skips filling the text
            // views.
            item = intent.getParcelableExtra("notification_data");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        setupContent();
    }

    private void setupContent() {
        if (!TextUtils.isEmpty(title)) {
            // Posted so the title is applied after initView returns rather than immediately.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    toolbar.setTitle(title);
                }
            });
        }

        if (item != null) {
            String content = item.title;
            titleTv.setText(content);

            content = item.content;
            TextViewImageGetter imageGetter = new TextViewImageGetter(contentTv);
            // The null tag handler means HTML tags that fromHtml does not support are ignored.
            // Image tags are resolved through imageGetter.
            Spanned spanned = Html.fromHtml(content, imageGetter,null);
            contentTv.setText(spanned);
        }
    }
}
