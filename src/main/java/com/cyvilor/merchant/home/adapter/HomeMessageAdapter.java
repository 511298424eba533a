/*
 * Renders the home-screen message feed from a list of message records and picks a card for each
 * record type: types 1 to 3 become report cards, type 4 becomes a withdrawal card, and any other
 * type becomes an empty row. getItemViewType maps a record to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the record and its position to that
 * holder's bind method. Both card holders colour a side strip by position, fill their text from
 * the record, and forward delete and "more" taps to the one OnMessageActionListener the adapter
 * holds.
 */
package com.cyvilor.merchant.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.EmptyViewHolder;
import com.cyvilor.merchant.home.bean.HomeMessageBean;
import com.cyvilor.merchant.home.bean.ReportMessage;
import com.cyvilor.merchant.util.CommonUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Gson gson;
    /**
     * Held exactly as passed in; a null list yields zero items.
     */
    private List<HomeMessageBean.HomeMessageData> messages;
    private LayoutInflater inflater;
    private OnMessageActionListener listener;

    /**
     * Strip colours cycle through these five entries by adapter position, not by message type.
     */
    private int[] colors = {R.color.colorMessageSide, R.color.colorMessage01, R.color.colorMessage02, R.color.colorStore01, R.color.colorStore02};

    public HomeMessageAdapter(Context context, List<HomeMessageBean.HomeMessageData> messages) {
        this.context = context;
        this.gson = new Gson();
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        int type = messages.get(position).type;
        // e.g. type 2 maps to view type 1 (report card), type 4 to 2 (withdraw card), and type 7
        // to the base class's value 0, which falls through to the empty row.
        if (type == 1 || type == 2 || type == 3) return 1;
        else if (type == 4) return 2;
        else return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ReportViewHolder(inflater.inflate(R.layout.layout_message_weekly, parent, false));
        } else if (viewType == 2) {
            return new WithdrawViewHolder(inflater.inflate(R.layout.layout_message_withdraw, parent, false));
        }
        // Message types this feed has no card for get an empty row; RecyclerView rejects null.
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMessageBean.HomeMessageData data = messages.get(position);
        // The bind path is chosen with instanceof rather than by view type, so the empty holder is
        // simply left unbound.
        if (holder instanceof ReportViewHolder) {
            ((ReportViewHolder) holder).bind(data, position);
        } else if (holder instanceof WithdrawViewHolder) {
            ((WithdrawViewHolder) holder).bind(data, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no positions while it is null.
        return messages == null ? 0 : messages.size();
    }

    public void setOnMessageActionListener(OnMessageActionListener l) {
        listener = l;
    }

    class WithdrawViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tips_line)
        View tipsLine;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.tips_tv)
        TextView tipsTv;
        @BindView(R.id.more_tv)
        TextView moreTv;

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final HomeMessageBean.HomeMessageData data, final int position) {
            // e.g. position 7 takes colors[7 % 5], that is colors[2]; the index always stays
            // within the five entries.
            tipsLine.setBackgroundColor(ContextCompat.getColor(context, colors[position % colors.length]));
            timeTv.setText(formatTime(data.createtime));
            tipsTv.setText(data.bank_card_id);
            statusTv.setText(data.content);

            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record and the position are both captured at bind time and passed to the
                    // listener unchanged.
                    if (listener != null) listener.onItemDelete(data, position);
                }
            });

            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onWithdrawMoreClick();
                }
            });
        }
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tips_line)
        View tipsLine;
        @BindView(R.id.report_title_tv)
        TextView reportTitleTv;
        @BindView(R.id.report_time_tv)
        TextView reportTimeTv;
        @BindView(R.id.report_delete_iv)
        ImageView reportDeleteIv;
        @BindView(R.id.report_amount_tv)
        TextView reportAmountTv;
        @BindView(R.id.report_amount_desc_tv)
        TextView reportAmountDescTv;
        @BindView(R.id.report_count_tv)
        TextView reportCountTv;
        @BindView(R.id.report_count_desc_tv)
        TextView reportCountDescTv;
        @BindView(R.id.more_tv)
        TextView moreTv;

        public ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final HomeMessageBean.HomeMessageData data, final int position) {
            // moreType records which report kind was bound so the "more" tap can pass it on: 0 for
            // type 1, 1 for type 2, and 2 for any other type.
            final int moreType;
            if (data.type == 1) {
                reportTitleTv.setText("我的日报");
                reportAmountDescTv.setText("昨日交易总额");
                reportCountDescTv.setText("昨日交易笔数");
                moreType = 0;
            } else if (data.type == 2) {
                reportTitleTv.setText("我的周报");
                reportAmountDescTv.setText("上周交易总额");
                reportCountDescTv.setText("上周交易笔数");
                moreType = 1;
            } else {
                reportTitleTv.setText("我的月报");
                reportAmountDescTv.setText("上月交易总额");
                reportCountDescTv.setText("上月交易笔数");
                moreType = 2;
            }
            tipsLine.setBackgroundColor(ContextCompat.getColor(context, colors[position % colors.length]));
            reportTimeTv.setText(CommonUtils.formatRelativeDateTime(data.createtime));
            if (data.type != 4) {
                ReportMessage reportMsg = null;
                // content carries the report figures as JSON; a parse failure is logged and leaves
                // the two figure views unchanged.
                try {
                    reportMsg = gson.fromJson(data.content, ReportMessage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reportMsg != null) {
                    // The figures are printed through String.valueOf with no further formatting.
                    reportAmountTv.setText(String.valueOf(reportMsg.day_amount));
                    reportCountTv.setText(String.valueOf(reportMsg.day_total));
                }
            }

            reportDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onItemDelete(data, position);
                }
            });

            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the 0, 1 or 2 chosen above, not the raw message type.
                    if (listener != null) listener.onReportMoreClick(moreType);
                }
            });
        }
    }

    /**
     * Formats a timestamp in seconds as hour:minute:second in the device's default time zone; e.g.
     * 90 becomes a Date 90000 ms after the epoch. A null timestamp gives an empty string.
     */
    private String formatTime(Long timestamp) {
        String time = "";
        if (timestamp != null) {
            time = new SimpleDateFormat("HH:mm:ss").format(new Date(timestamp * 1000L));
        }
        return time;
    }

    /**
     * Callbacks for the cards' taps; every call is skipped while no listener is set.
     */
    public interface OnMessageActionListener {
        void onItemDelete(HomeMessageBean.HomeMessageData data, int position);

        void onWithdrawMoreClick();

        void onReportMoreClick(int type);
    }
}
