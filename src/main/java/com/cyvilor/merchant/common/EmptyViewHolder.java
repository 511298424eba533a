/*
 * RecyclerView holder that wraps a view and adds no binding or behaviour.
 */
package com.cyvilor.merchant.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
