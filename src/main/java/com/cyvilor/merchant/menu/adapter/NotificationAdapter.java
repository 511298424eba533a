/*
 * Feeds a RecyclerView with notice rows from a list of notification items, where a null entry
 * marks a loading footer row. getItemViewType maps null to -3 and other items to -2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a notice row or
 * passes the loadingMore flag to the footer. updateNotifications replaces or extends the list,
 * setLoadingMore appends a null entry through the handler, and removeFooter drops the last entry.
 * The list object given by the caller is kept and changed in place.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.bean.HomeInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeInfoBean.HomeInfoData.NotificationItem> notifications;
    private final LayoutInflater inflater;
    /**
     * Tied to the looper of the thread that builds the adapter; setLoadingMore posts its list
     * change through it.
     */
    private Handler handler = new Handler();
    /**
     * Read only when a footer row binds.
     */
    private boolean loadingMore;

    private OnItemClickListener onItemClickListener;

    public NotificationAdapter(Context context, List<HomeInfoBean.HomeInfoData.NotificationItem> notifications) {
        this.inflater = LayoutInflater.from(context);
        this.notifications = notifications;
    }

    @Override
    public int getItemViewType(int position) {
        // -3 and -2 must match the cases in onCreateViewHolder, which returns null for any other
        // type.
        return notifications.get(position) == null ? -3 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -3://loading
                holder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case -2://item
                holder = new NoticeHolder(inflater.inflate(R.layout.item_notice, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loadingMore);
        } else if (holder instanceof NoticeHolder) {
            NoticeHolder noticeHolder = (NoticeHolder) holder;
            final HomeInfoBean.HomeInfoData.NotificationItem item = notifications.get(position);
            String message = item.content;
            String title = item.title;
            // lasttime is in seconds, so it is multiplied by 1000 for Date, e.g. 1500000000
            // becomes 1500000000000 ms.
            Long timeUnixStamp = item.lasttime * 1000L;
            // Reset to visible first because a recycled holder may still be GONE from an earlier
            // row.
            noticeHolder.tipNoticeTimeTv.setVisibility(View.VISIBLE);
            if (position == 0) {
                noticeHolder.tipNoticeTimeTv.setVisibility(View.VISIBLE);
            } else {
                // Only year, month and day are compared, in the device's default time zone, so two
                // notices at 09:00 and 21:30 on one date hide the second label.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yy年MM月dd日");
                Long previousUnixStamp = notifications.get(position - 1).lasttime * 1000L;
                String timeStr = simpleDateFormat1.format(new Date(timeUnixStamp));
                String previousTimeStr = simpleDateFormat1.format(new Date(previousUnixStamp));
                if (timeStr.equals(previousTimeStr)) {
                    //如果当前日期和前一条日期一致，则隐藏时间标签
                    noticeHolder.tipNoticeTimeTv.setVisibility(View.GONE);
                }
            }
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yy年MM月dd日 HH:mm");
            // The label itself shows the date down to the minute.
            noticeHolder.tipNoticeTimeTv.setText(simpleDateFormat2.format(new Date(timeUnixStamp)));
            // content is parsed as HTML, so markup in the message shows as styled text.
            noticeHolder.contentNoticeTv.setText(Html.fromHtml(message));
            noticeHolder.noticeTitleTv.setText(title);
            // A new listener is set on each bind so the captured item and position belong to the
            // row now shown.
            noticeHolder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty; any trailing null footer entry is counted as a row.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * With refresh the given list replaces the current one, even when it is null. Otherwise
     * non-null data is appended to the current list in place. Both cases rebind all rows.
     */
    public void updateNotifications(boolean refresh, List<HomeInfoBean.HomeInfoData.NotificationItem> data) {
        if (refresh) {
            notifications = data;
        } else if (data != null) {
            notifications.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the flag, then posts adding a null entry, so the insert and its notify run in a later
     * message on the handler's looper. notifyItemInserted gets size - 1, the index of that new
     * entry.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifications.add(null);
                notifyItemInserted(notifications.size() - 1);
            }
        });
    }

    /**
     * Drops the last entry, then clears the flag and posts another trailing null entry. Once the
     * post runs, the list ends with a footer entry whose holder shows the non-loading state.
     */
    public void finishLoading() {
        removeFooter();
        setLoadingMore(false);
    }

    /**
     * Removes the last entry whether or not it is null. After removal the size equals the removed
     * index, e.g. 11 entries → index 10 removed → notifyItemRemoved(10).
     */
    public void removeFooter() {
        if (notifications != null && notifications.size() > 0) {
            this.notifications.remove(notifications.size() - 1);
            notifyItemRemoved(notifications.size());
        }
    }

    /**
     * Holder for non-null items; ButterKnife.bind fills its annotated fields through the matching
     * ViewBinding class.
     */
    class NoticeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tip_notice_time_tv)
        TextView tipNoticeTimeTv;
        @BindView(R.id.notice_title_tv)
        TextView noticeTitleTv;
        @BindView(R.id.content_notice_tv)
        TextView contentNoticeTv;
        @BindView(R.id.content_ll)
        LinearLayout contentLl;

        public NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
