/*
 * RecyclerView footer holder that binds its spinner and label in the constructor. setLoading
 * switches between a visible spinner with a loading label and a hidden spinner with a no-more-data
 * label.
 */
package com.cyvilor.merchant.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;

public class LoadingFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.loading_text)
    TextView loadingText;

    public LoadingFooterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
        } else {
            // GONE takes the spinner out of layout as well as hiding it.
            progressBar.setVisibility(View.GONE);
            loadingText.setText("木有更多数据啦");
        }
    }
}
