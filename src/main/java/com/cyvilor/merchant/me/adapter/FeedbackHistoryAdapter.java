/*
 * Shows a merchant's feedback history in a RecyclerView with a blank first row, one row per
 * feedback entry and a loading footer. The footer is stored as a null entry in the shared data
 * list. Adapter position p therefore maps to data index p - 1, and getItemViewType picks the row
 * kind by looking for that null. showLoading, removeLoading and scrollAfterLoad add and remove the
 * null and notify the view; the loading flag they set is what the footer shows when it is next
 * bound. Each feedback row shows avatar, time, type label, text, up to three tappable photos and
 * an optional reply.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.EmptyViewHolder;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.common.ui.ImagePreviewActivity;
import com.cyvilor.merchant.me.bean.FeedbackHistoryBean;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<FeedbackHistoryBean.FeedbackHistoryData> data;

    /**
     * Created on the thread that builds the adapter, so posted work runs on that thread's Looper.
     * showLoading and scrollAfterLoad both queue through it, so their steps run in the order they
     * were posted.
     */
    private Handler handler = new Handler();
    /**
     * Read only when the footer is bound, so a change shows up after the next notify that rebinds
     * the footer.
     */
    private boolean loading;

    /**
     * Side length in pixels of each square photo thumbnail, computed once from the screen width.
     */
    private int itemImageSize;

    public FeedbackHistoryAdapter(Context context, List<FeedbackHistoryBean.FeedbackHistoryData> data) {
        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(context);

        // Three thumbnails share the width left after 113 dp. For example, if the screen is 1080
        // px wide and dpToPx(113) returns 339, each side is (1080 - 339) / 3 = 247 px after
        // integer division.
        itemImageSize = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(111 + 2)) / 3;
    }

    // -1: blank header, -2: feedback item, -3: loading footer (a null entry in the list)
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. With two entries plus a footer null, positions 1 and 2
        // are items (data indexes 0 and 1) and position 3 is the footer.
        if (position == 0) {
            return -1;
        } else if (data.get(position - 1) == null) {
            return -3;
        }
        return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls to null only for a view type that getItemViewType never returns.
        return viewType == -1 ? new EmptyViewHolder(inflater.inflate(R.layout.item_blank_header, parent, false)) :
                viewType == -2 ? new FeedbackHistoryViewHolder(inflater.inflate(R.layout.item_feedback_history, parent, false)) :
                viewType == -3 ? new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false)) :
                        null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // the blank header needs no binding
        } else if (holder instanceof FeedbackHistoryViewHolder) {
            FeedbackHistoryViewHolder historyHolder = (FeedbackHistoryViewHolder) holder;
            // Subtracts one to skip the header row; the adapter position itself is passed on.
            historyHolder.bindData(data.get(position - 1), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            LoadingFooterViewHolder footerHolder = (LoadingFooterViewHolder) holder;
            footerHolder.setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header row on top of every data entry, footer null included. A null list
        // shows nothing, not even the header.
        return data == null ? 0 : data.size() + 1;
    }

    /**
     * Sets the footer flag at once but appends the footer null later, from the handler's queue.
     * The insertion and its notify calls therefore happen after the current call returns, not
     * inside a RecyclerView scroll or layout callback.
     */
    public void showLoading(boolean show) {
        loading = show;
        handler.post(new Runnable() {
            @Override
            public void run() {
                data.add(null);
                notifyItemInserted(data.size() - 1);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes the last entry to be the footer null added by showLoading. On an empty list,
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoading() {
        data.remove(data.size() - 1);
        notifyItemRemoved(data.size());
        notifyDataSetChanged();
    }

    /**
     * Called after new entries are in the shared list. It refreshes all rows, drops the old footer
     * at once, queues a new footer with loading off, and 100 ms later scrolls to the end.
     * removeLoading runs at once while the new footer only arrives from the posted Runnable, so
     * the list briefly has no footer.
     */
    public void scrollAfterLoad(RecyclerView recyclerView) {
        notifyDataSetChanged();
        removeLoading();
        showLoading(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time this runs, the queued footer null is in place, so data.size() is the
                // footer's adapter position. With 10 entries plus the footer, data.size() is 11,
                // and position 11 is the footer below the header and the 10 items.
                recyclerView.smoothScrollToPosition(data.size());
            }
        }, 100);
    }

    class FeedbackHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.feedback_content_tv)
        TextView feedbackContentTv;
        @BindView(R.id.image_ll)
        LinearLayout imageLl;
        @BindView(R.id.comment_ll)
        LinearLayout commentLl;
        @BindView(R.id.comment_content_tv)
        TextView commentContentTv;

        public FeedbackHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets every view on each call, visibility included, because a recycled holder still
         * carries the previous row's state.
         */
        public void bindData(FeedbackHistoryBean.FeedbackHistoryData data, int position) {
            String shop_photo = data.shop_photo;
            // The avatar URL is the application's upload URL plus shop_photo, and
            // ic_default_header is passed as the default image.
            ImageLoader.displayCircle(context, BaseApplication.getInstance().getUploadUrl() + shop_photo, R.drawable.ic_default_header, true, avatarIv);
            // createtime holds seconds.
            timeTv.setText(CommonUtils.formatDateTime(data.createtime * 1000));
            typeTv.setText(getTypeName(data.type));
            feedbackContentTv.setText(data.feedback);
            // Made visible first because a recycled row may have been hidden by the else branch
            // below.
            imageLl.setVisibility(View.VISIBLE);
            List<String> photos = data.photo;
            if (photos != null && !photos.isEmpty()) {
                // Drops thumbnails from an earlier bind before adding new ones; otherwise a
                // recycled row would pile up images.
                imageLl.removeAllViews();
                int margin = ScreenUtil.dpToPx(5);
                // At most three thumbnails are shown. Five photos give three image views, while
                // the preview still receives the full list of five.
                int count = photos.size() <= 3 ? photos.size() : 3;
                for (int i = 0; i < count; i++) {
                    String photo = photos.get(i);
                    ImageView imageView = new ImageView(context);
                    // Copied into a final local so the click listener opens the preview at this
                    // photo's index.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            intent.putExtra("image_index", finalI);
                            // The cast needs the bean's photo list to be an ArrayList at runtime,
                            // since the intent extra takes that type.
                            intent.putStringArrayListExtra("preview_image_list", (ArrayList<String>) photos);
                            context.startActivity(intent);
                        }
                    });
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Every thumbnail is itemImageSize pixels square, with a 5 dp margin on each
                    // side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemImageSize, itemImageSize);
                    params.setMargins(margin, margin, margin, margin);
                    imageView.setLayoutParams(params);
                    // Photo URLs use ApiConfig.imageUrl plus the stored name, unlike the avatar,
                    // which uses the upload URL; bg_default is the placeholder.
                    GlideHelper.with(context)
                            .load(ApiConfig.imageUrl + photo)
                            .placeholder(R.drawable.bg_default)
                            .into(imageView);
                    imageLl.addView(imageView);
                }
            } else {
                imageLl.setVisibility(View.GONE);
            }

            String content = data.content;
            // The reply block shows only when content is neither null nor empty; otherwise the
            // whole block is hidden.
            if (TextUtils.isEmpty(content)) {
                commentLl.setVisibility(View.GONE);
            } else {
                commentLl.setVisibility(View.VISIBLE);
                commentContentTv.setText(content);
            }
        }
    }

    /**
     * Maps the numeric feedback type to its display label. Codes 1 to 6 each have their own label,
     * and any other value, 0 and negatives included, gets the default label.
     */
    private String getTypeName(int type) {
        String typeName = "";
        switch (type) {
            default:
                typeName = "其他";
                break;
            case 1:
                typeName = "新功能建议";
                break;
            case 2:
                typeName = "使用体验";
                break;
            case 3:
                typeName = "支付相关";
                break;
            case 4:
                typeName = "门店认证 ";
                break;
            case 5:
                typeName = "语言播报";
                break;
            case 6:
                typeName = "清算与提现";
                break;
        }
        return typeName;
    }
}
