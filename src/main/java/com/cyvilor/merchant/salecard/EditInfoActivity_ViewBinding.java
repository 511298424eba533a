/*
 * Looks up each view of the store form by id, stores it in the matching field of EditInfoActivity,
 * and attaches one debounced listener per clickable view. Each listener forwards the click to
 * onViewClicked, so that method must tell the views apart by id. The clickable views are also kept
 * here, because unbind has to detach their listeners after it has nulled the activity's fields.
 * unbind may run only once.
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
 * Binds the store form of EditInfoActivity and routes the clicks of its photo slots, pickers and
 * save button to onViewClicked. JoinStoreCardDetilActivity has no binding of its own, so ButterKnife
 * uses this one for it as well.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were cleared.
   */
  private EditInfoActivity target;

  /**
   * The clickable views, held only so unbind can remove their listeners.
   */
  private View businessImgView;
  private View logoMainImgView;
  private View logoImgView;
  private View logoMainImg2View;
  private View logoMainImg3View;
  private View storeCatagerView;
  private View storeAddressView;
  private View joinStoreTimeView;
  private View storeVipGoOpenView;
  private View saveStoreBtnView;
  private View logoMainDeleteView;
  private View logoImg2DeleteView;
  private View logoImg3DeleteView;

  /**
   * source is the view tree searched for every id. Each required lookup throws if its id is
   * missing or the view has another type, and the message names the field, so a layout change
   * fails when the screen is bound rather than as a null later.
   */
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // Plain fields use the one-step lookup that finds and casts together; they get no listener.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.store_name_ll = Utils.findRequiredViewAsType(source, R.id.store_name_ll, "field 'store_name_ll'", LinearLayout.class);
    // Clickable views are found first as a plain View, so the same reference can be cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.business_img, "field 'businessImg' and method 'onViewClicked'");
    target.businessImg = Utils.castView(view, R.id.business_img, "field 'businessImg'", ImageView.class);
    businessImgView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread runs
    // the re-enable task it posts, so a double tap reaches onViewClicked once, with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_main_img, "field 'logoMainImg' and method 'onViewClicked'");
    target.logoMainImg = Utils.castView(view, R.id.logo_main_img, "field 'logoMainImg'", ImageView.class);
    logoMainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // logoImg comes from the id logo_img, and logoMainImg above from logo_main_img.
    view = Utils.findRequiredView(source, R.id.logo_img, "field 'logoImg' and method 'onViewClicked'");
    target.logoImg = Utils.castView(view, R.id.logo_img, "field 'logoImg'", ImageView.class);
    logoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields logoImg2 and logoImg3 are bound to the ids logo_main_img2 and logo_main_img3; a
    // search by field name does not find these ids.
    view = Utils.findRequiredView(source, R.id.logo_main_img2, "field 'logoImg2' and method 'onViewClicked'");
    target.logoImg2 = Utils.castView(view, R.id.logo_main_img2, "field 'logoImg2'", ImageView.class);
    logoMainImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_main_img3, "field 'logoImg3' and method 'onViewClicked'");
    target.logoImg3 = Utils.castView(view, R.id.logo_main_img3, "field 'logoImg3'", ImageView.class);
    logoMainImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the clickable targets are LinearLayout rows; onViewClicked receives the row
    // itself.
    view = Utils.findRequiredView(source, R.id.store_catager, "field 'storeCatager' and method 'onViewClicked'");
    target.storeCatager = Utils.castView(view, R.id.store_catager, "field 'storeCatager'", LinearLayout.class);
    storeCatagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_address, "field 'storeAddress' and method 'onViewClicked'");
    target.storeAddress = Utils.castView(view, R.id.store_address, "field 'storeAddress'", LinearLayout.class);
    storeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_store_time, "field 'joinStoreTime' and method 'onViewClicked'");
    target.joinStoreTime = Utils.castView(view, R.id.join_store_time, "field 'joinStoreTime'", LinearLayout.class);
    joinStoreTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // openVip is bound to the id store_vip_go_open, while storeVip below is a separate row with no
    // listener.
    view = Utils.findRequiredView(source, R.id.store_vip_go_open, "field 'openVip' and method 'onViewClicked'");
    target.openVip = Utils.castView(view, R.id.store_vip_go_open, "field 'openVip'", LinearLayout.class);
    storeVipGoOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Inputs and value texts without listeners, bound only as fields.
    target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_edit, "field 'storeNameEdit'", EditText.class);
    target.storeSaleType = Utils.findRequiredViewAsType(source, R.id.store_sale_type, "field 'storeSaleType'", TextView.class);
    target.storeSale = Utils.findRequiredViewAsType(source, R.id.store_sale, "field 'storeSale'", TextView.class);
    target.storeVip = Utils.findRequiredViewAsType(source, R.id.store_vip, "field 'storeVip'", LinearLayout.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.storeAddressDetail = Utils.findRequiredViewAsType(source, R.id.store_address_detail, "field 'storeAddressDetail'", EditText.class);
    target.phoneForStore = Utils.findRequiredViewAsType(source, R.id.phone_for_store, "field 'phoneForStore'", EditText.class);
    // The save button also goes through the debounced listener, so one double tap cannot run the
    // save path twice.
    view = Utils.findRequiredView(source, R.id.save_store_btn, "field 'saveStoreBtn' and method 'onViewClicked'");
    target.saveStoreBtn = Utils.castView(view, R.id.save_store_btn, "field 'saveStoreBtn'", Button.class);
    saveStoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three delete ImageViews route to onViewClicked as well, which sees them as
    // logo_main_delete, logo_img2_delete and logo_img3_delete.
    view = Utils.findRequiredView(source, R.id.logo_main_delete, "field 'logo_main_delete' and method 'onViewClicked'");
    target.logo_main_delete = Utils.castView(view, R.id.logo_main_delete, "field 'logo_main_delete'", ImageView.class);
    logoMainDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_img2_delete, "field 'logo_img2_delete' and method 'onViewClicked'");
    target.logo_img2_delete = Utils.castView(view, R.id.logo_img2_delete, "field 'logo_img2_delete'", ImageView.class);
    logoImg2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_img3_delete, "field 'logo_img3_delete' and method 'onViewClicked'");
    target.logo_img3_delete = Utils.castView(view, R.id.logo_img3_delete, "field 'logo_img3_delete'", ImageView.class);
    logoImg3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RelativeLayouts are bound last and get no listener.
    target.logo_img_main_rl = Utils.findRequiredViewAsType(source, R.id.logo_img_main_rl, "field 'logo_img_main_rl'", RelativeLayout.class);
    target.logo_img2_rl = Utils.findRequiredViewAsType(source, R.id.logo_img2_rl, "field 'logo_img2_rl'", RelativeLayout.class);
    target.logo_img3_rl = Utils.findRequiredViewAsType(source, R.id.logo_img3_rl, "field 'logo_img3_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    EditInfoActivity target = this.target;
    // target doubles as the bound flag: the first call clears it and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in the activity that runs after unbind sees null rather than views it no longer owns.
    target.textView = null;
    target.toolbar = null;
    target.store_name_ll = null;
    target.businessImg = null;
    target.logoMainImg = null;
    target.logoImg = null;
    target.logoImg2 = null;
    target.logoImg3 = null;
    target.storeCatager = null;
    target.storeAddress = null;
    target.joinStoreTime = null;
    target.openVip = null;
    target.storeNameEdit = null;
    target.storeSaleType = null;
    target.storeSale = null;
    target.storeVip = null;
    target.businessTimeTv = null;
    target.storeAddressTv = null;
    target.storeAddressDetail = null;
    target.phoneForStore = null;
    target.saveStoreBtn = null;
    target.logo_main_delete = null;
    target.logo_img2_delete = null;
    target.logo_img3_delete = null;
    target.logo_img_main_rl = null;
    target.logo_img2_rl = null;
    target.logo_img3_rl = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    businessImgView.setOnClickListener(null);
    businessImgView = null;
    logoMainImgView.setOnClickListener(null);
    logoMainImgView = null;
    logoImgView.setOnClickListener(null);
    logoImgView = null;
    logoMainImg2View.setOnClickListener(null);
    logoMainImg2View = null;
    logoMainImg3View.setOnClickListener(null);
    logoMainImg3View = null;
    storeCatagerView.setOnClickListener(null);
    storeCatagerView = null;
    storeAddressView.setOnClickListener(null);
    storeAddressView = null;
    joinStoreTimeView.setOnClickListener(null);
    joinStoreTimeView = null;
    storeVipGoOpenView.setOnClickListener(null);
    storeVipGoOpenView = null;
    saveStoreBtnView.setOnClickListener(null);
    saveStoreBtnView = null;
    logoMainDeleteView.setOnClickListener(null);
    logoMainDeleteView = null;
    logoImg2DeleteView.setOnClickListener(null);
    logoImg2DeleteView = null;
    logoImg3DeleteView.setOnClickListener(null);
    logoImg3DeleteView = null;
  }
}
