/*
 * Shows one store's details, loaded by posting shop_sub_id to /user/mystoredate, and lets the user
 * change the service phone, business hours and logo. preCreate reads the store id from the intent,
 * and initView decides whether the join row is visible and then loads the detail. The loaded store
 * becomes storeInfo, the baseline that isFormChanged compares against. A picked photo is turned
 * into base64 on a single background thread, handed back through messageHandler, kept in
 * logoBase64 and previewed. Saving posts to the same path with flag 1, and is skipped when nothing
 * differs from the baseline.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.bean.StoreDetailBean;
import com.cyvilor.merchant.menu.dialog.ChoosePhotoDialog;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.salecard.EditInfoActivity;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoreDetailActivity extends BaseChoosePhotoActivity implements View.OnClickListener, ChoosePhotoDialog.PhotoListener, TimePickerDialog.TimePickerListener {


    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_photo_iv)
    ImageView storePhotoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.manage_type_tv)
    TextView manageTypeTv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.business_time_ll)
    LinearLayout businessTimeLl;
    @BindView(R.id.join_youping_ll)
    LinearLayout joinYouPingLl;
    @BindView(R.id.audit_state_tv)
    TextView auditStateTv;
    @BindView(R.id.store_uid)
    TextView store_uid;

    /**
     * Required. preCreate closes the screen when the intent gives none, and both requests send it
     * as shop_sub_id.
     */
    private String storeId;
    /**
     * Base64 of a newly picked logo, null until a photo has been processed. Any non-empty value
     * alone makes the form count as changed, and it is sent as a JPEG data URL.
     */
    private String logoBase64;
    private StoreDetailBean.StoreDetailData.StoreDetailInfo storeInfo;
    /**
     * Parsed from the intent's meng_status string, and stays 0 when that string is absent; only
     * the value 7 can make the join row visible.
     */
    private int mengStatus;
    /**
     * A single thread, so picked photos are processed one at a time, in the order they were
     * picked.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Carries the background photo result to onMessage as message 1.
     */
    private WeakHandler messageHandler;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            storeId = intent.getStringExtra("store_id");
            String mengStatusStr = intent.getStringExtra("meng_status");
            if (!TextUtils.isEmpty(mengStatusStr)) {
                // A non-numeric meng_status makes parseInt throw NumberFormatException.
                mengStatus = Integer.parseInt(mengStatusStr);
            }
        }
        // Without a store id there is nothing to load, so a toast is shown and the screen closes.
        if (TextUtils.isEmpty(storeId)) {
            Toast.makeText(this, "该门店不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected boolean needCrop() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);

        PrefsManager.getInstance().getIntOrDefault("key_member_shift");
        boolean verified = true;
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        // verified starts as true and becomes false only when user data has a meng_status other
        // than "0". The join row shows only when that is so and the intent's mengStatus is 7. For
        // example, user status "1" with mengStatus 7 shows the row, while user status "0" hides it
        // whatever mengStatus is.
        if (userData != null && !TextUtils.isEmpty(userData.user_info.meng_status)) {
            verified = userData.user_info.meng_status.equals("0");
        }
        if (verified || mengStatus != 7) {
            joinYouPingLl.setVisibility(View.GONE);
        } else {
            if (!verified && mengStatus == 7) {
                joinYouPingLl.setVisibility(View.VISIBLE);
            } else {
                joinYouPingLl.setVisibility(View.GONE);
            }
        }
        // Created before loadStoreDetail runs and before any photo can be picked, so message 1
        // always has a handler.
        messageHandler = new WeakHandler(this);
        storePhotoIv.setOnClickListener(this);
        businessTimeLl.setOnClickListener(this);
        joinYouPingLl.setOnClickListener(this);
        loadStoreDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        // Reuses the add-store menu, with the commit item retitled as save.
        menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                saveStoreInfo();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveStoreInfo() {
        boolean editChanged = isFormChanged();
        if (!editChanged) {
            Toast.makeText(this, "信息未更改, 无需提交", Toast.LENGTH_SHORT).show();
        } else {
            String phone = phoneEdit.getText().toString().trim();
            String businessTime = businessTimeTv.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();

            // logo_img is null when no new photo was picked. Unlike loadStoreDetail, which posts
            // to the same path, this request adds flag 1.
            params.put("shop_sub_id", storeId);
            params.put("flag", 1);
            params.put("shop_time", businessTime);
            params.put("logo_img", TextUtils.isEmpty(logoBase64) ? null :
                    "data:image/jpeg;base64," + logoBase64);
            params.put("service_phone", phone);
            // The loading dialog is dismissed in both callbacks, and the screen closes only on a
            // true result.
            showLoadingDialog("提交中...");
            HttpUtils.getInstance().post("/user/mystoredate", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    dismissLoadingDialog();
                    BaseBean body = response.body();
                    if (body != null) {
                        if (body.result) {
                            Toast.makeText(StoreDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(StoreDetailActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * The form counts as changed unless all three hold: no new logo, the trimmed phone equals the
     * baseline service_phone, and the trimmed hours equal the baseline shop_time. Before the
     * detail loads, storeInfo is null and the form always counts as changed. Baseline values are
     * not trimmed, so a stored value with surrounding spaces never matches.
     */
    private boolean isFormChanged() {
        boolean editChanged = true;
        if (storeInfo != null) {
            String phone = phoneEdit.getText().toString().trim();
            String businessTime = businessTimeTv.getText().toString().trim();
            if (TextUtils.isEmpty(logoBase64) && phone.equals(storeInfo.service_phone)
                    && businessTime.equals(storeInfo.shop_time)) {
                editChanged = false;
            }
        }
        return editChanged;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_photo_iv:
                // The chosen photo comes back through onPhotosReady.
                showChoosePhotoDialog(101, 3);
                break;
            case R.id.business_time_ll:
                showTimePicker();
                break;
            case R.id.join_youping_ll:
                // Opens EditInfoActivity for the same store id and closes this screen.
                Intent intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void showTimePicker() {
        // Reuses a dialog already registered under this tag and shows it only when it is not
        // added, so repeated taps do not stack pickers.
        String tagTimePicker = "tag_show_time_picker";
        android.support.v4.app.Fragment prev = getSupportFragmentManager().findFragmentByTag(tagTimePicker);
        if (prev == null) {
            prev = new DayTimePickerDialog();
        }
        DayTimePickerDialog timePickerDialog = (DayTimePickerDialog) prev;
        if (!timePickerDialog.isAdded()) {
            timePickerDialog.show(getSupportFragmentManager(), tagTimePicker);
        }
    }

    @Override
    public void onPhotoDialogCancel() {
    }

    private void loadLogo(String logoUrl) {
        // Center-crops the image and rounds its corners with a radius of 10 pixels. Both caches
        // are skipped, so a new file or URL is always loaded fresh, and the default header image
        // serves as the placeholder and thumbnail.
        MultiTransformation multiTransformation = new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(10, 0));
        GlideHelper.with(this)
                .load(logoUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .placeholder(R.drawable.ic_default_header)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .thumbnail(Glide.with(this).load(Integer.valueOf(R.drawable.ic_default_header)))
                .into(storePhotoIv);
    }

    @Override
    public void onTimeSelected(long begin, String beginTime, long end, String endTime) {
        // Each string is kept from index 11 on and the two parts are joined with a hyphen, so both
        // strings must be at least 11 characters long or substring throws. For example, an
        // 11-character prefix before 09:00 and before 18:00 gives 09:00-18:00.
        StringBuffer buffer = new StringBuffer();
        buffer.append(beginTime.substring(11)).append("-").append(endTime.substring(11));
        businessTimeTv.setText(buffer.toString());
    }

    @Override
    public void onPickerDismissed() {
    }

    @Override
    protected void onPhotosReady(List<String> photos, int requestCode) {
        // Only the first path is used, and a null or empty list does nothing.
        if (photos != null && !photos.isEmpty()) {
            uploadLogo(photos.get(0));
        }
    }

    private void uploadLogo(String path) {
        // The conversion runs on the executor thread. Its callback posts message 1 with a Pair of
        // the base64 string and the file, so the field and the preview are set in onMessage on the
        // handler's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Downloader.getInstance().download(path, new DownloadCallback() {
                    @Override
                    public void onDownloaded(String base64Str, File file) {
                        Pair<String, File> valuePair = new Pair<>(base64Str, file);
                        messageHandler.obtainMessage(1, valuePair).sendToTarget();
                    }
                });
            }
        });
    }


    @Override
    public void onMessage(Message msg) {
        // Only message 1 is handled: it stores the base64 for saving and previews the local file
        // at once.
        switch (msg.what) {
            case 1:
                Object obj = msg.obj;
                if (obj != null && obj instanceof Pair) {
                    Pair<String, File> valuePair = (Pair<String, File>) msg.obj;
                    logoBase64 = valuePair.first;
                    loadLogo(valuePair.second.getAbsolutePath());
                }
                break;
        }
    }

    private void loadStoreDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_sub_id", storeId);
        // The isDestroyed check keeps a late result from filling the views of a closed screen.
        HttpUtils.getInstance().post("/user/mystoredate", params, this, new JsonCallback<StoreDetailBean>(StoreDetailBean.class) {
            @Override
            public void onSuccess(Response<StoreDetailBean> response) {
                StoreDetailBean body = response.body();
                if (body != null) {
                    if (body.result && !isDestroyed) {
                        showStoreDetail(body.data);
                    } else {
                        Toast.makeText(StoreDetailActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showStoreDetail(StoreDetailBean.StoreDetailData data) {
        // A null data or store leaves the form empty and storeInfo null, so isFormChanged keeps
        // reporting a change.
        if (data != null && data.store != null) {
            StoreDetailBean.StoreDetailData.StoreDetailInfo store = data.store;
            // Kept as the baseline that isFormChanged compares the form against.
            storeInfo = store;
            if (!TextUtils.isEmpty(store.logo_img)) {
                // logo_img is a path appended to the application's upload URL.
                String logoUrl = BaseApplication.getInstance().getUploadUrl() + store.logo_img;
                loadLogo(logoUrl);
            }
            nameTv.setText(store.shop_name);
            storeNameTv.setText(store.shop_name);
            addressTv.setText(store.address);
            manageTypeTv.setText(store.wx_id);
            phoneEdit.setText(store.service_phone);
            // Moves the cursor to the end of the loaded phone number.
            phoneEdit.setSelection(phoneEdit.getText().toString().length());

            businessTimeTv.setText(store.shop_time);
            store_uid.setText(store.id);
            int status = store.shop_status;
            // The status maps as follows: 0 shows unverified, -1 shows audit failed, 1 shows under
            // review and 2 shows approved. Any other value hides the badge.
            if (status == 0) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("未认证");
            } else if (status == -1) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_audit_fail);
                auditStateTv.setText(" 审核失败");
            } else if (status == 1) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("审核中");
            } else if (status == 2) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("审核成功");
            } else {
                auditStateTv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, including a save or load still pending.
        HttpUtils.getInstance().cancel(this);
    }
}
