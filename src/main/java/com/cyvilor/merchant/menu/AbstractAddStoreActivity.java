/*
 * Collects a new store's details, photos, address, category and business hours, checks them, and
 * leaves the actual submission to a subclass. Each photo tap opens the chooser with a type code.
 * The chosen file goes through onPhotosReady and uploadImage on a background thread, and the
 * Base64 result returns as a handler message to onMessage, which stores it in the matching
 * protected field. Address and category come back from SelectAddressDialog through
 * onAddressSelected, and hours from DayTimePickerDialog through onTimeSelected. Both commit paths
 * run validateForm before the abstract submitForm, which reads the protected fields.
 */
package com.cyvilor.merchant.menu;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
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
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.menu.dialog.ChoosePhotoDialog;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.view.AddressPicker;
import com.cyvilor.merchant.view.picker.TimePickerDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base screen for the store form; subclasses pick the mode through needSaleCode. True shows the
 * salesperson code, the commit button and the auxiliary photo, and requires the code. False shows
 * the store picture row, commits from the toolbar menu, and requires the store picture.
 */
public abstract class AbstractAddStoreActivity
    extends BaseChoosePhotoActivity
    implements View.OnClickListener,
    ChoosePhotoDialog.PhotoListener,
    AddressPicker.OnAddressSelectedListener,
    TimePickerDialog.TimePickerListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.sale_code_edit)
  protected EditText saleCodeEdit;
  @BindView(R.id.auxiliary_photo_iv)
  ImageView auxiliaryPhotoIv;
  @BindView(R.id.commit_btn)
  Button commitBtn;
  @BindView(R.id.store_pic_iv)
  ImageView storePicIv;
  @BindView(R.id.store_pic_rl)
  RelativeLayout storePicRl;
  @BindView(R.id.store_pic_line)
  View storePicLine;
  @BindView(R.id.indoor_photo_iv)
  ImageView indoorPhotoIv;
  @BindView(R.id.store_header_iv)
  ImageView storeHeaderIv;
  @BindView(R.id.business_license_iv)
  ImageView businessLicenseIv;
  @BindView(R.id.store_name_Edit)
  protected EditText storeNameEdit;
  @BindView(R.id.store_address_tv)
  protected TextView storeAddressTv;
  @BindView(R.id.detail_address_edit)
  protected EditText detailAddressEdit;
  @BindView(R.id.category_type_ll)
  LinearLayout categoryTypeLl;
  @BindView(R.id.category_type_tv)
  TextView categoryTypeTv;
  @BindView(R.id.store_mobile_edit)
  protected TextView storeMobileEdit;
  @BindView(R.id.store_address_ll)
  LinearLayout storeAddressLl;
  @BindView(R.id.sale_code_line)
  View saleCodeLine;
  @BindView(R.id.sale_code_ll)
  LinearLayout saleCodeLl;
  @BindView(R.id.business_time_tv)
  protected TextView businessTimeTv;
  @BindView(R.id.business_time_ll)
  LinearLayout businessTimeLl;
  @BindView(R.id.business_license_edit)
  protected EditText businessLicenseEdit;

  /**
   * Scratch buffer for joining area ids, cleared on each address pick rather than reallocated.
   */
  private StringBuffer areaIdBuffer; // 地点区域ID
  /**
   * Comma-joined ids of the chosen province, city and district without a trailing comma; keeps its
   * old value if a pick carries none of the three.
   */
  protected String areaIds; // 地点区域ID
  /**
   * Set from the code argument of onAddressSelected whenever the dialog type is not 0.
   */
  protected String categoryId; // 品类ID
  /**
   * Each Base64 string stays null until its photo's message reaches onMessage.
   */
  protected String businessLicenseBase64;
  protected String indoorPhotoBase64;
  protected String storeHeaderBase64;
  protected String storePicBase64;
  protected String auxiliaryPhotoBase64;

  /**
   * Created in initView; uploadImage posts its results through it, so no upload may start before
   * initView has run.
   */
  private WeakHandler uiHandler;
  /**
   * Single worker thread, so download requests start one at a time in the order the photos were
   * picked; shut down in onDestroy.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_store;
  }

  @Override
  protected void initView() {
    uiHandler = new WeakHandler(this);

    setupToolbar(toolbar);
    initImages();
    bindListeners();

    // needSaleCode is asked here, in onCreateOptionsMenu and in validateForm, so it must give the
    // same answer each time or the visible fields, commit path and required checks disagree.
    if (needSaleCode()) {
      saleCodeLl.setVisibility(View.VISIBLE);
      saleCodeLine.setVisibility(View.VISIBLE);

      commitBtn.setVisibility(View.VISIBLE);
      auxiliaryPhotoIv.setVisibility(View.VISIBLE);

      storePicRl.setVisibility(View.GONE);
      storePicLine.setVisibility(View.GONE);
    } else {
      saleCodeLl.setVisibility(View.GONE);
      saleCodeLine.setVisibility(View.GONE);

      commitBtn.setVisibility(View.GONE);
      auxiliaryPhotoIv.setVisibility(View.GONE);

      storePicRl.setVisibility(View.VISIBLE);
      storePicLine.setVisibility(View.VISIBLE);
    }
  }

  private void bindListeners() {
    // Both mode-specific controls get listeners in either mode; whichever is GONE receives no
    // taps.
    commitBtn.setOnClickListener(this);
    storePicRl.setOnClickListener(this);
    indoorPhotoIv.setOnClickListener(this);
    storeHeaderIv.setOnClickListener(this);
    businessLicenseIv.setOnClickListener(this);
    indoorPhotoIv.setOnClickListener(this);
    auxiliaryPhotoIv.setOnClickListener(this);

    storeAddressLl.setOnClickListener(this);
    categoryTypeLl.setOnClickListener(this);
    businessTimeLl.setOnClickListener(this);
  }

  private void initImages() {
    int screenWidth = ScreenUtil.getScreenWidth();
    // Photo slots span the screen less 26dp on each side at a 1.6:1 ratio; e.g. 1080px at 3x
    // density gives 1080 - 156 = 924 wide and 577 high after truncation.
    int imageWidth = screenWidth - ScreenUtil.dpToPx(26) * 2;
    int imageHeight = (int)(imageWidth / 1.6f);

    indoorPhotoIv.getLayoutParams().height = imageHeight;
    storeHeaderIv.getLayoutParams().height = imageHeight;
    businessLicenseIv.getLayoutParams().height = imageHeight;
    auxiliaryPhotoIv.getLayoutParams().height = imageHeight;

    // These placeholders stay until onMessage displays a chosen photo over them.
    ImageLoader.display(this, R.drawable.bg_indoor_photo, indoorPhotoIv);
    ImageLoader.display(this, R.drawable.bg_store_head_photo, storeHeaderIv);
    ImageLoader.display(this, R.drawable.bg_business_license_photo, businessLicenseIv);
    ImageLoader.display(this, R.drawable.bg_auxiliary_photo, auxiliaryPhotoIv);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu  menu) {
    boolean result;
    // Only the store-picture mode gets the toolbar commit action; the salesperson-code mode falls
    // back to super and commits through commitBtn.
    if (!needSaleCode()) {
      getMenuInflater().inflate(R.menu.menu_add_store, menu);
      result = true;
    } else {
      result = super.onCreateOptionsMenu(menu);
    }
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_commit:
        attemptCommit();
        break;
    }
    // The commit action still falls through to super, whose return value is reported.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.auxiliary_photo_iv:
        // The second argument comes back as the photo type in onPhotosReady and selects the
        // field in onMessage: 3 store picture, 4 indoor, 5 header, 6 licence, 7 auxiliary.
        showChoosePhotoDialog(101, 7);
        break;
      case R.id.business_license_iv:
        showChoosePhotoDialog(101, 6);
        break;
      case R.id.indoor_photo_iv:
        showChoosePhotoDialog(101, 4);
        break;
      case R.id.store_header_iv:
        showChoosePhotoDialog(101, 5);
        break;
      case R.id.store_pic_rl:
        showChoosePhotoDialog(101, 3);
        break;
      case R.id.store_address_ll:
        // The int given to newInstance comes back as type in onAddressSelected: 0 fills the
        // address, anything else the category.
        SelectAddressDialog.newInstance(0).show(getSupportFragmentManager(), "");
        break;
      case R.id.category_type_ll:
        SelectAddressDialog.newInstance(1).show(getSupportFragmentManager(), "");
        break;
      case R.id.business_time_ll:
        showTimePicker();
        break;
      case R.id.commit_btn:
        attemptCommit();
        break;
    }
  }

  /**
   * Looks up the dialog by tag and shows it only if it is not already added, so repeated taps do
   * not stack pickers; the result arrives in onTimeSelected.
   */
  private void showTimePicker() {
    DayTimePickerDialog fragment;
    Fragment f = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
    if (f != null) {
      fragment = (DayTimePickerDialog) f;
    } else {
      fragment = new DayTimePickerDialog();
    }

    if (!fragment.isAdded()) {
      fragment.show(getSupportFragmentManager(), "tag_show_time_picker");
    }
  }

  @Override
  public void onAddressSelected(int type, CityListBean.CityData province, CityListBean.CityData city, CityListBean.CityData district,
      String text, String code) {
    // An empty text ignores the pick and leaves the current address or category as it was.
    if (!TextUtils.isEmpty(text)) {
      if (type == 0) {
        storeAddressTv.setText(text);

        if (areaIdBuffer == null) {
          areaIdBuffer = new StringBuffer();
        } else {
          areaIdBuffer.setLength(0);
        }

        if (province != null) {
          areaIdBuffer.append(province.id).append(",");
        }

        if (city != null) {
          areaIdBuffer.append(city.id).append(",");
        }

        if (district != null) {
          areaIdBuffer.append(district.id).append(",");
        }

        // Example: ids 1, 2 and 3 build "1,2,3," and dropping the last character gives "1,2,3";
        // with no ids the buffer is empty and areaIds is left untouched.
        String tmp = areaIdBuffer.toString();
        if (tmp.length() > 1) {
          areaIds = areaIdBuffer.toString().substring(0, tmp.length() - 1);
        }
      } else {
        categoryId = code;
        categoryTypeTv.setText(text);
      }
    }
  }

  @Override
  public void onPickerDismissed() {

  }

  @Override
  public void onTimeSelected(long startMillis, String startTime, long endMillis, String endTime) {
    // substring(11) keeps each time from its twelfth character on; for a value shaped like
    // yyyy-MM-dd HH:mm that is HH:mm, giving text such as 09:00-18:00. A string shorter than 11
    // characters throws StringIndexOutOfBoundsException.
    StringBuffer sb = new StringBuffer();
    sb.append(startTime.substring(11))
        .append("-")
        .append(endTime.substring(11));
    businessTimeTv.setText(sb.toString());
  }

  @Override
  protected void onPhotosReady(List<String> list, int photoType) {
    // Only the first chosen path is used; a null or empty list does nothing.
    if (list != null && !list.isEmpty()) {
      uploadImage(list.get(0), photoType);
    }
  }

  private void uploadImage(final String path,  final int photoType) {
    // The download runs off the UI thread. The result is posted with what 1 and the photo type
    // in arg1, so onMessage can fill the matching field.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Downloader.getInstance().download(path, new DownloadCallback() {
          @Override
          public void onDownloaded(String base64Str, File file) {
            // The Base64 string and the file travel together so onMessage can both store the
            // string and display the image.
            Pair<String, File> pair = new Pair<>(base64Str, file);
            uiHandler.obtainMessage(1, photoType, 0, pair).sendToTarget();
          }
        });
      }
    });
  }

  @Override
  public void onMessage(Message msg) {
    switch (msg.what) {
      case 1:
        int photoType = msg.arg1;
        Object obj = msg.obj;
        // Messages whose obj is not a Pair, and photo types outside 3 to 7, fall through without
        // effect.
        if (obj != null && obj instanceof Pair) {
          Pair<String, File> pair = (Pair<String, File>)obj;
          File resource = pair.second;
          // These photo types match those passed to showChoosePhotoDialog in onClick.
          switch (photoType) {
            case 7:
              auxiliaryPhotoBase64 = pair.first;
              LogUtils.error("devlog", "Auxiliary base64 str: " + auxiliaryPhotoBase64);
              ImageLoader.display(getApplicationContext(), resource, auxiliaryPhotoIv);
              break;
            case 3:
              storePicBase64 = pair.first;
              ImageLoader.display(getApplicationContext(), resource, storePicIv);
              LogUtils.error("devlog", "Store picture base64 str: " + storePicBase64);
              break;
            case 4:
              indoorPhotoBase64 = pair.first;
              LogUtils.error("devlog", "Indoor base64 str: " + indoorPhotoBase64);
              ImageLoader.display(getApplicationContext(), resource, indoorPhotoIv);
              break;
            case 5:
              storeHeaderBase64 = pair.first;
              LogUtils.error("devlog", "Store header base64 str: " + storeHeaderBase64);
              ImageLoader.display(getApplicationContext(), resource, storeHeaderIv);
              break;
            case 6:
              businessLicenseBase64 = pair.first;
              LogUtils.error("devlog", "Business license base64 str: " + businessLicenseBase64);
              ImageLoader.display(getApplicationContext(), resource, businessLicenseIv);
              break;
          }
        }
        break;
    }
  }

  private void attemptCommit() {
    // submitForm is reached only when every required field is set.
    if (validateForm()) {
      submitForm();
    }
  }

  private boolean validateForm() {
    // Checks run in a fixed order and stop at the first missing value, so at most one toast shows
    // per attempt.
    boolean canSubmit = false;// 是否可以提交

    // The first check depends on the mode: the salesperson code when needSaleCode is true,
    // otherwise the store picture.
    if (needSaleCode()) {
      String srlCode = saleCodeEdit.getText().toString().trim();
      if (TextUtils.isEmpty(srlCode)) {
        Toast.makeText(this, "请填写业务员码", Toast.LENGTH_SHORT).show();
        return canSubmit;
      }
    } else {
      if (TextUtils.isEmpty(storePicBase64)) {
        Toast.makeText(this, "请选择门店图片", Toast.LENGTH_SHORT).show();
        return canSubmit;
      }
    }

    String merchantName = storeNameEdit.getText().toString().trim();
    if (TextUtils.isEmpty(merchantName)) {
      Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    String storeAddress = storeAddressTv.getText().toString().trim();
    if (TextUtils.isEmpty(storeAddress)) {
      Toast.makeText(this, "请填写门店地址", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    String detailAddress = detailAddressEdit.getText().toString().trim();
    if (TextUtils.isEmpty(detailAddress)) {
      Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    String businessCategory = categoryTypeTv.getText().toString().trim();
    if (TextUtils.isEmpty(businessCategory)) {
      Toast.makeText(this, "请选择经营品类", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    String merchantMobile = storeMobileEdit.getText().toString().trim();
    if (TextUtils.isEmpty(merchantMobile)) {
      Toast.makeText(this, "请填写门店电话", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    // Indoor and header photos are required in both modes; the licence photo, licence number,
    // business hours and auxiliary photo are not checked here.
    if (TextUtils.isEmpty(indoorPhotoBase64)) {
      Toast.makeText(this, "请选择门店内景照片", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    if (TextUtils.isEmpty(storeHeaderBase64)) {
      Toast.makeText(this, "请选择门店门头照", Toast.LENGTH_SHORT).show();
      return canSubmit;
    }

    canSubmit = true;
    return canSubmit;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (executor != null) {
      // shutdown lets an already queued download task finish but accepts no new ones.
      executor.shutdown();
      executor = null;
    }
  }

  protected abstract boolean needSaleCode();

  /**
   * Called only after validateForm passes; implementations read the protected views, areaIds,
   * categoryId and the Base64 strings directly.
   */
  protected abstract void submitForm();
}
