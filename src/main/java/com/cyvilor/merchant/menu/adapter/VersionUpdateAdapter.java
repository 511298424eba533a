/*
 * Shows each string of a version-notes array as one text row in a RecyclerView, using a single
 * view type. onCreateViewHolder and onBindViewHolder hand off to the public inflateViewHolder and
 * bindItem. These inflate item_version_updata and set the text found at the matching array index.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;

/**
 * @description : 版本更新 ：内容 RecyclerView 的适配器
 *
 */

public class VersionUpdateAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference; a null array gives zero rows.
     */
    private String[] versions;
    private LayoutInflater inflater;

    public VersionUpdateAdapter(Context context, String[] versions) {
        this.versions = versions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only place that creates holders for this
        // adapter.
        bindItem((VersionUpdateViewHolder) holder, position);
    }



    public VersionUpdateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_version_updata, parent, false);
        return new VersionUpdateViewHolder(view);
    }

    public void bindItem(VersionUpdateViewHolder holder, int position) {
        // position comes from the RecyclerView and stays below getItemCount, so it is a valid
        // array index.
        holder.contentTv.setText(versions[position]);
    }

    @Override
    public int getItemCount() {
        return versions != null ? versions.length : 0;
    }

    class VersionUpdateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_tv)
        TextView contentTv;

        public VersionUpdateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
