/*
 * Shows a list of detection steps from BroadcastData items, each row an icon, a description and an
 * optional action link. onBindViewHolder indents each row by level and sets its icon, text colour,
 * animation and action visibility from state and result. Rows in the detecting state spin with one
 * rotation animation built in the constructor and shared by all such rows. A tap on a row's action
 * text reports that row's position to the listener set through setListener.
 */
package com.cyvilor.merchant.setting;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.setting.bean.BroadcastData;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.List;

public class BroadcastAdapter extends RecyclerView.Adapter<BroadcastAdapter.BroadcastViewHolder>{

    /**
     * The list is kept by reference, not copied; the adapter has no update methods, so callers
     * change the list and notify the adapter themselves.
     */
    private List<BroadcastData> items;
    private LayoutInflater inflater;
    /**
     * Both colours are resolved once from the context, so each bind only sets an int.
     */
    private int normalTextColor;
    private int highlightTextColor;

    private Animation rotateAnimation;
    private OnItemClickListener listener;

    public BroadcastAdapter(Context context, List<BroadcastData> datas) {
        items = datas;
        inflater = LayoutInflater.from(context);
        rotateAnimation = createRotateAnimation();
        normalTextColor = ContextCompat.getColor(context, R.color.colorCashierPointText01);
        highlightTextColor = ContextCompat.getColor(context, R.color.colorCountPoint);
    }

    @Override
    public BroadcastViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BroadcastViewHolder(inflater.inflate(R.layout.item_broadcast_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(final BroadcastViewHolder holder, final int position) {
        BroadcastData item = items.get(position);
        int level = item.level;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.stateIv.getLayoutParams();
        // Level 0 rows sit flush left, and any other level gets one fixed 26 dp indent rather than
        // an indent per level; for example, levels 1 and 3 both get 26 dp.
        if (level == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ScreenUtil.dpToPx(26.0F);
        }
        // The margin is set on every bind because holders are recycled between rows of different
        // levels.
        holder.stateIv.setLayoutParams(params);

        // state: 0 undetected, 1 detecting, 2 detected, otherwise finished with a result
        int state = item.state;
        if (state == 0) {
            holder.stateIv.setImageResource(R.drawable.shape_undetected);
            holder.actionTv.setVisibility(View.GONE);
            holder.descTv.setTextColor(normalTextColor);
            // Each branch clears the animation so that a recycled holder that was spinning stops.
            holder.stateIv.clearAnimation();
        } else if (state == 1) {
            holder.stateIv.setImageResource(R.drawable.ic_detecting);
            holder.actionTv.setVisibility(View.GONE);
            holder.descTv.setTextColor(highlightTextColor);
            holder.stateIv.clearAnimation();
            // Clearing before starting restarts the shared animation on this view.
            holder.stateIv.startAnimation(rotateAnimation);
        } else if (state == 2) {
            holder.stateIv.setImageResource(R.drawable.shape_detected);
            holder.actionTv.setVisibility(View.GONE);
            holder.descTv.setTextColor(normalTextColor);
            holder.stateIv.clearAnimation();
        } else {
            holder.descTv.setTextColor(normalTextColor);
            holder.stateIv.clearAnimation();
            if (item.result == 0) {
                holder.actionTv.setVisibility(View.GONE);
                holder.stateIv.setImageResource(R.drawable.ic_detect_pass);
            } else {
                holder.actionTv.setVisibility(View.VISIBLE);
                holder.stateIv.setImageResource(R.drawable.ic_detect_fail);
            }
        }
        holder.descTv.setText(item.description);
        // The tips text is set in every state; only the visibility set above decides whether it
        // shows.
        holder.actionTv.setText(item.tips);

        holder.actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the position captured at bind time; the listener is read at click
                    // time, so setting it after binding still takes effect.
                    listener.onAction(position);
                }
            }
        });
    }

    class BroadcastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.state_iv)
        ImageView stateIv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.action_tv)
        TextView actionTv;

        public BroadcastViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    private Animation createRotateAnimation() {
        // Spins one full turn about the view's centre every 500 ms, at constant speed, repeating
        // until the animation is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0: items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * index is the adapter position that was bound to the row whose action text was tapped.
     */
    public interface OnItemClickListener {
        void onAction(int index);
    }
}
