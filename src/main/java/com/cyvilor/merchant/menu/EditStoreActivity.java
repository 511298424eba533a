/*
 * Lets a merchant correct a store whose review failed and send it again. On start it reads
 * store_id from the intent, posts it to /user/shopcheck and fills the form from the returned audit
 * record, unlocking each of the three document photos whose status is 0. A picked photo is fetched
 * on a worker thread and handed back through uiHandler, where onMessage records its returned name
 * by photo type. Commit runs validateInput, then uploadImage walks indices 0 to 3, posting each
 * changed photo to /user/shopcheckedit one after another, and ends with submitStoreInfo posting
 * the text fields to the same endpoint.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.NamedFile;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.menu.bean.AuditFailStoreBean;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.AddressPicker;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Besides the form screen, it receives address and category picks and business-hour ranges from
 * its dialogs through the two listener interfaces.
 */
public class EditStoreActivity extends BaseChoosePhotoActivity implements View.OnClickListener,
        AddressPicker.OnAddressSelectedListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_pic_iv)
    ImageView storePicIv;
    @BindView(R.id.store_pic_rl)
    RelativeLayout storePicRl;
    @BindView(R.id.store_header_iv)
    ImageView storeHeaderIv;
    @BindView(R.id.store_header_rl)
    RelativeLayout storeHeaderRl;
    @BindView(R.id.business_license_iv)
    ImageView businessLicenseIv;
    @BindView(R.id.license_rl)
    RelativeLayout licenseRl;
    @BindView(R.id.store_address_tv)
    protected TextView storeAddressTv;
    @BindView(R.id.store_address_ll)
    LinearLayout storeAddressLl;
    @BindView(R.id.category_type_tv)
    TextView categoryTypeTv;
    @BindView(R.id.category_type_ll)
    LinearLayout categoryTypeLl;
    @BindView(R.id.store_name_Edit)
    protected EditText storeNameEdit;
    @BindView(R.id.detail_address_edit)
    protected EditText detailAddressEdit;
    @BindView(R.id.business_license_edit)
    protected EditText businessLicenseEdit;
    @BindView(R.id.store_mobile_edit)
    protected TextView storeMobileEdit;
    @BindView(R.id.business_time_tv)
    protected TextView businessTimeTv;
    @BindView(R.id.business_time_ll)
    LinearLayout businessTimeLl;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.indoor_photo_iv)
    ImageView indoorPhotoIv;
    @BindView(R.id.indoor_photo_tv)
    TextView indoorPhotoTv;
    @BindView(R.id.indoor_photo_rl)
    RelativeLayout indoorPhotoRl;
    @BindView(R.id.store_header_tv)
    TextView storeHeaderTv;
    @BindView(R.id.license_tv)
    TextView licenseTv;
    @BindView(R.id.audit_fail_tv)
    TextView auditFailTv;
    @BindView(R.id.audit_fail_ll)
    LinearLayout auditFailLl;

    /**
     * Store key read from the intent; sent as shop_sub_id when loading the audit record, with the
     * store photo upload and with the final submit.
     */
    private String storeId;
    /**
     * Audit record from /user/shopcheck; it stays null until that request succeeds, and
     * validateInput refuses to submit while it is null.
     */
    private AuditFailStoreBean.AuditFailStoreData auditFailData;
    /**
     * Taken from the audit record and sent as verify_id with every /user/shopcheckedit request.
     */
    private String verifyId;
    /**
     * Comma-joined area ids of the last address pick, built in onAddressSelected.
     */
    protected String areaIds;
    /**
     * Category id sent as wx_id; it starts from the audit record and is replaced by a category
     * pick.
     */
    private String categoryId;
    /**
     * Reused across address picks; cleared with setLength(0) rather than built anew.
     */
    private StringBuffer areaBuilder;

    /**
     * Runs each photo download off the UI thread; a cached pool starts a new thread when all
     * existing ones are busy.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Download results are posted through this handler. onMessage reads arg1 as the photo type.
     */
    private WeakHandler uiHandler;
    /**
     * Names of photos picked this session, set in onMessage. An empty value means that photo was
     * not changed, so uploadImage skips it and validateInput falls back to the audit record.
     */
    private String indoorImage;
    private String storeImage;
    private String headerImage;
    private String licenseImage;

    /**
     * Reads the store id before the layout is built; with no intent or an empty id it shows a
     * toast and finishes the activity.
     */
    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            storeId = intent.getStringExtra("store_id");
        }
        if (TextUtils.isEmpty(storeId)) {
            Toast.makeText(this, "该门店不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_store;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        bindListeners();
        setImageSizes();
        loadAuditInfo();
        uiHandler = new WeakHandler(this);
    }

    /**
     * Disables the three document photo boxes until fillAuditInfo finds a status of 0 for them;
     * the store photo box and the other rows are clickable at once.
     */
    private void bindListeners() {
        indoorPhotoRl.setEnabled(false);
        storeHeaderRl.setEnabled(false);
        licenseRl.setEnabled(false);

        storePicRl.setOnClickListener(this);
        storeAddressLl.setOnClickListener(this);
        categoryTypeLl.setOnClickListener(this);
        businessTimeLl.setOnClickListener(this);
        indoorPhotoRl.setOnClickListener(this);
        storeHeaderRl.setOnClickListener(this);
        licenseRl.setOnClickListener(this);

        commitBtn.setOnClickListener(this);
    }

    private void setImageSizes() {
        // Each box keeps a 1.6 width-to-height ratio over the screen width less 26 dp on each
        // side. With a width of 1080 and dpToPx(26) returning 78, the height is (1080 - 156) / 1.6
        // = 577.5, cast down to 577.
        int imageHeight = (int) ((ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(26.0F) * 2) / 1.6f);
        indoorPhotoRl.getLayoutParams().height = imageHeight;
        storeHeaderRl.getLayoutParams().height = imageHeight;
        licenseRl.getLayoutParams().height = imageHeight;
        indoorPhotoTv.getLayoutParams().height = imageHeight;
        storeHeaderTv.getLayoutParams().height = imageHeight;
        licenseTv.getLayoutParams().height = imageHeight;
        // These placeholder drawables stay until fillAuditInfo or onMessage loads a real image.
        ImageLoader.display(this, R.drawable.bg_indoor_photo, indoorPhotoIv);
        ImageLoader.display(this, R.drawable.bg_store_head_photo, storeHeaderIv);
        ImageLoader.display(this, R.drawable.bg_business_license_photo, businessLicenseIv);
    }

    @Override
    public void onClick(View view) {
        // The showChoosePhotoDialog type (3 to 6) comes back as arg1 in onMessage, and both
        // switches must use the same numbers. SelectAddressDialog type 0 is the address and 1 is
        // the category, matching the branch in onAddressSelected.
        switch (view.getId()) {
            case R.id.commit_btn:
                // The loading dialog stays up through the whole upload chain; the error and
                // false-result paths dismiss it, as does a successful submit.
                if (validateInput()) {
                    showLoadingDialog("提交中...");
                    uploadImage(0);
                }
                break;
            case R.id.store_pic_rl:  // 选择门店图片
                showChoosePhotoDialog(101, 3);
                break;
            case R.id.indoor_photo_rl:
                showChoosePhotoDialog(101, 4);
                break;
            case R.id.store_header_rl:
                showChoosePhotoDialog(101, 5);
                break;
            case R.id.license_rl:
                showChoosePhotoDialog(101, 6);
                break;
            case R.id.store_address_ll:
                // The dialog reports back through onAddressSelected with the type given here.
                SelectAddressDialog.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.category_type_ll:
                SelectAddressDialog.newInstance(1).show(getSupportFragmentManager(), "");
                break;
            case R.id.business_time_ll:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        // Reuses a dialog already registered under this tag, and the isAdded check keeps a second
        // tap from showing it twice.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
        DayTimePickerDialog dialog = fragment == null ? new DayTimePickerDialog() : (DayTimePickerDialog) fragment;
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "tag_show_time_picker");
        }
    }

    /**
     * Fetches the audit record for storeId; a false result shows the server message and leaves
     * auditFailData null, so validateInput will refuse to submit.
     */
    private void loadAuditInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_sub_id", storeId);
        HttpUtils.getInstance().post("/user/shopcheck", params, this,
                new JsonCallback<AuditFailStoreBean>(AuditFailStoreBean.class) {
                    @Override
                    public void onSuccess(Response<AuditFailStoreBean> response) {
                        AuditFailStoreBean bean = response.body();
                        if (bean != null) {
                            if (bean.result) {
                                fillAuditInfo(bean.data);
                            } else {
                                Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Copies the audit record into the form and keeps it for validation and upload; a null record
     * changes nothing.
     */
    private void fillAuditInfo(AuditFailStoreBean.AuditFailStoreData data) {
        if (data != null) {
            auditFailData = data;
            verifyId = auditFailData.verify_id;
            // data.mark is inserted into the text_audit_fail_reason format string.
            auditFailTv.setText(String.format(getString(R.string.text_audit_fail_reason), data.mark));
            if (!TextUtils.isEmpty(auditFailData.logo_img)) {
                // Stored image paths are relative and are shown by prefixing the upload URL from
                // BaseApplication.
                ImageLoader.display(getApplicationContext(), BaseApplication.getInstance().getUploadUrl() + auditFailData.logo_img, storePicIv);
            }
            storeNameEdit.setText(data.shop_name);
            // Puts the cursor after the loaded name.
            storeNameEdit.setSelection(storeNameEdit.getText().toString().length());

            storeAddressTv.setText(data.provinces);
            detailAddressEdit.setText(data.address);
            categoryId = auditFailData.wx_id;
            categoryTypeTv.setText(data.wx_name);

            storeMobileEdit.setText(data.service_phone);
            businessTimeTv.setText(data.shop_time);
            businessLicenseEdit.setText(data.permit_num);

            String indoorImage = data.img4;
            int indoor_status = data.img4_status;
            if (!TextUtils.isEmpty(indoorImage)) {
                ImageLoader.display(this, BaseApplication.getInstance().getUploadUrl() + indoorImage, indoorPhotoIv);
            }
            // A status of 0 unlocks this box for a new photo and shows its overlay text; any other
            // status leaves it disabled as bindListeners set it. The same rule applies to img5 and
            // img8 below, and validateInput demands a new photo only for these.
            if (indoor_status == 0) {
                indoorPhotoRl.setEnabled(true);
                indoorPhotoRl.setOnClickListener(this);
                indoorPhotoTv.setVisibility(View.VISIBLE);
            }

            String headerImg = data.img5;
            int header_status = data.img5_status;
            if (!TextUtils.isEmpty(headerImg)) {
                ImageLoader.display(this, BaseApplication.getInstance().getUploadUrl() + headerImg, storeHeaderIv);
            }
            if (header_status == 0) {
                storeHeaderRl.setEnabled(true);
                storeHeaderRl.setOnClickListener(this);
                storeHeaderTv.setVisibility(View.VISIBLE);
            }

            String licenseImage = data.img8;
            int license_status = data.img8_status;
            if (!TextUtils.isEmpty(licenseImage)) {
                ImageLoader.display(this, BaseApplication.getInstance().getUploadUrl() + licenseImage, businessLicenseIv);
            }
            if (license_status == 0) {
                licenseRl.setEnabled(true);
                licenseRl.setOnClickListener(this);
                licenseTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAddressSelected(int type, CityListBean.CityData provinceData, CityListBean.CityData cityData,
                                  CityListBean.CityData districtData, String pickedString, String id) {
        // An empty pick is ignored. Type 0 is an address pick; any other type is a category pick
        // whose id replaces categoryId.
        if (!TextUtils.isEmpty(pickedString)) {
            if (type == 0) {
                storeAddressTv.setText(pickedString);
                if (areaBuilder == null) {
                    areaBuilder = new StringBuffer();
                } else {
                    areaBuilder.setLength(0);
                }
                // Each level present adds its id and a comma, e.g. ids 11, 1101 and 110105 give
                // 11,1101,110105, and the trailing comma is cut below.
                if (provinceData != null) {
                    areaBuilder.append(provinceData.id).append(",");
                }
                if (cityData != null) {
                    areaBuilder.append(cityData.id).append(",");
                }
                if (districtData != null) {
                    areaBuilder.append(districtData.id).append(",");
                }
                String areaString = areaBuilder.toString();
                // When no level was given the string is empty and areaIds keeps its old value.
                if (areaString.length() > 1) {
                    areaIds = areaBuilder.toString().substring(0, areaString.length() - 1);
                }
            } else {
                categoryId = id;
                categoryTypeTv.setText(pickedString);
            }
        }
    }

    @Override
    protected void onPhotosReady(List<String> mSelectPath, final int photoType) {
        // Only the first selected path is used; a null or empty list does nothing.
        if (mSelectPath != null && !mSelectPath.isEmpty()) {
            final String path = mSelectPath.get(0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Downloader.getInstance().download(path, new DownloadCallback() {
                        @Override
                        public void onDownloaded(String name, File file) {
                            // what is 0, arg1 carries the photo type and obj the NamedFile, which
                            // onMessage unpacks.
                            uiHandler.obtainMessage(0, photoType, 0, new NamedFile(name, file)).sendToTarget();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onMessage(Message msg) {
        final Object obj = msg.obj;
        // Messages without a NamedFile are dropped.
        if (obj == null || !(obj instanceof NamedFile)) {
            return;
        }
        NamedFile namedFile = (NamedFile) obj;
        // arg1 carries the photo type passed to showChoosePhotoDialog
        switch (msg.arg1) {
            case 3:
                // The store photo has no overlay text, so only the image is replaced.
                storeImage = namedFile.name;
                ImageLoader.display(getApplicationContext(), namedFile.file, storePicIv);
                break;
            case 4:
                indoorImage = namedFile.name;
                // Hiding the overlay text lets the new photo show.
                indoorPhotoTv.setVisibility(View.GONE);
                ImageLoader.display(getApplicationContext(), namedFile.file, indoorPhotoIv);
                break;
            case 5:
                headerImage = namedFile.name;
                storeHeaderTv.setVisibility(View.GONE);
                ImageLoader.display(getApplicationContext(), namedFile.file, storeHeaderIv);
                break;
            case 6:
                licenseImage = namedFile.name;
                licenseTv.setVisibility(View.GONE);
                ImageLoader.display(getApplicationContext(), namedFile.file, businessLicenseIv);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeSelected(long startMillis, String startString, long endMillis, String endString) {
        StringBuffer buffer = new StringBuffer();
        // Keeps each string from index 11 onward and joins the two with a dash; a string shorter
        // than 11 characters throws StringIndexOutOfBoundsException.
        String start = startString.substring(11);
        String end = endString.substring(11);
        buffer.append(start).append("-").append(end);
        businessTimeTv.setText(buffer.toString());
    }

    /**
     * Closing the picker leaves the shown hours unchanged.
     */
    @Override
    public void onPickerDismissed() {
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem, returning true when
     * none is found.
     */
    private boolean validateInput() {
        boolean validate = false;
        if (auditFailData == null) {
            Toast.makeText(this, "获取店铺信息错误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeImage) && TextUtils.isEmpty(auditFailData.logo_img)) {
            Toast.makeText(this, "请选择门店照片", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeAddressTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择门店地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detailAddressEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(categoryTypeTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择经营类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(businessLicenseEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写营业执照号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(indoorImage) && auditFailData.img4_status == 0) {
            Toast.makeText(this, "请重新上传内景照", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(headerImage) && auditFailData.img5_status == 0) {
            Toast.makeText(this, "请重新上传门头照", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(licenseImage) && auditFailData.img8_status == 0) {
            Toast.makeText(this, "请重新上传营业执照", Toast.LENGTH_SHORT).show();
        } else {
            validate = true;
        }
        return validate;
    }

    // Uploads the changed images one after another, then submits the store info.
    private void uploadImage(final int index) {
        // Index 0 to 3 maps to logo_img, img4, img5 and img8. An unchanged photo recurses straight
        // to the next index, and index 3 leads to submitStoreInfo; e.g. with only licenseImage
        // set, indices 0, 1 and 2 are skipped and one request for img8 is sent before the submit.
        LogUtils.info("store_edit", "Upload image index: " + index);
        if (index == 0 && TextUtils.isEmpty(storeImage)) { // 如果门店图没有改变，跳过
            uploadImage(1);
            return;
        } else if (index == 1 && TextUtils.isEmpty(indoorImage)) {
            uploadImage(2);
            return;
        } else if (index == 2 && TextUtils.isEmpty(headerImage)) {
            uploadImage(3);
            return;
        } else if (index == 3 && TextUtils.isEmpty(licenseImage)) {
            submitStoreInfo();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // shop_sub_id is added only for the store photo request; verify_id goes with every one.
        if (index == 0) {
            params.put("shop_sub_id", storeId);
        }
        params.put("verify_id", verifyId);
        if (index == 0) {
            // The stored name is appended to a JPEG data-URI prefix and sent as that string.
            params.put("logo_img", "data:image/jpeg;base64," + storeImage);
            LogUtils.error("store_edit", "Upload store image.");
        } else if (index == 1) {
            params.put("img4", "data:image/jpeg;base64," + indoorImage);
            LogUtils.error("store_edit", "Upload indoor image.");
        } else if (index == 2) {
            params.put("img5", "data:image/jpeg;base64," + headerImage);
            LogUtils.error("store_edit", "Upload store header image.");
        } else {
            params.put("img8", "data:image/jpeg;base64," + licenseImage);
            LogUtils.error("store_edit", "Upload license image.");
        }
        HttpUtils.getInstance().post("/user/shopcheckedit", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    // A true result advances the chain, so the next request starts only after this
                    // one succeeds; a false result dismisses the dialog, shows the server message
                    // and stops.
                    if (bean.result) {
                        LogUtils.error("store_edit", "Upload index: " + index + " success.");
                        if (index == 0) {
                            uploadImage(1);
                        } else if (index == 1) {
                            uploadImage(2);
                        } else if (index == 2) {
                            uploadImage(3);
                        } else {
                            submitStoreInfo();
                        }
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "图片上传出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the trimmed form text with storeId, categoryId and verifyId; the name, area text and
     * detail address are URL-encoded, while the phone, hours and licence number are sent as typed.
     */
    private void submitStoreInfo() {
        String storeName = storeNameEdit.getText().toString().trim();
        String address = storeAddressTv.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String phone = storeMobileEdit.getText().toString().trim();
        String shopTime = businessTimeTv.getText().toString().trim();
        String license = businessLicenseEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("shop_sub_id", storeId);
        params.put("shop_name", URLEncoder.encode(storeName));
        params.put("provinces", URLEncoder.encode(address));
        params.put("address", URLEncoder.encode(detailAddress));
        params.put("wx_id", categoryId);
        params.put("service_phone", phone);
        params.put("shop_time", shopTime);
        params.put("permit_num", license);
        params.put("verify_id", verifyId);

        // Same endpoint as the photo uploads; this request carries the text fields instead of an
        // image.
        HttpUtils.getInstance().post("/user/shopcheckedit", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    // Success closes the screen.
                    if (bean.result) {
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                        finish();
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "提交出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cancels the HTTP requests posted with this activity as their tag argument.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
