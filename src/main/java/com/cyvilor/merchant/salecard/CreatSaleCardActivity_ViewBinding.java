/*
 * Binds the views of the create-sale-card screen to fields on a CreatSaleCardActivity and routes
 * clicks on eleven of them to the activity's single onViewClicked method, using ButterKnife
 * helpers. The constructor fills the fields from a root view, keeps the raw clickable views in its
 * own fields, and attaches a debounced click listener to each one. unbind reverses this by nulling
 * the activity's fields and detaching those listeners. It can run only once per binding instance.
 */
package com.cyvilor.merchant.salecard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

/**
 * Each instance is tied to one activity. Construct it after the layout holding every listed id
 * exists, and call unbind once when the views are torn down.
 */
public class CreatSaleCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. unbind sets it to null and uses that null as its
   * guard against a second call.
   */
  private CreatSaleCardActivity target;

  /**
   * This and the other View fields below keep the raw clickable views so that unbind can later
   * detach their listeners. They are needed because the activity's own fields are already null by
   * that point.
   */
  private View creatSaleSaveBtnView;

  private View creatSaleStartTimeView;

  private View createSaleCardLastTimeView;

  private View carNameView;

  private View etTotleNuberView;

  private View getSettingView;

  private View salSettingView;

  private View cardSetTypeView;

  private View storePhotoView;

  private View addInstructionContentView;

  private View chooseStoreView;

  /**
   * source is the root to search. Each required lookup throws, with the quoted field description
   * in its message, if an id is absent or the view has a different class than the one requested.
   * Any layout change that drops or retypes one of these views therefore fails here, at bind time.
   */
  public CreatSaleCardActivity_ViewBinding(CreatSaleCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // get no listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A single scratch variable is reused for each clickable view, between its lookup and its
    // listener setup.
    View view;
    // Clickable views are looked up and cast in two steps so that the uncast View can be stored
    // for unbind as well as assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.creat_sale_save_btn, "field 'creatSaleSaveBtn' and method 'onViewClicked'");
    target.creatSaleSaveBtn = Utils.castView(view, R.id.creat_sale_save_btn, "field 'creatSaleSaveBtn'", Button.class);
    creatSaleSaveBtnView = view;
    // DebouncingOnClickListener drops further clicks on this view and on any other debounced view
    // until the re-enable it posts to the main thread has run. A quick double tap therefore
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method. onViewClicked must tell the sources apart by the
        // passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Views from here to the next lookup are only stored on the activity and get no click handling
    // from this class.
    target.save_and_cancle_btn = Utils.findRequiredViewAsType(source, R.id.save_and_cancle_btn, "field 'save_and_cancle_btn'", RelativeLayout.class);
    target.tvCreatStartTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_start_time, "field 'tvCreatStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creat_sale_start_time, "field 'creatSaleStartTime' and method 'onViewClicked'");
    target.creatSaleStartTime = Utils.castView(view, R.id.creat_sale_start_time, "field 'creatSaleStartTime'", LinearLayout.class);
    creatSaleStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCreatLastTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_last_time, "field 'tvCreatLastTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_sale_card_last_time, "field 'createSaleCardLastTime' and method 'onViewClicked'");
    target.createSaleCardLastTime = Utils.castView(view, R.id.create_sale_card_last_time, "field 'createSaleCardLastTime'", LinearLayout.class);
    createSaleCardLastTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This EditText also gets a click listener, so taps on it reach onViewClicked as well as
    // focusing the field.
    view = Utils.findRequiredView(source, R.id.car_name, "field 'carName' and method 'onViewClicked'");
    target.carName = Utils.castView(view, R.id.car_name, "field 'carName'", EditText.class);
    carNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.join_store_name_Edit = Utils.findRequiredViewAsType(source, R.id.join_store_name_Edit, "field 'join_store_name_Edit'", EditText.class);
    target.store_show_photo = Utils.findRequiredViewAsType(source, R.id.store_show_photo, "field 'store_show_photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_totle_nuber, "field 'etTotleNuber' and method 'onViewClicked'");
    target.etTotleNuber = Utils.castView(view, R.id.et_totle_nuber, "field 'etTotleNuber'", EditText.class);
    etTotleNuberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with id sale_setting is bound to the field salSetting. Keep both names in mind when
    // searching the layout or the activity.
    view = Utils.findRequiredView(source, R.id.sale_setting, "field 'salSetting' and method 'onViewClicked'");
    target.salSetting = Utils.castView(view, R.id.sale_setting, "field 'salSetting'", LinearLayout.class);
    salSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound in the opposite order to the stored fields declared above (getSettingView comes before
    // salSettingView). Order only matters here for lookup, because each view keeps its own
    // listener.
    view = Utils.findRequiredView(source, R.id.get_setting, "field 'getSetting' and method 'onViewClicked'");
    target.getSetting = Utils.castView(view, R.id.get_setting, "field 'getSetting'", LinearLayout.class);
    getSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.store_photo, "field 'storePhoto' and method 'onViewClicked'");
    target.storePhoto = Utils.castView(view, R.id.store_photo, "field 'storePhoto'", LinearLayout.class);
    storePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id creat_sale_card_type maps to the field cardSetType. The neighbouring text view,
    // creat_sale_card_tv, maps to cardSetTv.
    view = Utils.findRequiredView(source, R.id.creat_sale_card_type, "field 'cardSetType' and method 'onViewClicked'");
    target.cardSetType = Utils.castView(view, R.id.creat_sale_card_type, "field 'cardSetType'", LinearLayout.class);
    cardSetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardSetTv = Utils.findRequiredViewAsType(source, R.id.creat_sale_card_tv, "field 'cardSetTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_store, "field 'choose_store' and method 'onViewClicked'");
    target.choose_store = Utils.castView(view, R.id.choose_store, "field 'choose_store'", RelativeLayout.class);
    chooseStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id text_store is bound to the field named store.
    target.store = Utils.findRequiredViewAsType(source, R.id.text_store, "field 'store'", TextView.class);
    // The cancel button, the second save button and the reset button get no listener here. Any
    // click handling for them has to be set up by the activity itself.
    target.creat_sale_cancle_btn = Utils.findRequiredViewAsType(source, R.id.creat_sale_cancle_btn, "field 'creat_sale_cancle_btn'", Button.class);
    target.creat_sale_save_btn1 = Utils.findRequiredViewAsType(source, R.id.creat_sale_save_btn1, "field 'creat_sale_save_btn1'", Button.class);
    target.limit_sett_tv_content = Utils.findRequiredViewAsType(source, R.id.limit_sett_tv_content, "field 'limit_sett_tv_content'", TextView.class);
    target.sale_sett_tv_content = Utils.findRequiredViewAsType(source, R.id.sale_sett_tv_content, "field 'sale_sett_tv_content'", TextView.class);
    target.creatSaleResetBtn = Utils.findRequiredViewAsType(source, R.id.creat_sale_reset_btn, "field 'creatSaleResetBtn'", Button.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.favourableMoneyTvContent = Utils.findRequiredViewAsType(source, R.id.favourable_money_tv_content, "field 'favourableMoneyTvContent'", EditText.class);
    target.favourableMoney = Utils.findRequiredViewAsType(source, R.id.favourable_money, "field 'favourableMoney'", LinearLayout.class);
    target.goodPriceTvContent = Utils.findRequiredViewAsType(source, R.id.good_price_tv_content, "field 'goodPriceTvContent'", EditText.class);
    target.goodPriceLl = Utils.findRequiredViewAsType(source, R.id.good_price_ll, "field 'goodPriceLl'", LinearLayout.class);
    // This is the last clickable view. Its TextView is bound with a listener, while the
    // surrounding add_instruction_ll container below is bound without one.
    view = Utils.findRequiredView(source, R.id.add_instruction_content, "field 'add_instruction_content' and method 'onViewClicked'");
    target.add_instruction_content = Utils.castView(view, R.id.add_instruction_content, "field 'add_instruction_content'", TextView.class);
    addInstructionContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.add_instruction_ll = Utils.findRequiredViewAsType(source, R.id.add_instruction_ll, "field 'add_instruction_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local first so the field can be cleared before the activity's fields
    // are reset.
    CreatSaleCardActivity target = this.target;
    // A second unbind call on the same instance ends here with an exception rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field that the constructor assigned lets the views be released with the
    // layout. After this, code in the activity that reads these fields gets null.
    target.toolbar = null;
    target.creatSaleSaveBtn = null;
    target.save_and_cancle_btn = null;
    target.tvCreatStartTime = null;
    target.creatSaleStartTime = null;
    target.tvCreatLastTime = null;
    target.createSaleCardLastTime = null;
    target.carName = null;
    target.join_store_name_Edit = null;
    target.store_show_photo = null;
    target.etTotleNuber = null;
    target.salSetting = null;
    target.getSetting = null;
    target.storeName = null;
    target.storePhoto = null;
    target.cardSetType = null;
    target.cardSetTv = null;
    target.choose_store = null;
    target.store = null;
    target.creat_sale_cancle_btn = null;
    target.creat_sale_save_btn1 = null;
    target.limit_sett_tv_content = null;
    target.sale_sett_tv_content = null;
    target.creatSaleResetBtn = null;
    target.tvRejectReason = null;
    target.favourableMoneyTvContent = null;
    target.favourableMoney = null;
    target.goodPriceTvContent = null;
    target.goodPriceLl = null;
    target.add_instruction_content = null;
    target.add_instruction_ll = null;

    // Each anonymous listener captured the activity. Removing it cuts the path from a surviving
    // view back to the activity, and nulling the stored view drops this object's own reference to
    // it.
    creatSaleSaveBtnView.setOnClickListener(null);
    creatSaleSaveBtnView = null;
    creatSaleStartTimeView.setOnClickListener(null);
    creatSaleStartTimeView = null;
    createSaleCardLastTimeView.setOnClickListener(null);
    createSaleCardLastTimeView = null;
    carNameView.setOnClickListener(null);
    carNameView = null;
    etTotleNuberView.setOnClickListener(null);
    etTotleNuberView = null;
    salSettingView.setOnClickListener(null);
    salSettingView = null;
    getSettingView.setOnClickListener(null);
    getSettingView = null;
    storePhotoView.setOnClickListener(null);
    storePhotoView = null;
    cardSetTypeView.setOnClickListener(null);
    cardSetTypeView = null;
    chooseStoreView.setOnClickListener(null);
    chooseStoreView = null;
    // This must stay in step with the constructor. A clickable view that is added there without a
    // matching pair of lines here keeps its listener after unbind.
    addInstructionContentView.setOnClickListener(null);
    addInstructionContentView = null;
  }
}
