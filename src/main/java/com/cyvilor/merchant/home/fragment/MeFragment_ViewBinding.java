/*
 * Binds each of MeFragment's annotated view fields to the view with the matching id in the
 * inflated layout, and clears them again on unbind. The constructor keeps the fragment as target
 * and assigns every field from source. unbind reads the target once and clears it, so a repeated
 * call throws, then nulls each field it assigned, so the fragment no longer holds these views.
 */
package com.cyvilor.merchant.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value marks the binding as
   * already cleared.
   */
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field in its message, when the id is
    // missing from the layout or the view found is not of the requested class. The fields are
    // written directly, so they must not be private in MeFragment.
    target.setMeTv = Utils.findRequiredViewAsType(source, R.id.set_me_tv, "field 'setMeTv'", TextView.class);
    target.nameMeTv = Utils.findRequiredViewAsType(source, R.id.name_me_tv, "field 'nameMeTv'", TextView.class);
    target.helpMeLl = Utils.findRequiredViewAsType(source, R.id.help_me_ll, "field 'helpMeLl'", LinearLayout.class);
    target.aboutMeLl = Utils.findRequiredViewAsType(source, R.id.about_me_ll, "field 'aboutMeLl'", LinearLayout.class);
    target.staffMeLl = Utils.findRequiredViewAsType(source, R.id.staff_me_ll, "field 'staffMeLl'", LinearLayout.class);
    target.storeMeLl = Utils.findRequiredViewAsType(source, R.id.store_me_ll, "field 'storeMeLl'", LinearLayout.class);
    target.balanceMeLl = Utils.findRequiredViewAsType(source, R.id.balance_me_ll, "field 'balanceMeLl'", LinearLayout.class);
    target.bankCardMeLl = Utils.findRequiredViewAsType(source, R.id.bank_card_me_ll, "field 'bankCardMeLl'", LinearLayout.class);
    target.headIconMeIv = Utils.findRequiredViewAsType(source, R.id.head_icon_me_iv, "field 'headIconMeIv'", ImageView.class);
    target.feedBackLl = Utils.findRequiredViewAsType(source, R.id.feed_back_me_ll, "field 'feedBackLl'", LinearLayout.class);
    target.phoneNumberMeTv = Utils.findRequiredViewAsType(source, R.id.phone_number_me_tv, "field 'phoneNumberMeTv'", TextView.class);
    target.cashierPointMeLl = Utils.findRequiredViewAsType(source, R.id.cashier_point_me_ll, "field 'cashierPointMeLl'", LinearLayout.class);
    target.customerServiceMeLl = Utils.findRequiredViewAsType(source, R.id.customer_service_me_ll, "field 'customerServiceMeLl'", LinearLayout.class);
    target.authLl = Utils.findRequiredViewAsType(source, R.id.auth_ll, "field 'authLl'", LinearLayout.class);
    target.storeAuthLl = Utils.findRequiredViewAsType(source, R.id.store_auth_ll, "field 'storeAuthLl'", LinearLayout.class);
    target.authStatusTv = Utils.findRequiredViewAsType(source, R.id.auth_status_tv, "field 'authStatusTv'", TextView.class);
    target.videoAuthStatusTv = Utils.findRequiredViewAsType(source, R.id.video_auth_status_tv, "field 'videoAuthStatusTv'", TextView.class);
    target.videoAuditLl = Utils.findRequiredViewAsType(source, R.id.video_audit_ll, "field 'videoAuditLl'", LinearLayout.class);
    target.marketingRewardLl = Utils.findRequiredViewAsType(source, R.id.marketing_reward_ll, "field 'marketingRewardLl'", LinearLayout.class);
    target.broadcastTipsLl = Utils.findRequiredViewAsType(source, R.id.broadcast_tips_ll, "field 'broadcastTipsLl'", LinearLayout.class);
    target.creat_sale_card_me_ll = Utils.findRequiredViewAsType(source, R.id.creat_sale_card_me_ll, "field 'creat_sale_card_me_ll'", LinearLayout.class);
    target.duty_recording = Utils.findRequiredViewAsType(source, R.id.duty_recording, "field 'duty_recording'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // The target is read once into a local, which lets the method check it, clear the stored
    // reference, and still null the fields afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order; a field added to
    // one list needs adding to the other.
    target.setMeTv = null;
    target.nameMeTv = null;
    target.helpMeLl = null;
    target.aboutMeLl = null;
    target.staffMeLl = null;
    target.storeMeLl = null;
    target.balanceMeLl = null;
    target.bankCardMeLl = null;
    target.headIconMeIv = null;
    target.feedBackLl = null;
    target.phoneNumberMeTv = null;
    target.cashierPointMeLl = null;
    target.customerServiceMeLl = null;
    target.authLl = null;
    target.storeAuthLl = null;
    target.authStatusTv = null;
    target.videoAuthStatusTv = null;
    target.videoAuditLl = null;
    target.marketingRewardLl = null;
    target.broadcastTipsLl = null;
    target.creat_sale_card_me_ll = null;
    target.duty_recording = null;
  }
}
