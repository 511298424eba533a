/*
 * Builds a merchant coupon from one screen and sends it to the server in a single request. The
 * screen collects the coupon type, store, start and end times, claim limits, type-specific
 * discount settings, an optional product photo and a list of instruction texts. The store list
 * loads when the view is set up. Choosing a type sets couponType and decides which sections are
 * shown. LimitGetActivity and SaleSettingActivity return their values through onActivityResult and
 * set the flags that submitCard checks. A chosen photo goes through the single-thread executor to
 * Downloader and back to the UI thread through WeakHandler and onMessage. Instruction rows live in
 * instructionList; their edited texts are read back from the RecyclerView before a delete or a
 * submit.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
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
import com.cyvilor.merchant.dialog.CouponTypeDialog;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.menu.bean.YPStoreListBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.salecard.adapter.InstructionAdapter;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 创建优惠券
 * 1、选择优惠券类型，优惠券可以领取的人员，使用者
 */

public class CreatSaleCardActivity extends BaseChoosePhotoActivity implements CouponTypeDialog.OnTypeSelectedListener, AbstractSelectDialog.OnSelectListener<UserInfoBean.UserData.StoreData>
        , InstructionAdapter.OnDeleteListener, TimePickerDialog.TimeRangeListener {
    /**
     * Used as the tag of the coupon-type and start-time dialogs, as the extra key for the coupon
     * type label sent to SaleSettingActivity, and as the value onTimeSelected compares its type
     * argument with to pick the start-time branch.
     */
    public static String TAG = "com.cyvilor.merchant.salecard.CreatSaleCardActivity";

    /**
     * onActivityResult tells the two child screens apart by comparing the returned result code,
     * not the request code, with these values. SaleSettingActivity must therefore finish with
     * result code 1 and LimitGetActivity with 2.
     */
    public static int REQUEST_SALE_SETTING = 1;
    public static int REQUEST_LIMIT_GET = 2;

    /**
     * These labels fill couponTypeNames in this order. updateViewsByType matches the chosen name
     * with contains(), so changing this text changes which couponType a selection maps to.
     */
    protected static String FULL_REDUCTION_TYPE = "满减券"; //满减券
    protected static String DISCOUNT_TYPE = "折扣券"; //折扣券
    protected static String SINGLE_ITEM_TYPE = "单品券"; //单品券

    @BindView(R.id.create_sale_card_last_time)
    LinearLayout createSaleCardLastTime;
    @BindView(R.id.choose_store)
    RelativeLayout choose_store;
    @BindView(R.id.creat_sale_card_tv)
    TextView cardSetTv;
    @BindView(R.id.limit_sett_tv_content)
    TextView limit_sett_tv_content;
    @BindView(R.id.sale_sett_tv_content)
    TextView sale_sett_tv_content;
    @BindView(R.id.add_instruction_content)
    TextView add_instruction_content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.creat_sale_card_type)
    LinearLayout cardSetType;
    @BindView(R.id.get_setting)
    LinearLayout getSetting;
    @BindView(R.id.sale_setting)
    LinearLayout salSetting;
    @BindView(R.id.car_name)
    EditText carName;
    @BindView(R.id.et_totle_nuber)
    EditText etTotleNuber;

    @BindView(R.id.creat_sale_start_time)
    LinearLayout creatSaleStartTime;
    @BindView(R.id.creat_sale_reset_btn)
    Button creatSaleResetBtn;
    @BindView(R.id.creat_sale_save_btn)
    Button creatSaleSaveBtn;

    @BindView(R.id.add_instruction_ll)
    LinearLayout add_instruction_ll;

    @BindView(R.id.tv_creat_last_time)
    TextView tvCreatLastTime;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.tv_creat_start_time)
    TextView tvCreatStartTime;
    @BindView(R.id.text_store)
    TextView store;
    @BindView(R.id.join_store_name_Edit)
    EditText join_store_name_Edit;

    @BindView(R.id.store_photo)
    LinearLayout storePhoto;
    @BindView(R.id.store_show_photo)
    ImageView store_show_photo;

    @BindView(R.id.good_price_ll)
    LinearLayout goodPriceLl;
    @BindView(R.id.good_price_tv_content)
    EditText goodPriceTvContent;
    @BindView(R.id.favourable_money_tv_content)
    EditText favourableMoneyTvContent;
    @BindView(R.id.creat_sale_cancle_btn)
    Button creat_sale_cancle_btn;

    @BindView(R.id.creat_sale_save_btn1)
    Button creat_sale_save_btn1;

    @BindView(R.id.save_and_cancle_btn)
    RelativeLayout save_and_cancle_btn;
    @BindView(R.id.favourable_money)
    LinearLayout favourableMoney;

    @BindView(R.id.store_name)
    LinearLayout storeName;
    /**
     * Created in initView before any photo work can start. It carries decoded photo results from
     * the executor thread to onMessage.
     */
    private WeakHandler handler;

    private List couponTypeNames = new ArrayList();


    /**
     * Stays at this default label until a type is chosen. It is sent to SaleSettingActivity under
     * the TAG key, and submitCard checks it for the full-reduction wording before sending ded_type
     * 1.
     */
    protected String currentCouponType = "优惠券";

    /**
     * Stays 0 until updateViewsByType sets it to 3, -1 or 4. submitCard sends -1 to the server as
     * coupon_type 3.
     */
    public int couponType; //优惠券类型：3 满减券、-1 折扣券、4 单品券
    public String couponName; //优惠券名称
    public String couponNum; //优惠券数量限制
    public String capsAmount; //优惠封顶
    /**
     * A value of 0 means no store has been picked; submitCard refuses to send while it is 0. Only
     * onItemSelected sets it.
     */
    public int shopSubId; //门店唯一id
    /**
     * Both times are kept in milliseconds and sent as seconds by integer division, so 90,500 ms
     * goes out as 90. endTimeMillis only takes a pick later than startTimeMillis.
     */
    public long startTimeMillis; //开始时间
    public long endTimeMillis = 0; //结束时间
    public String recipientsType; //领取人员类型
    public String recipientsNum; //领取人员数量

    public String benefit; //优惠内容
    public String requirement; //使用要求
    public String dedValue; // 使用内容
    public String limitAmount; //限额
    /**
     * Both flags are cleared whenever a new coupon type is chosen, because the settings they stand
     * for depend on the type.
     */
    public boolean hasSaleSetting = false; //优惠设置是否完成
    public boolean hasLimitSetting = false; //限领设置是否完成

    public long defaultTimeMillis = 0;
    /**
     * Set in onMessage from the Downloader result. submitCard requires it for single-item coupons
     * and sends it behind a JPEG data-URI prefix.
     */
    public String imageBase64; //商品照片的base64
    private String subId;
    private String couponId;
    private String selectedStoreName;
    public RecyclerView instructionRecyclerView;
    private FullyLinearLayoutManager layoutManager;
    private ArrayList<UserInfoBean.UserData.StoreData> storeList;
    /**
     * A single worker thread runs photo jobs one at a time, in the order they were queued.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    public InstructionAdapter instructionAdapter;
    /**
     * Set just before the addcardstock request and cleared in both of its callbacks, so a second
     * tap cannot send a second request while one is pending.
     */
    protected boolean submitting = false;

    public String typeLabel;
    /**
     * Becomes true on the first type selection. The limit and discount setting screens can only be
     * opened after that.
     */
    public boolean typeSelected = false;

    public String goodsName;

    /**
     * This same list object is handed to InstructionAdapter. Every change here is followed by
     * notifyDataSetChanged, and lists are replaced in place with clear/addAll rather than by
     * assigning a new list.
     */
    protected ArrayList<String> instructionList = new ArrayList<>(); //卡券说明

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_sale_card;
    }

    /**
     * Only the first path is used. A null or empty list does nothing, and the type argument is
     * ignored.
     */
    @Override
    protected void onPhotosReady(List<String> paths, int type) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        uploadImage(paths.get(0));
    }

    /**
     * Runs Downloader off the UI thread for the chosen local path. The callback's base64 text and
     * File are posted back through the handler instead of touching fields or views here.
     */
    private void uploadImage(String imagePath) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Downloader.getInstance().download(imagePath, new DownloadCallback() {
                    @Override
                    public void onDownloaded(String base64, File file) {
                        Pair<String, File> result = new Pair<>(base64, file);
                        // The decoded image goes to onMessage as what = 1 with a (base64,
                        // file) Pair, so the fields and the ImageView are updated there rather
                        // than on the executor thread.
                        handler.obtainMessage(1, result).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Object object = msg.obj;
                if (object == null && !(object instanceof Pair)) {
                    break;
                }
                // The Pair's first value is the base64 text kept for the request; the second is
                // the file shown in the preview.
                @SuppressWarnings("unchecked") Pair<String, File> result = (Pair<String, File>) object;
                imageBase64 = result.first;//上传的图片base64
                loadStorePhoto(result.second.getAbsolutePath());
                break;
            default:
                break;
        }
    }

    /**
     * Center-crops the image and then rounds its corners with radius 10. Disk and memory caching
     * are both off, so each call decodes the file again. The default header drawable serves as
     * both placeholder and thumbnail.
     */
    private void loadStorePhoto(String loadPath) {
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(10, 0));
        GlideHelper.with(this)
                .load(loadPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(multi))
                .placeholder(R.drawable.ic_default_header)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .thumbnail(Glide.with(this)
                        .load(Integer.valueOf(R.drawable.ic_default_header)))
                .into(store_show_photo);
    }

    /**
     * Order matters here. The handler must exist before a photo can arrive, and couponTypeNames
     * must be filled before the type dialog can open. The store request and the instruction list
     * are started here once per view setup.
     */
    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);
        handler = new WeakHandler(this);
        initCouponTypes();//初始化优惠券类型
        // The bounds passed to RangeTextWatcher differ per field: 0.1 to 9999.0 for the count, and
        // 0.1 to 9999.9 for the two price fields below.
        etTotleNuber.addTextChangedListener(new RangeTextWatcher(etTotleNuber, 0.1, 9999.0));
        // A number-class input type without decimal flags keeps the coupon count to whole digits.
        etTotleNuber.setInputType(InputType.TYPE_CLASS_NUMBER);
        //初始化门店列表
        loadStoreList();
        goodPriceTvContent.addTextChangedListener(new RangeTextWatcher(goodPriceTvContent, 0.1, 9999.9));
        favourableMoneyTvContent.addTextChangedListener(new RangeTextWatcher(favourableMoneyTvContent, 0.1, 9999.9));
        //初始化卡券说明列表
        initInstructionList();
    }

    /**
     * couponId and subId stay null when the launching intent lacks these extras.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getStringExtra("couponId");
            subId = intent.getStringExtra("sub_id");
        }
    }

    /**
     * Templates are loaded before the adapter is built, so the first layout already shows them.
     * Nested scrolling is turned off so the list scrolls with the page around it.
     */
    private void initInstructionList() {
        //设置卡券说明的RecyclerView
        loadInstructionContent();
        instructionRecyclerView = findViewById(R.id.instruction);
        layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        instructionRecyclerView.setLayoutManager(layoutManager);
        instructionAdapter = new InstructionAdapter(this, instructionList);
        instructionRecyclerView.setNestedScrollingEnabled(false);
        instructionRecyclerView.setAdapter(instructionAdapter);
        instructionAdapter.setOnDeleteListener(this);
    }

    /**
     * updateInstructionTexts later replaces the tokens *** and yyyy年HH月 in these entries with the
     * store name and the end date.
     */
    private void loadInstructionContent() {
        //获取卡券说明的内容
        String[] templateList = getResources().getStringArray(R.array.instruction_content);
        for (int i = 0; i < templateList.length; i++) {
            instructionList.add(templateList[i]);
        }
    }

    /**
     * Appends to the list without clearing it first, so it relies on being called once per view
     * setup; a second call would duplicate the three entries.
     */
    private void initCouponTypes() {
        couponTypeNames.add(FULL_REDUCTION_TYPE);
        couponTypeNames.add(DISCOUNT_TYPE);
        couponTypeNames.add(SINGLE_ITEM_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.add_instruction_content, R.id.choose_store, R.id.creat_sale_card_type,
            R.id.get_setting, R.id.sale_setting, R.id.creat_sale_start_time, R.id.creat_sale_save_btn,
            R.id.creat_sale_reset_btn, R.id.store_photo, R.id.creat_sale_cancle_btn, R.id.create_sale_card_last_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_instruction_content: //添加说明
                //limit the count of instructions to 10
                if (instructionList.size() < 10) {
                    // An empty string adds a blank editable row. With 10 entries already present,
                    // the toast is shown and nothing is added.
                    instructionList.add("");
                    instructionAdapter.notifyDataSetChanged();
                } else {
                    CommonUtils.showToast(this, "最多添加十条说明");
                }

                break;
            //选择门店
            case R.id.choose_store:
                if (storeList != null) {
                    LogUtils.info("CreatSaleCardActivity", "onViewClicked: " + storeList.size());
                }
                // storeList is still null if the store request has not returned yet, and it is an
                // empty list if no enabled store came back; both are passed to the picker as they
                // are.
                StorePickerDialog.newInstance(0, storeList).show(getSupportFragmentManager(), "");
                break;
            //选择卡券类型
            case R.id.creat_sale_card_type:
                CouponTypeDialog.newInstance(couponTypeNames)
                        .show(getSupportFragmentManager(), TAG);
                // The listener is set through a static setter after show(), so it applies to
                // whichever CouponTypeDialog reports a selection.
                CouponTypeDialog.setOnTypeSelectedListener(this);
                break;
            //设置领用限制条件
            case R.id.get_setting:
                // The current recipient values are passed along so LimitGetActivity can start from
                // the earlier choice. Both are empty strings right after a type change.
                if (typeSelected) {
                    Intent intent = new Intent(this, LimitGetActivity.class);
                    intent.putExtra("com.cyvilor.merchant.salecard.LimitGetActivity.type", recipientsType);
                    intent.putExtra("com.cyvilor.merchant.salecard.LimitGetActivity.number", recipientsNum);
                    startActivityForResult(intent, REQUEST_LIMIT_GET);
                } else {
                    CommonUtils.showToast(this, "请先设置优惠券类型");
                }
                break;
            //设置使用设置
            case R.id.sale_setting:
                if (typeSelected) {
                    Intent intent = new Intent(this, SaleSettingActivity.class);
                    // SaleSettingActivity receives every current value, so reopening it shows what
                    // was saved. The values that do not belong to the current type are empty or
                    // stale.
                    intent.putExtra(TAG, currentCouponType);
                    intent.putExtra(SaleSettingActivity.EXTRA_FREE_MAX, limitAmount);
                    intent.putExtra(SaleSettingActivity.EXTRA_USE_TYPE, requirement);
                    intent.putExtra(SaleSettingActivity.EXTRA_FREE_TYPE, typeLabel);
                    intent.putExtra(SaleSettingActivity.EXTRA_FREE_TWO, dedValue);
                    intent.putExtra(SaleSettingActivity.EXTRA_BENEFIT_TAG, benefit);
                    intent.putExtra(SaleSettingActivity.EXTRA_CAPS_AMOUNT, capsAmount);
                    startActivityForResult(intent, REQUEST_SALE_SETTING);
                } else {
                    CommonUtils.showToast(this, "请先设置优惠券类型");
                }
                break;
            case R.id.creat_sale_start_time: //设置开始时间
                // The start and end pickers share a config and this listener. onTimeSelected
                // separates the two cases by its type argument.
                TimePickerDialog.newInstance(null, true, createPickerConfig()).show(getSupportFragmentManager(), TAG);
                TimePickerDialog.setTimeRangeListener(this);
                break;
            case R.id.create_sale_card_last_time: //设置结束时间
                TimePickerDialog.newInstance(null, true, createPickerConfig()).show(getSupportFragmentManager(), "");
                TimePickerDialog.setTimeRangeListener(this);
                break;
            case R.id.creat_sale_save_btn: //保存设置
                // Pulls the typed row texts into instructionList first, so the mark list built in
                // submitCard holds the edited text and not the templates.
                getInstructionContents();
                submitCard();
                break;
            case R.id.store_photo://选择图片
                showChoosePhotoDialog(101, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Posts with no parameters. On success it rebuilds storeList from scratch, keeping only stores
     * whose status contains "1". The first kept store is marked checked. For example, statuses
     * "0", "1", "1" give two entries, and the first of them is checked. Marking a store checked
     * does not set shopSubId; onItemSelected still has to run.
     */
    private void loadStoreList() {
        HttpUtils.getInstance()
                .post("/user/getmengshoplist", null, this, new JsonCallback<YPStoreListBean>(YPStoreListBean.class) {
                    @Override
                    public void onSuccess(Response<YPStoreListBean> response) {
                        YPStoreListBean baseResult = response.body();
                        if (baseResult != null) {
                            List<YPStoreListBean.YPStoreListData> result = baseResult.data;
                            // A non-null body always replaces the list, so an empty or null data
                            // field leaves storeList empty rather than null.
                            storeList = new ArrayList<>();
                            if (result != null && !result.isEmpty()) {
                                storeList.clear();
                                boolean first = true;
                                for (int i = 0; i < result.size(); i++) {
                                    YPStoreListBean.YPStoreListData storeItem = result.get(i);
                                    //当前门店状态（启用状态：1为启用，0为停用）
                                    if (storeItem.getStatus().contains("1")) {
                                        if (first) {
                                            UserInfoBean.UserData.StoreData storeData = new UserInfoBean.UserData.StoreData();
                                            storeData.isChecked = true;
                                            storeData.shop_name = storeItem.shop_name;
                                            // sub_id must be a decimal integer string; anything
                                            // else makes Integer.parseInt throw
                                            // NumberFormatException inside this callback.
                                            storeData.shop_sub_id = Integer.parseInt(storeItem.sub_id);
                                            CreatSaleCardActivity.this.storeList.add(storeData);
                                            first = false;
                                        } else {
                                            UserInfoBean.UserData.StoreData storeData = new UserInfoBean.UserData.StoreData();
                                            storeData.isChecked = false;
                                            storeData.shop_name = storeItem.shop_name;
                                            storeData.shop_sub_id = Integer.parseInt(storeItem.sub_id);
                                            CreatSaleCardActivity.this.storeList.add(storeData);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<YPStoreListBean> response) {
                        super.onError(response);
                        if (response != null) {
                            // Only timeout failures show a toast. Other failures are left to the
                            // base JsonCallback handling.
                            if (response.getException() instanceof SocketTimeoutException
                                    || response.getException() instanceof TimeoutException) {
                                Toast.makeText(CreatSaleCardActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and stops the
     * submit. The order is: store label, name, count, store id, start text, end text, limit
     * settings, then either the single-item fields or hasSaleSetting. After that it builds the
     * request map for the chosen type and posts it unless a request is already pending.
     */
    public void submitCard() {
        //提交修改
        this.couponName = carName.getText().toString();
        this.couponNum = etTotleNuber.getText().toString().trim();

        if (store.getText().toString().isEmpty()) {
            CommonUtils.showToast(this, "请选择门店");
        } else if (couponName.isEmpty()) {
            CommonUtils.showToast(this, "填写优惠券名称");
        } else if (couponNum.isEmpty()) {
            CommonUtils.showToast(this, "填写优惠券数量");
        } else if (this.shopSubId == 0) {
            CommonUtils.showToast(this, "请设置门店");
        } else if (tvCreatStartTime.getText().toString().isEmpty()) {
            CommonUtils.showToast(this, "填写起始时间");
        } else if (tvCreatLastTime.getText().toString().isEmpty()) {
            CommonUtils.showToast(this, "填写结束时间");
        } else if (!hasLimitSetting) {
            CommonUtils.showToast(this, "请设置限领条件");
        } else {
            // Single-item coupons skip the SaleSettingActivity check. They need a product name, a
            // photo, a discount and an original price, and the discount must be below the price.
            if (couponType == 4) {
                goodsName = join_store_name_Edit.getText().toString().trim();
                String goodPrice = goodPriceTvContent.getText().toString().trim();
                String discount = favourableMoneyTvContent.getText().toString().trim();
                if (TextUtils.isEmpty(goodsName)) {
                    CommonUtils.showToast(this, "请设置商品名称");
                    return;
                } else if (TextUtils.isEmpty(imageBase64)) {
                    CommonUtils.showToast(this, "添加商品照片");
                    return;
                } else if (TextUtils.isEmpty(discount)) {
                    CommonUtils.showToast(this, "输入优惠价格");
                    return;
                } else if (TextUtils.isEmpty(goodPrice)) {
                    CommonUtils.showToast(this, "输入商品原价");
                    return;
                } else if (isDiscountExceedPrice(goodPrice, discount)) {
                    CommonUtils.showToast(this, "优惠金额，不可大于商品原价");
                    return;
                }
            } else if (!hasSaleSetting) {
                CommonUtils.showToast(this, "请设置优惠内容");
                return;
            }
            showLoadingDialog("上传数据中....");
            Map<String, Object> map = new HashMap<>();
            map.put("sub_id", shopSubId);
            // The one-argument URLEncoder.encode uses the platform default charset and form
            // encoding, so a space becomes +.
            map.put("coupon_name", URLEncoder.encode(couponName));
            // Full-reduction (3) and discount (-1) coupons are both sent as coupon_type 3. The
            // server tells them apart by ded_type: 1 for full reduction, 2 for discount.
            if (couponType == 3 || couponType == -1) {
                map.put("coupon_type", 3);
            } else {
                map.put("coupon_type", couponType);
            }
            map.put("coupon_num", couponNum);
            // Integer division turns the millisecond fields into whole seconds.
            map.put("active_time", startTimeMillis / 1000);
            map.put("deal_time", endTimeMillis / 1000);
            map.put("recipients_type", recipientsType);
            map.put("recipients_num", recipientsNum);
            if (couponType == 2) { //折扣券
                map.put("benefit", benefit); //优惠内容
                map.put("caps_amount", capsAmount); //打折封顶
            } else if (couponType == 3) { //满减券
                map.put("requirement", URLEncoder.encode(requirement)); //使用要求
                if (currentCouponType.contains("满减")) {
                    map.put("ded_type", "1");//1-满减2-折扣
                }
                map.put("ded_value", URLEncoder.encode(dedValue)); //使用内容
            } else if (couponType == -1) {
                map.put("requirement", URLEncoder.encode(requirement)); //使用要求
                map.put("ded_type", "2");//1-满减2-折扣
                map.put("caps_amount", limitAmount); //优惠封顶
                map.put("ded_value", URLEncoder.encode(dedValue));
            }
            //单品券
            if (couponType == 4) {
                map.put("g_name", URLEncoder.encode(join_store_name_Edit.getText().toString().trim())); //商品名称goodsName
                map.put("ded_value", favourableMoneyTvContent.getText().toString().trim());//优惠金额
                map.put("g_price", URLEncoder.encode(goodPriceTvContent.getText().toString().trim()));//商品原价
                // The server receives the photo as a data URI with a JPEG media type, whatever
                // format the chosen file had.
                map.put("img4", "data:image/jpeg;base64," + imageBase64); //商品照片
            }
            // Each instruction is URL-encoded on its own and the whole list is sent under mark.
            // Blank rows are included as empty strings.
            List<String> stringList = new ArrayList<>();
            for (String body : instructionList) {
                stringList.add(URLEncoder.encode(body));
            }
            map.put("mark", stringList); //说明
            if (!submitting) {
                submitting = true;
                HttpUtils.getInstance()
                        .post("/user/addcardstock", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
                            @Override
                            public void onSuccess(Response<BaseBean> response) {
                                submitting = false;
                                dismissLoadingDialog();
                                // On a false result the activity stays open and shows the server's
                                // msg; on a true result the screen closes.
                                if (response.body().result) {
                                    finish();
                                } else {
                                    CommonUtils.showToastWithApplication(response.body().msg);
                                }
                            }

                            @Override
                            public void onError(Response<BaseBean> response) {
                                super.onError(response);
                                submitting = false;
                                dismissLoadingDialog();
                                CommonUtils.showToast(BaseApplication.getAppContext(), "" + response.message());
                            }
                        });
            }
        }
    }

    /**
     * Returns true when the discount is greater than or equal to the price, so equal values count
     * as too large. For example, "10" and "10.0" give 10 >= 10, which is true, while "12.5" and
     * "3" give false. Either string empty gives false.
     */
    public boolean isDiscountExceedPrice(String originalPrice, String discount) {
        if (originalPrice.isEmpty() || discount.isEmpty()) {
            return false;
        }
        // Text without a dot goes through Integer.parseInt, so "99999999999" throws
        // NumberFormatException, and so does any non-numeric text.
        double total = originalPrice.contains(".") ? Double.parseDouble(originalPrice) : Integer.parseInt(originalPrice);
        double discountValue = discount.contains(".") ? Double.parseDouble(discount) : Integer.parseInt(discount);
        if (discountValue >= total) {
            return true;
        }
        return false;
    }

    /**
     * Builds a cyclic picker over year to minute. Both the current and minimum positions come from
     * CommonUtils.getTodayBoundaryMillis(true).
     */
    private PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        long currentTime = CommonUtils.getTodayBoundaryMillis(true);
        config.mCurrentCalendar = new WheelCalendar(currentTime);
        config.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true));
        // 31,536,000,000 ms is 365 days × 86,400,000 ms, so the upper bound is 365 days past the
        // same boundary.
        config.mMaxCalendar = new WheelCalendar(31536000000L + CommonUtils.getTodayBoundaryMillis(true));//默认一年后时间
        config.mType = Type.ALL;
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.colorCommonGrey);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.colorPrimary);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        config.mHour = "时";
        config.mMinute = "分";
        return config;
    }

    /**
     * 时间选择后的回调.
     *
     * @param type      区分要设置的类型:是开始时间还是结束时间
     * @param startTime 选择的时间
     * @param startStr  选择的时间对应的接口格式化的字符串
     */
    @Override
    public void onTimeSelected(String type, long startTime, String startStr, long endTime, String endStr) {
        CommonUtils.formatTimestamp(startTime, "yyyy-MM-dd");
        // Only startTime and startStr are used for either case. The end arguments only appear in
        // the logs.
        if (TAG.equals(type)) {
            LogUtils.info("CreatSaleCardActivity", "onTimeClose: startTimeMills =  " + startTime + " startTimeStr = " + startStr + "  endTimeStr = " + endStr + "  endTimeMillis = " + endTime);
            tvCreatStartTime.setText(startStr);
            startTimeMillis = startTime;
        } else {
            //若结束时间不大于开始时间，提示结束时间需要大于开始时间
            if (startTime <= startTimeMillis) {
                Toast.makeText(this, "过期时间需要大于生效时间", Toast.LENGTH_SHORT).show();
            } else {
                tvCreatLastTime.setText(startStr);
                endTimeMillis = startTime;
                //更新输入的年份
                updateInstructionTexts(startStr, false);
            }
            LogUtils.info("CreatSaleCardActivity", "onTimeClose: startTimeMills =  " + startTime + " startTimeStr = " + startStr + "  endTimeStr = " + endStr + "  endTimeMillis = " + endTime);
        }
    }

    /**
     * 自动更新说明
     *
     * @param updateWords:更新的字段
     * @param store:          是否是更新门店字段
     */
    private void updateInstructionTexts(String updateWords, boolean store) {
        ArrayList<String> iList = new ArrayList<>();
        for (String str : instructionList) {
            String finallyStr;
            if (store) { //填写门店
                finallyStr = str.replace("***", updateWords);
            } else { //更新年份
                finallyStr = str.replace("yyyy年HH月", updateWords);
            }
            iList.add(finallyStr);
        }
        instructionList.clear();
        instructionList.addAll(iList);
        instructionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so backing out of a child screen keeps the earlier
        // settings and flags.
        if (data == null) {
            return;
        }
        //保存优惠券设置
        if (resultCode == REQUEST_SALE_SETTING) {
            switch (this.couponType) {
                case 2:
                    //必填参数：优惠类型 、折扣百分比、封顶金额
                    benefit = data.getStringExtra(SaleSettingActivity.EXTRA_BENEFIT_TAG);
                    capsAmount = data.getStringExtra(SaleSettingActivity.EXTRA_CAPS_AMOUNT);
                    hasSaleSetting = true;
                    sale_sett_tv_content.setText(getResources().getText(R.string.text_creat_sale_card_have_setting));
                    break;
                // Full-reduction coupons keep the usage requirement and the deduction value.
                case 3: //满减券
                    //使用要求、优惠内容
                    requirement = data.getStringExtra(SaleSettingActivity.EXTRA_USE_TYPE);
                    dedValue = data.getStringExtra(SaleSettingActivity.EXTRA_FREE_TWO);
                    hasSaleSetting = true;
                    sale_sett_tv_content.setText(getResources().getText(R.string.text_creat_sale_card_have_setting));
                    break;
                // Discount coupons keep the cap, the requirement and the deduction value.
                // submitCard sends the cap as caps_amount.
                case -1: //折扣券
                    //使用要求、封顶金额、优惠内容
                    limitAmount = data.getStringExtra(SaleSettingActivity.EXTRA_FREE_MAX);
                    requirement = data.getStringExtra(SaleSettingActivity.EXTRA_USE_TYPE);
                    dedValue = data.getStringExtra(SaleSettingActivity.EXTRA_FREE_TWO);
                    hasSaleSetting = true;
                    sale_sett_tv_content.setText(getResources().getText(R.string.text_creat_sale_card_have_setting));
                    break;
                default:
                    break;
            }
        } else if (resultCode == REQUEST_LIMIT_GET) {
            // Any result carrying data counts as a finished limit setting, even if the two extras
            // are absent and so read as null.
            hasLimitSetting = true;
            recipientsNum = data.getStringExtra("com.cyvilor.merchant.salecard.LimitGetActivity.number");
            recipientsType = data.getStringExtra("com.cyvilor.merchant.salecard.LimitGetActivity.type");
            limit_sett_tv_content.setText(getResources().getText(R.string.text_creat_sale_card_have_setting));
        }
    }

    //选择优惠券时的回调
    @Override
    public void onCouponTypeSelected(String typeName, String id) {
        if (typeName == null) {
            currentCouponType = FULL_REDUCTION_TYPE;
        } else {
            currentCouponType = typeName;
        }
        //根据选择的优惠券刷新页面
        updateViewsByType(currentCouponType);
        cardSetTv.setText(currentCouponType);
        typeSelected = true;
        limitAmount = "";
        this.dedValue = "";
        this.requirement = "";
        hasSaleSetting = false;
        hasLimitSetting = false;
        this.recipientsNum = "";
        this.recipientsType = "";
        limit_sett_tv_content.setText("请设置");
        sale_sett_tv_content.setText("请设置");
    }

    /**
     * The name is tested against the full-reduction and discount labels in that order. Any other
     * name, including the default 优惠券, selects the single-item layout. That branch leaves
     * typeLabel at its previous value.
     */
    protected void updateViewsByType(String typeName) {
        if (typeName.contains(FULL_REDUCTION_TYPE)) { //选择的是满减券
            couponType = 3;
            typeLabel = FULL_REDUCTION_TYPE;
            salSetting.setVisibility(View.VISIBLE);
            favourableMoney.setVisibility(View.GONE);
            goodPriceLl.setVisibility(View.GONE);
            storeName.setVisibility(View.GONE);
            storePhoto.setVisibility(View.GONE);
        } else if (typeName.contains(DISCOUNT_TYPE)) { //折扣券
            couponType = -1;
            typeLabel = DISCOUNT_TYPE;
            salSetting.setVisibility(View.VISIBLE);
            favourableMoney.setVisibility(View.GONE);
            goodPriceLl.setVisibility(View.GONE);
            storeName.setVisibility(View.GONE);
            storePhoto.setVisibility(View.GONE);
        } else { //单品券
            couponType = 4;
            salSetting.setVisibility(View.GONE);
            favourableMoney.setVisibility(View.VISIBLE);
            goodPriceLl.setVisibility(View.VISIBLE);
            storeName.setVisibility(View.VISIBLE);
            storePhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogDismiss(int requestCode) {

    }

    /**
     * A null item is ignored. A store pick sets the id submitCard needs and writes the name into
     * every instruction that still contains ***. Once replaced, those texts keep the first store
     * name even if a different store is picked later.
     */
    @Override
    public void onItemSelected(int requestType, UserInfoBean.UserData.StoreData data, int position) {
        if (data != null) {
            this.selectedStoreName = data.shop_name;
            this.shopSubId = data.shop_sub_id;
            store.setText(selectedStoreName);
            updateInstructionTexts(selectedStoreName, true);
        }
    }

    /**
     * Typed text is read back first so the remove() works on current texts and other rows keep
     * their edits after the refresh. position must be a valid index into instructionList.
     */
    @Override
    public void onDelete(int position) {
        getInstructionContents();
        instructionList.remove(position);
        instructionAdapter.notifyDataSetChanged();
    }

    /**
     * Reads each row's EditText by adapter position and replaces instructionList with the typed
     * texts, then returns that same list. It needs a laid-out row view at every position, because
     * findViewByPosition returns null for a position that has no attached view.
     */
    public List<String> getInstructionContents() {
        List<String> chaneList = new ArrayList<>();
        for (int i = 0; i < instructionList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) layoutManager.findViewByPosition(i);
            EditText editText = linearLayout.findViewById(R.id.instruction_content);
            String contentStr = editText.getText().toString();
            chaneList.add(contentStr);
            Log.i("CreatSaleCardActivity", "getChangeRcContent: " + editText.getText().toString());
        }
        instructionList.clear();
        instructionList.addAll(chaneList);
        return instructionList;
    }
}
