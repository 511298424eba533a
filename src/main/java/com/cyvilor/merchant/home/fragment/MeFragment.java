/*
 * Shows the signed-in merchant's profile page: shop name, uid, avatar, the store and video
 * verification labels, and entry rows that open other screens. Profile data comes from the user
 * data held by BaseApplication. refreshUserInfo redraws it on each resume and each time the page
 * is reported visible. Two server calls add the rest: refreshBroadcastTips, run on resume, decides
 * whether the broadcast entry shows, and requestUnAuthStore, started by the verification rows,
 * picks which screen to open. Both calls pass this fragment to HttpUtils, and onPause passes it to
 * cancel.
 */
package com.cyvilor.merchant.home.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.employee.DutyRecordActivity;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.AboutUsActivity;
import com.cyvilor.merchant.me.FeedBackActivity;
import com.cyvilor.merchant.me.HelpCenterActivity;
import com.cyvilor.merchant.me.ManageBankCardActivity;
import com.cyvilor.merchant.me.StaffManagementActivity;
import com.cyvilor.merchant.me.WithdrawRecordActivity;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.auth.StoreAuthStateActivity;
import com.cyvilor.merchant.me.auth.bean.UnAuthStoreBean;
import com.cyvilor.merchant.me.reward.MarketingRewardActivity;
import com.cyvilor.merchant.me.video.VideoAuditActivity;
import com.cyvilor.merchant.menu.CashierPointActivity;
import com.cyvilor.merchant.menu.MarketingPreferenceActivity;
import com.cyvilor.merchant.menu.StoreActivity;
import com.cyvilor.merchant.setting.SettingActivity;
import com.cyvilor.merchant.setting.bean.SendTypeBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 我
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.set_me_tv)
    TextView setMeTv;
    @BindView(R.id.name_me_tv)
    TextView nameMeTv;
    @BindView(R.id.help_me_ll)
    LinearLayout helpMeLl;
    @BindView(R.id.about_me_ll)
    LinearLayout aboutMeLl;
    @BindView(R.id.staff_me_ll)
    LinearLayout staffMeLl;
    @BindView(R.id.store_me_ll)
    LinearLayout storeMeLl;
    @BindView(R.id.balance_me_ll)
    LinearLayout balanceMeLl;
    @BindView(R.id.bank_card_me_ll)
    LinearLayout bankCardMeLl;
    @BindView(R.id.head_icon_me_iv)
    ImageView headIconMeIv;
    @BindView(R.id.feed_back_me_ll)
    LinearLayout feedBackLl;
    @BindView(R.id.phone_number_me_tv)
    TextView phoneNumberMeTv;
    @BindView(R.id.cashier_point_me_ll)
    LinearLayout cashierPointMeLl;
    @BindView(R.id.customer_service_me_ll)
    LinearLayout customerServiceMeLl;
    @BindView(R.id.auth_ll)
    LinearLayout authLl;
    @BindView(R.id.store_auth_ll)
    LinearLayout storeAuthLl;
    @BindView(R.id.auth_status_tv)
    TextView authStatusTv;

    @BindView(R.id.video_auth_status_tv)
    TextView videoAuthStatusTv;
    @BindView(R.id.video_audit_ll)
    LinearLayout videoAuditLl;
    @BindView(R.id.marketing_reward_ll)
    LinearLayout marketingRewardLl;
    @BindView(R.id.broadcast_tips_ll)
    LinearLayout broadcastTipsLl;
    @BindView(R.id.creat_sale_card_me_ll)
    LinearLayout creat_sale_card_me_ll;
    private int pendingIndex = -1;

    /**
     * True while a getunauthshop request is in flight, so repeated taps on the verification rows
     * send only one request; both callbacks clear it.
     */
    private boolean authRequesting;
    /**
     * meng_status from the last refresh; only the value "1" shows the marketing preference row.
     */
    private String mengStatus;
    @BindView(R.id.duty_recording)
    LinearLayout duty_recording;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        storeAuthLl.setOnClickListener(this);
        setMeTv.setOnClickListener(this);
        helpMeLl.setOnClickListener(this);
        storeMeLl.setOnClickListener(this);
        staffMeLl.setOnClickListener(this);
        aboutMeLl.setOnClickListener(this);
        feedBackLl.setOnClickListener(this);
        balanceMeLl.setOnClickListener(this);
        videoAuditLl.setOnClickListener(this);
        bankCardMeLl.setOnClickListener(this);
        broadcastTipsLl.setOnClickListener(this);
        cashierPointMeLl.setOnClickListener(this);
        marketingRewardLl.setOnClickListener(this);
        customerServiceMeLl.setOnClickListener(this);
        creat_sale_card_me_ll.setOnClickListener(this);
        duty_recording.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can report visibility without onResume running, so the profile is
        // redrawn here as well.
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile and the broadcast switch are refreshed on every resume, so changes made in
        // screens opened from this page appear on return.
        refreshUserInfo();
        // 请求广播播报消息开关
        refreshBroadcastTips();
    }

    public void refreshUserInfo() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        // Stops when no user data is loaded or the fragment is not attached, since the code below
        // needs getContext and the views.
        if (userData == null || !isAdded()) {
            return;
        }

        // user_info may be missing; the name, uid and avatar then keep their old contents, while
        // the status labels below are still updated.
        if (userData.user_info != null) {
            UserInfoBean.UserData.UserInfo userInfo = userData.user_info;
            mengStatus = userInfo.meng_status;
            LogUtils.infoWithCaller(mengStatus);
            // A null meng_status is treated like any value other than "1" and hides the row.
            if (mengStatus != null && mengStatus.equals("1")) {
                creat_sale_card_me_ll.setVisibility(View.VISIBLE);
            } else {
                creat_sale_card_me_ll.setVisibility(View.GONE);
            }
            nameMeTv.setText(userInfo.shop_name);
            phoneNumberMeTv.setText("UID: " + userInfo.uid);

            // The avatar URL is the upload base URL followed directly by the photo path; no
            // separator is added here.
            String headPic = BaseApplication.getInstance().getUploadUrl() + userInfo.photo;

            ImageLoader.displayCircle(getActivity(), headPic, R.drawable.ic_default_header, true, headIconMeIv);
        }

        // 店铺认证状态
        int authStatus = userData.check_status;
        // check_status 1 hides the whole verification row. Every listed code shows the label, with
        // 302 and -1 drawn as auditing, 303 and 2 as rejected, and -102 as unverified. Any
        // unlisted code hides the label with INVISIBLE, which keeps its space in the layout.
        switch (authStatus) {
            case 1:
                authLl.setVisibility(View.GONE);
                break;
            case -1:
            case -102:
            case 2:
            case 202:
            case 302:
            case 303:
            case -201:
                // Codes in this case that match none of the inner checks keep the label's current
                // text and color and are only made visible.
                if (authStatus == 302 || authStatus == -1) {
                    authStatusTv.setText("审核中");
                    authStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditing));
                } else if (authStatus == 303 || authStatus == 2) {
                    authStatusTv.setText("审核驳回");
                    authStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditFail));
                } else if (authStatus == -102) {
                    authStatusTv.setText("未认证");
                    authStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditing));
                }
                authStatusTv.setVisibility(View.VISIBLE);
                break;
            default:
                authStatusTv.setVisibility(View.INVISIBLE);
                break;
        }

        // 视频认证状态
        int videoAuditStatus = 0;
        // video_status is read again from BaseApplication; if that now returns null, the status
        // counts as 0.
        if (BaseApplication.getInstance().getUserData() != null) {
            videoAuditStatus = BaseApplication.getInstance().getUserData().video_status;
        }
        // An unverified store (-102) hides the video label whatever video_status holds; otherwise
        // 0, -1 and 1 select the none, failure and auditing texts, and any other value hides the
        // label.
        if (userData.check_status == -102) {
            videoAuthStatusTv.setVisibility(View.INVISIBLE);
        } else {
            if (videoAuditStatus == 0) {
                videoAuthStatusTv.setText(R.string.text_audit_none);
                videoAuthStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditing));
                videoAuthStatusTv.setVisibility(View.VISIBLE);
            } else if (videoAuditStatus == -1) {
                videoAuthStatusTv.setText(R.string.text_audit_failure);
                videoAuthStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditFail));
                videoAuthStatusTv.setVisibility(View.VISIBLE);
            } else if (videoAuditStatus == 1) {
                videoAuthStatusTv.setText(R.string.text_video_auditing);
                videoAuthStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAuditing));
                videoAuthStatusTv.setVisibility(View.VISIBLE);
            } else {
                videoAuthStatusTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_me_ll:
                Intent intent = new Intent(getContext(), HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.set_me_tv:
            // The settings button and the broadcast entry both open the same settings screen.
            case R.id.broadcast_tips_ll:
                // 进入设置界面
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.store_me_ll:
                // 跳转到店铺管理页面
                startActivity(new Intent(getContext(), StoreActivity.class));
                break;
            case R.id.about_me_ll:
                // 跳转到关于我们页面
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.staff_me_ll:
                // 跳转到员工管理页面
                startActivity(new Intent(getContext(), StaffManagementActivity.class));
                break;
            case R.id.balance_me_ll:
                // 跳转到余额管理
                startActivity(new Intent(getContext(), WithdrawRecordActivity.class));
                break;
            case R.id.bank_card_me_ll:
                // 跳转到银行卡管理
                startActivity(new Intent(getContext(), ManageBankCardActivity.class));
                break;
            case R.id.feed_back_me_ll:
                // 跳转到意见反馈页面
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.cashier_point_me_ll:
                // 跳转到收银点管理页面
                startActivity(new Intent(getContext(), CashierPointActivity.class));
                break;
            case R.id.creat_sale_card_me_ll:
                // 跳转到营销偏好页面
                startActivity(new Intent(getContext(), MarketingPreferenceActivity.class));
                break;
            case R.id.customer_service_me_ll:
                showCustomerServiceDialog();
                break;
            // 跳转到店铺认证界面
            case R.id.store_auth_ll:
                // The first argument picks the target: 0 opens store verification and 1 opens
                // video verification.
                requestUnAuthStore(0, 0);
                break;
            case R.id.video_audit_ll:
                // 跳转到视频认证界面
                requestUnAuthStore(1, 0);
                break;
            case R.id.marketing_reward_ll:
                // 跳转到营销奖励界面
                startActivity(new Intent(getContext(), MarketingRewardActivity.class));
                break;
            case R.id.duty_recording:
                // 跳转到值班记录界面
                Intent intent1 = new Intent(getContext(), DutyRecordActivity.class);
                intent1.putExtra(MeFragment.class.getName(), true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 请求未认证或正在认证的店铺
     */
    private void requestUnAuthStore(final int type, final int index) {
        if (authRequesting) {
            return;
        }
        authRequesting = true;

        HttpUtils.getInstance()
                .post("/user/getunauthshop", null, this, new JsonCallback<UnAuthStoreBean>(UnAuthStoreBean.class) {

                    @Override
                    public void onSuccess(Response<UnAuthStoreBean> response) {
                        UnAuthStoreBean authStoreBean = response.body();
                        // The flag is cleared before the null check, so an empty body still allows
                        // the next tap.
                        authRequesting = false;
                        if (authStoreBean == null) {
                            return;
                        }

                        // Only the first store in the list is opened, and an empty list opens
                        // nothing and shows no message; result false or missing data shows the
                        // server's msg as a toast.
                        if (authStoreBean.result && authStoreBean.data != null) {
                            List<UnAuthStoreBean.UnAuthStoreData> unAuthStoreList = authStoreBean.data;
                            if (!unAuthStoreList.isEmpty()) {
                                openStoreAuthPage(type, unAuthStoreList.get(0));
                            }
                        } else {
                            Toast.makeText(getContext(), authStoreBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<UnAuthStoreBean> response) {
                        super.onError(response);
                        // Clearing the flag on error lets the user tap again after a failed
                        // request.
                        authRequesting = false;
                    }
                });
    }

    /**
     * For type 0, a shop_status of 0 goes to AuthTableCardActivity and any other status goes to
     * StoreAuthStateActivity with shop_sub_id passed as shop_id; any other type opens
     * VideoAuditActivity with the record's video path and video status.
     */
    private void openStoreAuthPage(int type, UnAuthStoreBean.UnAuthStoreData data) {
        if (data == null) {
            return;
        }
        // type为0表示店铺认证，否则为视频认证
        if (type == 0) {
            if (data.shop_status == 0) {
                startActivity(new Intent(getContext(), AuthTableCardActivity.class));
            } else {
                Intent intent = new Intent(getContext(), StoreAuthStateActivity.class);
                intent.putExtra("shop_id", data.shop_sub_id);
                startActivity(intent);
            }
        } else {
            // 跳转到视频认证界面
            Intent intent = new Intent(getContext(), VideoAuditActivity.class);
            intent.putExtra("video_path", data.video);
            intent.putExtra("video_status", data.video_status);
            startActivity(intent);
        }
    }

    /**
     * 弹出拨打客服电话窗口
     */
    private void showCustomerServiceDialog() {
        // getActivity is cast to AppCompatActivity, so the host must be one or this throws
        // ClassCastException; the builder sets only the texts, sizes and colors before showing the
        // dialog.
        new CommonDialog.Builder((AppCompatActivity) getActivity())
                .titleTextSize(14)
                .messageTextSize(18)
                .title("拨打客服热线")
                .message("400-000-0000")
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.colorCommonGrey)
                .messageColor(R.color.colorPermissionTip)
                .positiveBtnColor(R.color.colorTextGreen)
                .negativeBtnColor(R.color.colorPermissionTip)
                .show();
    }

    /**
     * Asks the server for the broadcast switch: send_type 0 shows the broadcast entry and any
     * other value hides it, while result false or missing data shows msg as a toast.
     */
    public void refreshBroadcastTips() {
        HttpUtils.getInstance()
                .post("/user/onoffstate", null, this, new JsonCallback<SendTypeBean>(SendTypeBean.class) {

                    @Override
                    public void onSuccess(Response<SendTypeBean> response) {
                        // Any exception while handling the response is printed and swallowed, so
                        // the entry keeps its previous visibility.
                        try {
                            SendTypeBean sendTypeBean = response.body();
                            if (sendTypeBean == null) {
                                return;
                            }

                            if (sendTypeBean.result && sendTypeBean.data != null) {

                                if (sendTypeBean.data.send_type == 0) {
                                    broadcastTipsLl.setVisibility(View.VISIBLE);
                                } else {
                                    broadcastTipsLl.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getContext(), sendTypeBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes this fragment, the same object given to each post call above, to HttpUtils.cancel
        // when the page pauses; onResume sends the refresh again.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
