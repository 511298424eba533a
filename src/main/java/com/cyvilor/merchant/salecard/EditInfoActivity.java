/*
 * Lets a user edit one store's details and submit them to the server: name, address and
 * coordinates, business hours, business type, phone, a logo, up to three store photos and a
 * business licence. Each chosen photo is downloaded on a single background thread into a base64
 * string plus a file. The result is posted back through a WeakHandler, and onMessage stores it in
 * the field for that photo slot and shows the image. Saving reads the form into fields, checks it,
 * then posts it once. The shared preference flag "key_meng_editor_next", set by whichever button
 * was pressed, decides whether the screen reopens for the next store in the list or moves on to
 * SubmitAuditActivity.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.home.bean.NamedFile;
import com.cyvilor.merchant.login.bean.ManagerClassBean;
import com.cyvilor.merchant.login.dialog.AddressPanel;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.me.SubmitAuditActivity;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.salecard.bean.CrossStoreData;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EditInfoActivity extends BaseChoosePhotoActivity
                               implements AddressPanel.AddressCallback,LocationActivity.LocationCallback,TimePickerDialog.TimePickerListener {

    Button nextStoreBtn;

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_name_ll)
    LinearLayout store_name_ll;
    @BindView(R.id.business_img)
    ImageView businessImg;
    @BindView(R.id.logo_main_img)
    ImageView logoMainImg;
    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.logo_main_img2)
    ImageView logoImg2;
    @BindView(R.id.logo_main_img3)
    ImageView logoImg3;
    @BindView(R.id.store_catager)
    LinearLayout storeCatager;
    @BindView(R.id.store_address)
    LinearLayout storeAddress;
    @BindView(R.id.join_store_time)
    LinearLayout joinStoreTime;
    @BindView(R.id.store_vip_go_open)
    LinearLayout openVip;
    @BindView(R.id.store_name_edit)
    EditText storeNameEdit;
    @BindView(R.id.store_sale_type)
    TextView storeSaleType;
    @BindView(R.id.store_sale)
    TextView storeSale;
    @BindView(R.id.store_vip)
    LinearLayout storeVip;

    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.store_address_detail)
    EditText storeAddressDetail;
    @BindView(R.id.phone_for_store)
    EditText phoneForStore;
    @BindView(R.id.save_store_btn)
    Button saveStoreBtn;

    @BindView(R.id.logo_main_delete)
    ImageView logo_main_delete;
    @BindView(R.id.logo_img2_delete)
    ImageView logo_img2_delete;
    @BindView(R.id.logo_img3_delete)
    ImageView logo_img3_delete;

    @BindView(R.id.logo_img_main_rl)
    RelativeLayout logo_img_main_rl;
    @BindView(R.id.logo_img2_rl)
    RelativeLayout logo_img2_rl;
    @BindView(R.id.logo_img3_rl)
    RelativeLayout logo_img3_rl;


    protected String categoryId;

    /**
     * One worker thread, so photo downloads run one after another in the order they were
     * requested.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Each *Content field holds a slot's base64 string from onMessage; the delete handlers set the
     * literal "0", and a slot never picked stays null.
     */
    protected String logoImgContent;

    protected String businessLicenseContent;

    protected String logoMainContent;

    private String shopName;

    protected String logoImg2Content;

    protected String logoImg3Content;

    protected String businessHours;

    /**
     * Created in initView; download callbacks post to it so that views are only touched from
     * onMessage.
     */
    private WeakHandler handler;

    /**
     * Fragment tag used by showTimePicker to find a picker that is already showing.
     */
    private String dayTimePickerTag = "com.cyvilor.merchant.salecard.EditInfoActivity";
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Starts empty, so a submit with no location picked sends the address as "-" followed by the
     * detail text.
     */
    protected String address = "";
    private String addressText;
    protected String addressDetail;

    private double latitude;

    private double longitude;
    /**
     * Stores still to edit, passed in the intent; index 0 is the store on screen, and it is
     * removed after a successful "next" submit.
     */
    private ArrayList<CrossStoreData> crossStoreList;
    private CrossStoreData currentStore;
    private String originalStoreName;
    private String phone;
    private String storeId;
    /**
     * Set as soon as LocationActivity is opened; validateInput requires address text only once
     * this is true.
     */
    private boolean addressPicked = false;

    public boolean logoPicked = false;
    public boolean logoMainPicked = false;
    public boolean logoImg2Picked = false;
    public boolean logoImg3Picked = false;
    public boolean joinStoreTimePicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    /**
     * Reads the store list and id from the intent before the views exist. storeId takes the first
     * store's id, then "edit_infor_meng", then "store_id", and the last non-empty one wins.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            //编辑门店信息
            crossStoreList = intent.getParcelableArrayListExtra("com.cyvilor.merchant.salecard.form_join_store");
            // An empty list leaves currentStore, storeId and originalStoreName unset, the same as
            // no list at all.
            if (crossStoreList != null && crossStoreList.size() >= 1) {
                currentStore = crossStoreList.get(0);
                storeId = currentStore.id;
                originalStoreName = currentStore.shop_name;

                Log.i("EditInfoActivity", "beforeInflateView: " + currentStore.shop_name + crossStoreList.size());
            }
            String id = intent.getStringExtra("edit_infor_meng");
            if (!TextUtils.isEmpty(id)) {
                storeId = id;
            }

            String storeIdExtra = intent.getStringExtra("store_id");
            if (!TextUtils.isEmpty(storeIdExtra)) {
                storeId = storeIdExtra;
            }
        }
    }


    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Posted to the toolbar's queue, so the title is applied after the rest of the current
        // setup has run.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("编辑门店信息");
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);
        handler = new WeakHandler(this);

        nextStoreBtn = (Button) findViewById(R.id.creat_next_store_btn);

        loadImages();
        // Registers this activity with LocationActivity; the address picked there comes back
        // through onLocationSelected.
        LocationActivity.setCallback(this);

        if (!TextUtils.isEmpty(originalStoreName)) {
            storeNameEdit.setText(originalStoreName);
        }

        //判断是否是最后一个门店
        if (crossStoreList == null || crossStoreList.size() == 1) {
            // Hidden when no list came in or it holds exactly one store; otherwise this button
            // submits the form and then opens the editor for the following store.
            nextStoreBtn.setVisibility(View.GONE);
        } else {
            nextStoreBtn.setVisibility(View.VISIBLE);
            nextStoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored as true so that onSuccess reads it and takes the next-store branch;
                    // the save button stores false instead.
                    PrefsManager.getInstance().putBoolean("key_meng_editor_next", true);
                    trySubmit();
                }
            });
        }
    }

    /**
     * Sizes the four photo views to the screen width minus 26dp on each side, at a 1.6:1 ratio.
     * For example, on a 1080px screen where dpToPx(26) returns 78, the width is 924 and the height
     * is (int)(924/1.6) = 577. It then shows the placeholder images.
     */
    private void loadImages() {
        int padding = ScreenUtil.dpToPx(26.0F);
        int width = ScreenUtil.getScreenWidth() - padding*2;
        int height = (int) (width/1.6F);

        logoMainImg.getLayoutParams().height = height;

        businessImg.getLayoutParams().height = height;

        logoImg2.getLayoutParams().height = height;

        logoImg3.getLayoutParams().height = height;

        ImageLoader.display(this, R.drawable.bg_store_head_photo, logoMainImg);
        ImageLoader.display(this, R.drawable.icon_business_license, businessImg);
        ImageLoader.display(this, R.drawable.bg_store_head_photo, logoImg2);
        ImageLoader.display(this, R.drawable.bg_store_head_photo, logoImg3);

    }

    /**
     * Only the first selected photo is used; order is the slot number passed to
     * showChoosePhotoDialog. The loading dialog opened here is closed in onMessage when the
     * download result arrives.
     */
    @Override
    protected void onPhotosReady(List<String> mSelectedPhotos, final int order) {
        if (mSelectedPhotos != null && !mSelectedPhotos.isEmpty()) {

            showLoadingDialog(getString(R.string.text_process));

            final String url = mSelectedPhotos.get(0);
            // A single-thread executor runs downloads one at a time, in request order. The slot
            // number travels in arg1 so the result reaches the right view in onMessage.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Downloader.getInstance().download(url, new DownloadCallback() {
                        @Override
                        public void onDownloaded(String base64, File result) {
                            // what 0, with the slot in arg1 and the base64 string and file in obj;
                            // the handler delivers this to onMessage.
                            handler.obtainMessage(0, order, 0, new NamedFile(base64, result)).sendToTarget();
                        }
                    });
                }
            });

        }
    }

    /**
     * Only NamedFile messages are handled. The slot in arg1 picks which content field receives the
     * base64 string and which view shows the file. A slot number outside 2, 8, 9, 10 and 11 only
     * closes the loading dialog.
     */
    @Override
    public void onMessage(Message msg) {
        Object object = msg.obj;
        if (object != null && object instanceof NamedFile) {
            dismissLoadingDialog();
            NamedFile pair = (NamedFile) object;
            // arg1 is the photo slot that was passed to showChoosePhotoDialog
            switch (msg.arg1) {
                case 2:
                    logoMainContent = pair.name;
                    logo_main_delete.setVisibility(View.VISIBLE);
                    ImageLoader.display(getApplicationContext(), pair.file, logoMainImg);
                    LogUtils.infoWithCaller(" mIdentityNegEncryptContent = " + logoMainContent);
                    break;
                // Slot 8 is the business licence; it has no delete button. If the file cannot be
                // decoded, the bitmap is null and the previous image stays, while the base64
                // string is still stored.
                case 8:
                    businessLicenseContent = pair.name;
                    Bitmap bitmap = BitmapFactory.decodeFile(pair.file.getAbsolutePath());
                    if(bitmap != null) {
                        businessImg.setImageBitmap(bitmap);
                    }
                    break;
                case 9:
                    logoImg2Content = pair.name;
                    logo_img2_delete.setVisibility(View.VISIBLE);
                    ImageLoader.display(getApplicationContext(), pair.file, logoImg2);
                    LogUtils.infoWithCaller(" mBankCardEncryptContent = " + logoImg2Content);
                    break;
                case 10:
                    logo_img3_delete.setVisibility(View.VISIBLE);
                    logoImg3Content = pair.name;
                    ImageLoader.display(getApplicationContext(), pair.file, logoImg3);
                    LogUtils.infoWithCaller(" mStoreHeaderEncryptContent = " + logoImg3Content);
                    break;
                // Slot 11 is the logo: center-cropped with corners rounded by 10 and margin 0, and
                // with Glide's disk and memory caches skipped, so the newly picked file is read
                // each time.
                case 11:
                    logoImgContent = pair.name;

                    MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCornersTransformation(10, 0));
                    GlideHelper.with(this).load(pair.file.getAbsolutePath()).transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .placeholder(R.drawable.ic_default_header)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .thumbnail(Glide.with(this)
                            .load(R.drawable.ic_default_header)).into(logoImg);
                    break;
            }
            LogUtils.infoWithCaller("mIdentityPosEncryptContent = " + logoImgContent + "  mIdentityNegEncryptContent = " +logoMainContent +
            " mIdentityHandHeldEncryptContent =   "+businessLicenseContent+" mBankCardEncryptContent = " +logoImg2Content + "  mStoreHeaderEncryptContent = " + logoImg3Content);
        }
    }

    /**
     * The photo taps only open the chooser; the image and its content field are filled later in
     * onMessage. The Picked flags are set at tap time, whether or not a photo is then chosen.
     */
    @OnClick({R.id.logo_main_img, R.id.logo_img, R.id.store_vip_go_open, R.id.save_store_btn, R.id.store_catager, R.id.store_address, R.id.join_store_time,
                R.id.logo_main_img2,R.id.logo_main_img3,R.id.business_img,R.id.logo_img2_delete,R.id.logo_img3_delete,R.id.logo_main_delete})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_address:
                startActivity(new Intent(this, LocationActivity.class));

                // Set even if the user backs out of LocationActivity, which makes an empty address
                // text fail validation from then on.
                addressPicked = true;
                break;
            case R.id.store_vip_go_open:
                startActivity(new Intent(this, StorVipActivity.class));
                break;
            case R.id.save_store_btn:
                PrefsManager.getInstance().putBoolean("key_meng_editor_next", false);
                trySubmit();
                break;
            case R.id.store_catager:
                //选择门店类型
                SelectAddressDialog.newInstance(-1).show(getSupportFragmentManager(), "");
                break;
            case R.id.logo_main_img:
                showChoosePhotoDialog(101, 2);
                // Tapping the main photo reveals the second slot, and tapping the second reveals
                // the third, so photo slots appear one at a time.
                logo_img2_rl.setVisibility(View.VISIBLE);
                logoMainPicked = true;
                break;
            case R.id.business_img:
                showChoosePhotoDialog(101, 8);
                break;
            case R.id.logo_main_img2:
                showChoosePhotoDialog(101, 9);
                logo_img3_rl.setVisibility(View.VISIBLE);

                logoImg2Picked = true;
                break;
            case R.id.logo_main_img3:
                showChoosePhotoDialog(101, 10);
                logoImg3Picked = true;
                break;
            case R.id.logo_img:
                //门店logo
                showChoosePhotoDialog(101, 11);
                logoPicked = true;
                break;
            case R.id.logo_main_delete:
                logo_main_delete.setVisibility(View.GONE);
                // A deleted slot holds "0" rather than null; validateInput's == checks match this
                // same interned literal, and submit sends it as the slot's data.
                logoMainContent = "0";
                ImageLoader.display(this,R.drawable.bg_store_head_photo,logoMainImg);

                break;
            case R.id.logo_img2_delete:
                logoImg2Content = "0";
                logo_img2_delete.setVisibility(View.GONE);
                ImageLoader.display(this,R.drawable.bg_store_head_photo,logoImg2);
                break;
            case R.id.logo_img3_delete:
                logo_img3_delete.setVisibility(View.GONE);
                logoImg3Content = "0";
                ImageLoader.display(this,R.drawable.bg_store_head_photo,logoImg3);
                break;
            // The chosen hours come back through onTimeSelected.
            case R.id.join_store_time:
                joinStoreTimePicked = true;
                showTimePicker();
                break;

        }
    }

    /**
     * Guards against a second post while one is in flight; it is cleared in both onSuccess and
     * onError.
     */
    protected boolean submitting = false;

    /**
     * Validation fills shopName, phone, businessHours and addressDetail, which submitStoreInfo
     * reads, so it must run first.
     */
    private void trySubmit() {
        if (validateInput()) {
            showLoadingDialog("上传数据中...");

            submitStoreInfo();//提交数据
        }
    }

    private void submitStoreInfo() {
        // A repeated call while submitting is true is silently ignored, and the loading dialog
        // shown by trySubmit stays up until the pending request finishes.
        if (!submitting) {
            submitting = true;

            Map<String, Object> params = new HashMap<>();
            params.put("aid", PrefsManager.getInstance().getString("chao_meng_sale_man_id"));
            params.put("sub_id", storeId);
            params.put("fr_ratio", PrefsManager.getInstance().getString("chao_meng_sale_man_get"));
            // URLEncoder.encode(String) uses the platform default charset. The address is joined
            // first: "Main St" and "Unit 5" give "Main St-Unit 5", which is then encoded.
            params.put("shop_name", URLEncoder.encode(shopName));
            params.put("address",URLEncoder.encode(address + "-" + addressDetail));
            params.put("wx_id", categoryId);
            params.put("phone", phone);
            // Each image is sent as a JPEG data URI; a slot never filled is sent as the prefix
            // followed by "null", and a deleted slot as the prefix followed by "0".
            params.put("logo_img", "data:image/jpeg;base64," + logoImgContent);
            params.put("img5","data:image/jpeg;base64," + businessLicenseContent);

            // img4 keeps a fixed order of main photo, second photo, third photo, with all three
            // entries always present.
            List<String> img = new ArrayList<>();
            img.add("data:image/jpeg;base64," + logoMainContent);
            img.add("data:image/jpeg;base64," + logoImg2Content);
            img.add("data:image/jpeg;base64," + logoImg3Content);
            params.put("img4",img);

            params.put("business_hours",businessHours);
            params.put("cate_id",categoryId);

            // Longitude comes before latitude in this pair.
            List<String> coordinates = new ArrayList<>();
            coordinates.add(longitude + "");
            coordinates.add(latitude + "");

            params.put("location",coordinates);

            HttpUtils.getInstance().post("/user/addmengshop",params,this,new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    // Only a non-null body with result false counts as a failure; a null body goes
                    // on as success.
                    submitting = false;
                    BaseBean bean = response.body();
                    if (bean != null && !bean.result) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    boolean isCreatNext = PrefsManager.getInstance().getBoolean("key_meng_editor_next");
                    if (isCreatNext) {
                        // drop the submitted store and open the editor for the next one
                        String nextStoreName = crossStoreList.get(0).shop_name;
                        // Removes the store just submitted. The new activity gets only the list,
                        // so its preCreate takes storeId and the name from the new first entry.
                        crossStoreList.remove(0);

                        String editStoreName = crossStoreList.get(0).shop_name;

                        // The loading dialog is not closed here because this activity finishes
                        // right after starting its replacement; the flag is reset so the next
                        // screen starts in save mode.
                        Intent intent = new Intent(EditInfoActivity.this, EditInfoActivity.class);
                        intent.putExtra("com.cyvilor.merchant.salecard.form_join_store", crossStoreList);
                        startActivity(intent);
                        PrefsManager.getInstance().putBoolean("key_meng_editor_next", false);
                        finish();
                    } else {
                        // Final store: records 1 under "key_member_shift" and opens the audit
                        // screen with its head shown.
                        PrefsManager.getInstance().putInt("key_member_shift", 1);
                        dismissLoadingDialog();
                        Intent intent = new Intent(EditInfoActivity.this, SubmitAuditActivity.class);
                        intent.putExtra("is_show_head", true);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    // Clearing submitting allows a retry; with a null response the loading dialog
                    // is left open.
                    submitting = false;
                    if (response != null) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(),
                                "Error code: " + response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * Copies the form into fields and checks them in a fixed order. The first failure shows its
     * toast and returns false, so only one message appears per attempt.
     */
    private boolean validateInput() {
        boolean valid = false;

        shopName = storeNameEdit.getText().toString();
        addressText = storeAddressTv.getText().toString();
        addressDetail = storeAddressDetail.getText().toString();
        phone = phoneForStore.getText().toString().trim();
        businessHours = businessTimeTv.getText().toString().trim();


        if (TextUtils.isEmpty(shopName)) {
            Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(addressText) && addressPicked ) {
            Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(addressDetail)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(businessHours)) {
            Toast.makeText(this, "请设置营业时间", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写电话", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(categoryId)) {
            Toast.makeText(this, "请选择经营类型", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(logoImgContent) ) {
            Toast.makeText(this, "请上传logo照", Toast.LENGTH_SHORT).show();
        }else if (logoMainContent == "0" && logoImg2Content == "0" && logoImg3Content == "0") {
            Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
        } else if (logoMainContent == "0" && TextUtils.isEmpty(logoImg2Content) && TextUtils.isEmpty(logoImg3Content)) {
            Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
        }  else if (logoMainContent == "0" && logoImg2Content == "0" && TextUtils.isEmpty(logoImg3Content)) {
            Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(businessLicenseContent)) {
            Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
        }else {
            valid = true;
        }
        return valid;
    }

    private void showTimePicker() {
        // Reuses a picker already registered under the tag, and shows it only if it is not yet
        // added, so repeated taps do not stack copies.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(dayTimePickerTag);
        DayTimePickerDialog picker;
        if (fragment == null) {
            picker = new DayTimePickerDialog();
        } else {
            picker = (DayTimePickerDialog) fragment;
        }
        if (!picker.isAdded()) {
            picker.show(getSupportFragmentManager(), dayTimePickerTag);
        }
    }

    /**
     * Keeps each text from index 11 on and joins the two parts with "-". If the text is in
     * yyyy-MM-dd HH:mm form, this keeps HH:mm, so "09:00" and "18:00" give "09:00-18:00".
     */
    @Override
    public void onTimeSelected(long startTime, String startTimeText, long endTime, String endTimeText) {
        StringBuffer timeBuffer = new StringBuffer();
        String timeText = timeBuffer.append(startTimeText.substring(11)).append("-").append(endTimeText.substring(11)).toString();

        // Both times are stored divided by 1000; 90000 becomes 90.
        this.startTime = startTime / 1000;
        this.endTime = endTime / 1000;
        // Plain string comparison of the kept parts. With zero-padded times, "18:00" against
        // "09:00" gives a result of 0 or more, so the end-before-start error toast is shown and
        // the label keeps its previous value.
        if (startTimeText.substring(11).compareTo(endTimeText.substring(11)) >= 0) {
            CommonUtils.showToast(BaseApplication.getAppContext(), "终止时间需大于起始时间");

        } else {
            businessTimeTv.setText(timeText);
        }
    }

    @Override
    public void onPickerDismissed() {

    }

    /**
     * Called back from LocationActivity; the coordinates and address are kept for the submit and
     * the address is shown in the label.
     */
    @Override
    public void onLocationSelected(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        storeAddressTv.setText(address);
    }

    /**
     * Only the business type is used here: its value becomes categoryId, which is sent as both
     * wx_id and cate_id, and its name is shown. The id and region arguments are ignored.
     */
    @Override
    public void onAddressSelected(int id, ManagerClassBean.MangerClassData province, ManagerClassBean.MangerClassData city, ManagerClassBean.MangerClassData area, String businessTypeName, String businessTypeValue) {

        categoryId = businessTypeValue;
        storeSaleType.setText(businessTypeName);
    }

}
