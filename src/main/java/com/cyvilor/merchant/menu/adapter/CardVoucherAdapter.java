package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.bean.CardVoucherBean;

import java.util.ArrayList;

/**
 * Coupon card list. Clicks are reported by position through OnCardVoucherClickListener.
 */
public class CardVoucherAdapter extends RecyclerView.Adapter
{
    private Context context;
    private ArrayList<CardVoucherBean.CardVoucherData> cards;
    private boolean readOnly;
    private OnCardVoucherClickListener itemClickListener;

    /**
     * Static, so the four-argument constructor changes it for every instance. The three-argument
     * constructor leaves it as it was.
     */
    public static boolean showRecommend = false;
    public CardVoucherAdapter(Context context, ArrayList<CardVoucherBean.CardVoucherData> cards, boolean readOnly) {
        this.context = context;
        this.cards = cards;
        this.readOnly = readOnly;
    }
    public CardVoucherAdapter(Context context, ArrayList<CardVoucherBean.CardVoucherData> cards, boolean readOnly,boolean show) {
        this.context = context;
        this.cards = cards;
        this.readOnly = readOnly;
        showRecommend=show;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardVoucherViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardVoucher((CardVoucherViewHolder)holder, position);
    }

    public CardVoucherViewHolder createCardVoucherViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cards_new, parent, false);
        return new CardVoucherViewHolder(view);
    }

    public void bindCardVoucher(CardVoucherViewHolder holder, final int position) {
        // A null or empty list binds nothing. getItemCount returns 0 in that case anyway.
        if (cards != null && cards.size() > 0) {
            CardVoucherBean.CardVoucherData data = cards.get(position);
            holder.userTv.setText(data.getUse_num());
            holder.numTv.setText(data.getRec_num());
            holder.peopleTv.setText(data.getP_num());
            // coupon_type and ded_type must be numeric strings, or parseInt throws
            // NumberFormatException.
            int type = Integer.parseInt(data.getCoupon_type());

            int pricingMethod = Integer.parseInt(data.getDed_type());//优惠方式(2:打折，1:定额)
            // For type 3, ded_type 2 shows ded_value as a discount rate and 1 shows it as a fixed
            // amount. For any other type or ded_type, the two texts keep what this holder showed
            // before.
            if (type == 3) {
                if (pricingMethod == 2) {
                    holder.useTypeTv.setText(data.getDed_value()+"折");
                    holder.useContentTv.setText("封顶额"+data.getCaps_amount()+"元\n"+"满"+data.getRequirement()+"可用");
                } else if (pricingMethod == 1) {
                    holder.useTypeTv.setText(data.getDed_value()+"元");
                    holder.useContentTv.setText("满"+data.getRequirement()+"可用");
                }
            } else if (type == 4) {
                // The current price is g_price minus ded_value, shown with two decimals. For
                // example, 30.0 and "5.5" show 24.50, while the original price shows as "30.0".
                double g_price = data.getG_price();
                double subtract = g_price-Double.parseDouble(data.getDed_value());
                holder.useTypeTv.setText(String.format("现价:¥%.2f",subtract));
                holder.useContentTv.setText("原价"+g_price+"元");
            }

            holder.cardNameTv.setText(data.getCoupon_name());
            // Both listeners capture the position given at bind time.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onButtonClick(position);
                }
            });
            holder.couponIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRecommendClick(position);
                    }
                }
            });
                // recommend "1" hides the icon and shows the label. Any other non-null value shows
                // the icon only.
                if (data.getRecommend() != null && data.getRecommend().equals("1")) {
                    holder.couponIv.setVisibility(View.GONE);
                    holder.recommendTv.setVisibility(View.VISIBLE);
                } else {
                    holder.couponIv.setVisibility(View.VISIBLE);
                    holder.recommendTv.setVisibility(View.GONE);
                }
                // Runs after the check above, so a null recommend hides both views.
                if(data.getRecommend()==null){
                    holder.couponIv.setVisibility(View.GONE);
                    holder.recommendTv.setVisibility(View.GONE);
                }
        }

    }


    @Override
    public int getItemCount() {
        return cards != null ? cards.size() : 0;
    }

    public void setOnItemClickListener(OnCardVoucherClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnCardVoucherClickListener {
        void onButtonClick(int pos);

        void onRecommendClick(int pos);
    }

    public static class CardVoucherViewHolder extends RecyclerView.ViewHolder {
        TextView cardNameTv;
        TextView useTypeTv;
        TextView useContentTv;
        TextView peopleTv;
        TextView numTv;
        TextView userTv;
        private ImageView couponIv;
        private TextView recommendTv;

        public CardVoucherViewHolder(View itemView) {
            super(itemView);
            cardNameTv = (TextView) itemView.findViewById(R.id.tv_card_name);
            useTypeTv = (TextView) itemView.findViewById(R.id.text_usetype);
            useContentTv = (TextView) itemView.findViewById(R.id.text_use_content);
            peopleTv = (TextView) itemView.findViewById(R.id.tv_people);
            numTv = (TextView) itemView.findViewById(R.id.tv_num);
            userTv = (TextView) itemView.findViewById(R.id.tv_user);
            couponIv = (ImageView) itemView.findViewById(R.id.iv_coupon);
            recommendTv = (TextView) itemView.findViewById(R.id.tv_type_recomend);
        }
    }

}
