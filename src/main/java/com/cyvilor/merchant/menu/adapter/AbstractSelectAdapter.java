/*
 * Gives selection adapters a listener that subclasses read through the protected selector field,
 * plus a shared row holder with a single text view. The holder's constructor fills its fields from
 * the inflated row through ButterKnife.
 */
package com.cyvilor.merchant.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemSelectedListener;

public abstract class AbstractSelectAdapter extends RecyclerView.Adapter<AbstractSelectAdapter.StoreCashierPointViewHolder> {

    protected OnItemSelectedListener selector;

    public void setSelector(OnItemSelectedListener selector) {
        this.selector = selector;
    }

    /**
     * Inner, not static, so each holder is tied to an enclosing adapter instance and can only be
     * created from one.
     */
    public class StoreCashierPointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_tv)
        public TextView storeTv;

        public View rootView;

        public StoreCashierPointViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // rootView is stored before binding so it is set even though only storeTv carries a
            // @BindView.
            ButterKnife.bind(this, rootView);
        }
    }

}
