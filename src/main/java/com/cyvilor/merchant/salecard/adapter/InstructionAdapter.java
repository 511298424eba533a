/*
 * Shows a numbered list of instruction strings, each row with a delete control, in a RecyclerView.
 * The adapter keeps a reference to the caller's list rather than a copy. The caller edits that
 * list and then calls refresh to rebind. A delete tap only reports the row position through
 * OnDeleteListener, and the adapter does not remove anything itself. setEnabled only sets a flag
 * that bind reads, so rows show the new state after the next rebind.
 */
package com.cyvilor.merchant.salecard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilor.merchant.R;

import java.util.ArrayList;

public class InstructionAdapter extends RecyclerView.Adapter<InstructionAdapter.InstructionViewHolder> {

    /**
     * The caller's list, read at bind time for both the row count and the text, so the caller's
     * edits appear after refresh.
     */
    private final ArrayList<String> items;

    private final LayoutInflater inflater;

    private final Context context;

    /**
     * Called from onClick without a null check, so it must be set before any delete row can be
     * tapped.
     */
    protected OnDeleteListener listener;

    /**
     * Starts true. bind copies it onto the content and delete views, and a disabled delete view
     * does not fire its click listener.
     */
    private boolean enabled = true;

    public InstructionAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public InstructionAdapter.InstructionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InstructionViewHolder(inflater.inflate(R.layout.item_instruction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InstructionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class InstructionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView orderText;

        private final TextView contentText;

        private final TextView deleteText;

        View view;

        public InstructionViewHolder(View view) {
            super(view);
            this.view = view;
            orderText = view.findViewById(R.id.item_order);
            contentText = view.findViewById(R.id.instruction_content);
            deleteText = view.findViewById(R.id.instruction_delete);
        }

        public void bind(final int position) {
            // Rows number from 1: position 0 shows "1." and position 4 shows "5.".
            orderText.setText((position + 1) + "." );
            contentText.setText(items.get(position));
            deleteText.setOnClickListener(this);
            if (enabled) {
                contentText.setEnabled(enabled);
                deleteText.setEnabled(enabled);
            } else {
                contentText.setEnabled(enabled);
                deleteText.setEnabled(enabled);
            }
        }

        @Override
        public void onClick(View view) {
            // Reads the position at tap time rather than the one captured in bind, so it stays
            // correct after earlier rows shift. It is -1 (NO_POSITION) while a data change is
            // waiting for layout.
            int position = getAdapterPosition();
            listener.onDelete(position);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rebinds every row, so changes to the list and to the enabled state show at once.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
