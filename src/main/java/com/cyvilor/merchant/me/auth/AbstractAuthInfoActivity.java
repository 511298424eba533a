/*
 * Base screen for collecting a merchant's verification photos and business-license details;
 * subclasses supply the upload step through onUploadClick. initView wires the listeners, fetches
 * the unauthenticated shop's sub id into shopSubId and sizes the six photo slots. Tapping a slot
 * opens the photo chooser with a slot code. onPhotosReady then fetches the first chosen file on a
 * background executor and posts it through messageHandler, so onMessage stores the name and shows
 * the image on the main thread. Subclasses read the path fields and shopSubId once
 * checkRequiredPhotos passes.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.home.bean.NamedFile;
import com.cyvilor.merchant.me.auth.bean.UnAuthStoreBean;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractAuthInfoActivity extends BaseChoosePhotoActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Each path field holds the name the downloader returned for the picked photo. It stays empty
     * until a photo arrives, and checkRequiredPhotos treats empty as missing.
     */
    protected String identityPosPhotoPath;
    protected String identityNegPhotoPath;
    protected String identityHandheldPhotoPath;
    protected String bankCardPhotoPath;
    protected String storeHeaderPhotoPath;
    protected String licensePhotoPath;
    /**
     * Sub id of the unauthenticated shop, filled by loadUnauthShop. It stays 0 until that request
     * succeeds with a non-empty list.
     */
    protected int shopSubId;

    /**
     * Extra key under which onClick passes shopSubId to HelpJoinActivity.
     */
    public static String shopIdExtraKey = "no_attest_shop_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.identity_positive_iv)
    ImageView identityPosIv;
    @BindView(R.id.identity_negative_iv)
    ImageView identityNegIv;
    @BindView(R.id.identity_handheld_iv)
    ImageView identityHandheldIv;
    @BindView(R.id.bank_card_iv)
    ImageView bankCardIv;
    @BindView(R.id.store_header_iv)
    ImageView storeHeaderIv;
    @BindView(R.id.license_iv)
    ImageView licenseIv;
    @BindView(R.id.license_num_edit)
    EditText licenseNumEdit;
    @BindView(R.id.license_name_edit)
    EditText licenseNameEdit;
    @BindView(R.id.license_address_edit)
    EditText licenseAddressEdit;
    @BindView(R.id.upload_btn)
    Button uploadBtn;
    @BindView(R.id.invite_join)
    LinearLayout inviteJoin;
    @BindView(R.id.business_cb)
    CheckBox businessCb;
    @BindView(R.id.business_remain_ll)
    LinearLayout bussinessRemain;


    /**
     * Runs the photo downloads off the main thread. It is shut down and cleared in onDestroy.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Carries download results back to onMessage. It is created in initView before any photo can
     * be chosen.
     */
    private WeakHandler messageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_merchant_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must exist before bindClickListeners makes the slots clickable, because every download
        // callback posts through it.
        messageHandler = new WeakHandler(this);
        setupToolbar(toolbar);
        bindClickListeners();
        loadUnauthShop();
        setImageHeights();
    }

    /**
     * Posts with no parameters. If the body's result is true and its data is non-null, each entry
     * overwrites shopSubId, so the last entry wins; an empty list leaves it unchanged. A false
     * result or null data shows the server message. A null body, or an error that reaches only the
     * base callback, changes nothing here.
     */
    private void loadUnauthShop() {
        HttpUtils.getInstance().post("/user/getunauthshop", null, this,
                new JsonCallback<UnAuthStoreBean>(UnAuthStoreBean.class) {
                    @Override
                    public void onSuccess(Response<UnAuthStoreBean> response) {
                        UnAuthStoreBean bean = response.body();
                        if (bean != null) {
                            if (bean.result && bean.data != null) {
                                if (!bean.data.isEmpty()) {
                                    for (UnAuthStoreBean.UnAuthStoreData data : bean.data) {
                                        shopSubId = data.shop_sub_id;
                                    }

                                }

                            } else {
                                Toast.makeText(AbstractAuthInfoActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UnAuthStoreBean> response) {
                        super.onError(response);
                    }
                });
    }


    private void bindClickListeners() {
        identityPosIv.setOnClickListener(this);
        identityNegIv.setOnClickListener(this);
        identityHandheldIv.setOnClickListener(this);
        bankCardIv.setOnClickListener(this);
        storeHeaderIv.setOnClickListener(this);
        licenseIv.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        inviteJoin.setOnClickListener(this);
        businessCb.setOnCheckedChangeListener(this);
    }


    private void setImageHeights() {
        // Slots keep a 1.6:1 width-to-height ratio after 26dp of margin on each side. For example,
        // on a 1080px screen where 26dp is 78px: (1080 - 156) / 1.6 = 577.5, truncated to 577.
        int imageHeight = (int) ((ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(26.0f) * 2) / 1.6f);
        identityPosIv.getLayoutParams().height = imageHeight;
        identityNegIv.getLayoutParams().height = imageHeight;
        identityHandheldIv.getLayoutParams().height = imageHeight;
        bankCardIv.getLayoutParams().height = imageHeight;
        storeHeaderIv.getLayoutParams().height = imageHeight;
        licenseIv.getLayoutParams().height = imageHeight;
        // Placeholders that stay until onMessage replaces each one with a downloaded photo.
        ImageLoader.display(this, R.drawable.bg_identity_positive, identityPosIv);
        ImageLoader.display(this, R.drawable.bg_identity_negative, identityNegIv);
        ImageLoader.display(this, R.drawable.bg_identity_handheld, identityHandheldIv);
        ImageLoader.display(this, R.drawable.bg_upload_bank_photo, bankCardIv);
        ImageLoader.display(this, R.drawable.bg_store_head_photo, storeHeaderIv);
        ImageLoader.display(this, R.drawable.bg_business_license_photo, licenseIv);
    }

    @Override
    public void onClick(View v) {
        // The second argument to showChoosePhotoDialog matches the slot codes that onMessage
        // switches on: 0 bank card, 1 and 2 identity front and back, 3 handheld, 5 store header, 6
        // license. No slot uses 4.
        switch (v.getId()) {
            case R.id.upload_btn:
                onUploadClick(v);
                break;
            case R.id.identity_positive_iv:
                showChoosePhotoDialog(102, 1);
                break;
            case R.id.identity_negative_iv:
                showChoosePhotoDialog(102, 2);
                break;
            case R.id.bank_card_iv:
                showChoosePhotoDialog(102, 0);
                break;
            case R.id.store_header_iv:
                showChoosePhotoDialog(101, 5);
                break;
            case R.id.license_iv:
                showChoosePhotoDialog(101, 6);
                break;
            case R.id.identity_handheld_iv:
                showChoosePhotoDialog(101, 3);
                break;
            case R.id.invite_join:
                Intent intent = new Intent(this, HelpJoinActivity.class);
                // shopSubId is still 0 if the shop request has not finished yet.
                intent.putExtra(shopIdExtraKey, shopSubId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Runs when the upload button is tapped. The base class does no validation before calling it.
     */
    protected abstract void onUploadClick(View v);

    /**
     * Checks the five required photos in a fixed order, shows a toast only for the first missing
     * one, and returns false. Returns true only when all five are set. The license photo is not
     * checked, so it stays optional.
     */
    protected boolean checkRequiredPhotos() {
        if (TextUtils.isEmpty(identityPosPhotoPath)) {
            Toast.makeText(this, "请选择身份证正面照", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(identityNegPhotoPath)) {
            Toast.makeText(this, "请选择身份证反面照", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(identityHandheldPhotoPath)) {
            Toast.makeText(this, "请选择手持身份证照", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankCardPhotoPath)) {
            Toast.makeText(this, "请选择银行卡照片", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeHeaderPhotoPath)) {
            Toast.makeText(this, "请选择门头照", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void onPhotosReady(List<String> fileNames, final int type) {
        // A null or empty list does nothing, and no loading dialog appears. Only the first name is
        // used, even if more were chosen.
        if (fileNames != null && !fileNames.isEmpty()) {
            final String imgName = fileNames.get(0);

            showLoadingDialog(getString(R.string.text_process));
            // The download callback runs off the main thread. It only packs the slot type into
            // arg1 and the name and file into a NamedFile, then sends the message to
            // messageHandler.
            executor.execute(() ->
                    Downloader.getInstance().download(imgName, (name, file) ->
                            messageHandler.obtainMessage(0, type, 0, new NamedFile(name, file)).sendToTarget()));
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Any NamedFile closes the loading dialog, even one with a slot code that the switch
        // ignores.
        if (msg.obj != null && msg.obj instanceof NamedFile) {
            dismissLoadingDialog();

            NamedFile namedFile = (NamedFile) msg.obj;
            // arg1 carries the type given to onPhotosReady. The name stored here is what
            // subclasses later read from the path fields.
            switch (msg.arg1) {
                case 0:
                    bankCardPhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, bankCardIv);
                    break;
                case 1:
                    identityPosPhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, identityPosIv);
                    break;
                case 2:
                    identityNegPhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, identityNegIv);
                    break;
                case 3:
                    identityHandheldPhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, identityHandheldIv);
                    break;
                case 5:
                    storeHeaderPhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, storeHeaderIv);
                    break;
                case 6:
                    licensePhotoPath = namedFile.name;
                    ImageLoader.display(getApplicationContext(), namedFile.file, licenseIv);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets running downloads finish but accepts no new tasks. The null check guards
        // against a second call.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box disables the license inputs, and unchecking enables them.
        setLicenseEditable(isChecked);
    }

    /**
     * isAuth true turns off editing of the three license fields and taps on the license photo
     * slot; false turns them back on. Text already entered is kept either way.
     */
    public void setLicenseEditable(boolean isAuth) {
        licenseAddressEdit.setEnabled(!isAuth);
        licenseNameEdit.setEnabled(!isAuth);
        licenseNumEdit.setEnabled(!isAuth);
        licenseIv.setEnabled(!isAuth);
    }
}
