/*
 * Read-only identity verification screen. initView sizes the three document images and shows local
 * placeholders, then posts /user/authinfo with flag 1 and fills in the name, ID number and images
 * from the reply. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.login.bean.IdentityAuthBean;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SettingIdentityAuthActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.name_tv)
  TextView nameTv;

  @BindView(R.id.identity_tv)
  TextView identityTv;

  @BindView(R.id.identity_positive_iv)
  ImageView identityPositiveIv;

  @BindView(R.id.identity_negative_iv)
  ImageView identityNegativeIv;

  @BindView(R.id.identity_handheld_iv)
  ImageView identityHandheldIv;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_identity_auth;
  }

  @Override
  protected void initView() {
    setupToolbar(toolbar);
    initIdentityImages();
    loadAuthInfo();
  }

  /**
   * Each image spans the screen minus 26dp on both sides at a 1.6:1 ratio. For example, a 1080px
   * screen where 26dp is 78px gives 924px wide and 577px high after the int cast.
   */
  private void initIdentityImages() {
    float width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(26.0f) * 2;
    int height = (int) (width / 1.6f);
    identityPositiveIv.getLayoutParams().height = height;
    identityNegativeIv.getLayoutParams().height = height;
    identityHandheldIv.getLayoutParams().height = height;

    ImageLoader.display(this, R.drawable.bg_identity_positive, identityPositiveIv);
    ImageLoader.display(this, R.drawable.bg_identity_negative, identityNegativeIv);
    ImageLoader.display(this, R.drawable.bg_identity_handheld, identityHandheldIv);
  }

  /**
   * Only a non-null body with result true is shown; otherwise the placeholders stay in place.
   */
  private void loadAuthInfo() {
    Map<String, Object> param = new HashMap<>();
    param.put("flag", 1);
    HttpUtils.getInstance().post("/user/authinfo", param, this, new JsonCallback<IdentityAuthBean>(IdentityAuthBean.class) {

      @Override
      public void onSuccess(Response<IdentityAuthBean> response) {
        IdentityAuthBean responseBody = response.body();
        if (responseBody != null && responseBody.result) {
          showAuthInfo(responseBody.data);
        }
      }
    });
  }

  /**
   * Each image URL is the upload base URL plus the returned path, with the matching local picture
   * as its placeholder; null data changes nothing.
   */
  private void showAuthInfo(IdentityAuthBean.IdentityAuthData data) {
    if (data != null) {
      nameTv.setText(data.realname);
      identityTv.setText(data.person_card);
      ImageLoader.displayWithPlaceholder(this, BaseApplication.getInstance().getUploadUrl() + data.img1, R.drawable.bg_identity_positive, identityPositiveIv);
      ImageLoader.displayWithPlaceholder(this, BaseApplication.getInstance().getUploadUrl() + data.img2, R.drawable.bg_identity_negative, identityNegativeIv);
      ImageLoader.displayWithPlaceholder(this, BaseApplication.getInstance().getUploadUrl() + data.img3, R.drawable.bg_identity_handheld, identityHandheldIv);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    HttpUtils.getInstance().cancel(this);
  }
}
