/*
 * Shows the merchant's saved bank cards as a RecyclerView list and deletes cards through a server
 * request. onBindViewHolder hands each row to its holder's bind, which paints a rounded gradient
 * card from a palette, shows bank name, masked number, logo and card type, and registers the
 * holder for clicks. A tap on the card goes to the listener set by setClickListener. A tap on
 * delete either shows a notice dialog for the first row or calls deleteCard, whose successful
 * response removes the card from the shared list and from the screen.
 */
package com.cyvilor.merchant.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.bean.BankCardBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.LabelView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.BankCardViewHolder> {

    private Context context;

    //list数据
    private List<BankCardBean.BankCardData.BankCardInfo> cards;

    private LayoutInflater inflater;

    private OnItemClickListener<BankCardBean.BankCardData.BankCardInfo> clickListener;

    /**
     * The list is kept by reference, so removals in deleteCard also change the caller's list. The
     * context is later cast to AppCompatActivity for the dialog, so it must be one.
     */
    public BankCardAdapter(Context context, List<BankCardBean.BankCardData.BankCardInfo> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankCardViewHolder(inflater.inflate(R.layout.item_bank_card, parent, false));
    }


    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(BankCardViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public void setClickListener(OnItemClickListener<BankCardBean.BankCardData.BankCardInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public class BankCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.label_view)
        LabelView labelView;
        @BindView(R.id.bank_iv)
        ImageView bankIv;
        @BindView(R.id.bank_name_tv)
        TextView bankNameTv;
        @BindView(R.id.card_type_tv)
        TextView cardTypeTv;
        @BindView(R.id.bank_number_tv)
        TextView bankNumberTv;
        @BindView(R.id.bank_card)
        RelativeLayout bankCard;
        @BindView(R.id.delete)
        TextView delete;

        View itemView;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }


        private void bind(final int position) {

            BankCardBean.BankCardData.BankCardInfo card = cards.get(position);

            int color = card.color;
            // A palette index past the end falls back to one chosen by row position: with four
            // palette entries, a card whose color is 7 at position 5 uses entry 5 % 4 = 1.
            if (color >= DownloadConfig.CARD_COLORS.length) {
                color = position % DownloadConfig.CARD_COLORS.length;
            }
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, DownloadConfig.CARD_COLORS[color]);
            drawable.setCornerRadius(ScreenUtil.dpToPx(5.0F));

            // setBackground is used on newer API levels and the older setBackgroundDrawable
            // otherwise.
            if (Build.VERSION.SDK_INT > 16) {
                bankCard.setBackground(drawable);
            } else {
                bankCard.setBackgroundDrawable(drawable);
            }

            // The first row is treated as the default card that cannot be deleted, so it gets a
            // different delete icon from the red one on other rows.
            if (position == 0) {
                delete.setBackground(context.getResources().getDrawable(R.drawable.icon_delete_card));
            } else {
                delete.setBackground(context.getResources().getDrawable(R.drawable.icon_delete_card_red));
            }

            if (card.is_default == 1) {
                labelView.setText("默认");
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }

            bankNameTv.setText(card.khh);

            bankNumberTv.setText(CommonUtils.maskCardNumber(card.bank_card_id));

            // The logo address comes from a format string resource filled with the card's bank_jx
            // value.
            String logoUrl = String.format(context.getString(R.string.text_bank_logo_url), card.bank_jx);

            GlideHelper.with(context).load(logoUrl).into(bankIv);

            // Type 1 is labelled as a savings (debit) card; any other value is labelled as a
            // credit card.
            if (card.type == 1) {
                cardTypeTv.setText("储蓄卡");
            } else {
                cardTypeTv.setText("信用卡");
            }

            bankCard.setOnClickListener(this);

            delete.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bank_card:
                    // getAdapterPosition is read at click time, so the index reflects rows removed
                    // since this holder was bound.
                    clickListener.onItemClick(cards.get(getAdapterPosition()),getAdapterPosition());
                    break;
                case R.id.delete:
                    final int position = getAdapterPosition();
                    // Only row 0 gets a dialog, which says the default card has been reported to
                    // the bank and must be changed through customer service.
                    if (position == 0) {
                        new CommonDialog.Builder((AppCompatActivity)context)
                                .message("默认银行卡已上报银行,暂不支持修改,如需修改请联系客服")
                                .outsideCancelable(true)
                                .positiveBtnString("好的,我知道了")
                                .show();
                    } else {
                        deleteCard(cards.get(position),position);
                    }
                    break;
                default:
            }
        }
    }


    //删除银行卡
    private void deleteCard(final BankCardBean.BankCardData.BankCardInfo cardInfo, final int position) {
        Map<String, Object> params = new HashMap<>();
        //信用卡
        if (cardInfo.type != 1) {
            params.put("card_no", cardInfo.bank_card_id);
        } else {//储蓄卡
            params.put("id", cardInfo.id);
        }

        HttpUtils.getInstance().post("/user/shopbankdel", params, null, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null && cards != null) {
                    if (response.body().result) {
                        // The card is located again by indexOf instead of the captured position,
                        // because rows may have shifted while the request was pending. If it is no
                        // longer in the list, nothing is removed.
                        int index = cards.indexOf(cardInfo);
                        if (index >= 0) {
                            cards.remove(index);
                            BankCardAdapter.this.notifyItemRemoved(index);
                        }
                    } else {
                        // A false result leaves the list unchanged and shows the server's message.
                        CommonUtils.showToast(context, response.body().msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // A failed request shows the message only when a parsed body is present.
                if (response != null && response.body() != null) {
                    CommonUtils.showToast(context, response.body().msg);
                }
            }
        });
    }
}
