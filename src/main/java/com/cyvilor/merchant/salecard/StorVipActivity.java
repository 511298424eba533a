/*
 * Shows the activity_stor_vip layout, then finds its toolbar by id in initView and hands it to the
 * base class's setupToolbar.
 */
package com.cyvilor.merchant.salecard;

import android.support.v7.widget.Toolbar;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class StorVipActivity extends BaseActivity {

        private Toolbar toolbar;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_stor_vip;
        }

        @Override
        protected void initView() {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupToolbar(toolbar);
        }


}
