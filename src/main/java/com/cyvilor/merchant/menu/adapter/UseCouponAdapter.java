/*
 * Lists coupon-use requests for the merchant to approve or reject, with a null entry shown as a
 * loading footer. Each row shows the applicant, the application time, the goods picture and name,
 * the goods price struck through, and the price left after the coupon's face value. totalTime and
 * flag choose between live pass and reject buttons with an auto-reject countdown, or a final
 * passed or dismissed badge. Taps on those buttons go by position to a CouponActionListener set
 * through setListener. The adapter itself never changes the coupon list.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.home.bean.MessageCouponBean;
import com.cyvilor.merchant.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @desc:  优惠券使用审核
 */

public class UseCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference; null counts as an empty list.
     */
    private ArrayList<MessageCouponBean> coupons;
    /**
     * May stay null, in which case pass and reject taps do nothing.
     */
    private CouponActionListener listener;
    private Handler handler = new Handler();

    public UseCouponAdapter(Context context, ArrayList<MessageCouponBean> coupons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become footer rows (-3); every other entry is a coupon row (-2).
        if(coupons.get(position) == null) return -3;
        return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch(viewType) {
            case -3:
                viewHolder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case -2:
                viewHolder = new UseCouponViewHolder(inflater.inflate(R.layout.item_coupon, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UseCouponViewHolder) {
            UseCouponViewHolder viewHolder = (UseCouponViewHolder) holder;
            MessageCouponBean item = coupons.get(position);
            ImageLoader.displayCircleNoCache(context, item.getUser_head(), R.drawable.ic_default_header, viewHolder.tvHeader);
            viewHolder.tvName.setText(item.getUser_name());
            // A new formatter is built on each bind. apply_time is in seconds, and the 1000L
            // factor keeps the multiplication in long.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            viewHolder.tvTime.setText(sf.format(new Date(item.getApply_time() * 1000L)));
            ImageLoader.displayRounded(context, item.getGoods_pic(), R.drawable.ic_default_header, viewHolder.ivGoodPic, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
            viewHolder.tvGoodName.setText(item.getGoods_name());
            // Both prices are decimal strings. For example, goods_price "50" with face_value
            // "20.5" shows 29.50. Text that is not numeric throws NumberFormatException.
            double faceValue = Double.parseDouble(item.getFace_value());
            double currentPrice = Double.parseDouble(item.getGoods_price()) - faceValue;
            viewHolder.tvCurrentPrice.setText(String.format("%.2f", currentPrice));
            viewHolder.tvPrice.setText(String.format("¥%s", item.getGoods_price()));
            // setFlags replaces every paint flag, so strike-through and anti-aliasing are set
            // together in one call.
            viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // With time left, flag true shows the passed badge. Flag false shows the buttons with
            // a countdown, so a totalTime of 30 gives 自动驳回（30s). With no time left, the badge
            // always shows, and flag picks passed or dismissal. Each branch sets the visibility of
            // both the badge and the buttons, so recycled rows keep no stale state.
            int totalTime = item.getTotalTime();
            if(totalTime > 0) {
                if (item.isFlag()) {
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_already_passed);
                    viewHolder.linearBtn.setVisibility(View.GONE);
                } else {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dismissal);
                    viewHolder.linearBtn.setVisibility(View.VISIBLE);
                    viewHolder.ivStatus.setVisibility(View.GONE);
                    viewHolder.tvReject.setText("自动驳回（" + totalTime + "s)");
                }
            }else {
                viewHolder.ivStatus.setVisibility(View.VISIBLE);
                viewHolder.linearBtn.setVisibility(View.GONE);
                if(item.isFlag()) {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_already_passed);
                }else {
                    viewHolder.ivStatus.setImageResource(R.drawable.icon_dismissal);
                }
            }
            // The lambdas capture the position from this bind and read the listener field only at
            // tap time.
            viewHolder.tvPass.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPass(position);
                }
            });
            viewHolder.tvReject.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onReject(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes any footer nulls in the count.
        return coupons == null ? 0 : coupons.size();
    }

    class UseCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        ImageView tvHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_pass)
        TextView tvPass;
        @BindView(R.id.tv_reject)
        TextView tvReject;
        @BindView(R.id.linear_btn)
        LinearLayout linearBtn;
        @BindView(R.id.iv_good_pic)
        ImageView ivGoodPic;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public UseCouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position of the row whose pass or reject label was tapped. Updating the list
     * and notifying the adapter are up to the implementer.
     */
    public interface CouponActionListener {
        void onPass(int position);
        void onReject(int position);
    }

    /**
     * Can be set or replaced at any time. Bound rows read the field on each tap, so the new
     * listener takes effect without a rebind.
     */
    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }
}
