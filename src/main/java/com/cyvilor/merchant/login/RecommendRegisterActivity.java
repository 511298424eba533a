/*
 * Shows the activity_recommend_register layout, with no view setup or behavior of its own.
 */
package com.cyvilor.merchant.login;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class RecommendRegisterActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_register;
    }

    @Override
    protected void initView() {

    }
}
