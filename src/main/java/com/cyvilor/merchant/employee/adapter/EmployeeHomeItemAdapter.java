/*
 * Builds the employee home menu from the logged-in user's role, showing one icon and label per
 * entry and reporting taps to a listener. loadItems, called from the constructor, fills two
 * parallel id lists whose size is the item count, so with no login data the menu is empty. The
 * item at position 4 also shows a hint string, which setHint refreshes alone. The isStaff flag is
 * fixed at construction and is passed with every click, so the listener can tell which menu layout
 * a position belongs to.
 */
package com.cyvilor.merchant.employee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.cyvilor.merchant.login.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

public class EmployeeHomeItemAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    /**
     * Parallel lists: index i in both describes item i, and bindItem reads both at the same
     * position.
     */
    private List<Integer> iconIds = new ArrayList<>();
    private List<Integer> nameIds = new ArrayList<>();
    private String hint;

    /**
     * False for the manager and accountant roles, true for any other role.
     */
    private boolean isStaff ;



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EmployeeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EmployeeHomeItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        loadItems();
    }

    private void loadItems() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null){
            // An accountant gets four items: scan, QR code, money record and setting. A manager
            // gets the same four plus a fifth management item labelled text_employee_gather.
            if ("manager".equals(loginData.role) || "accountant".equals(loginData.role)){
                isStaff = false;
                iconIds.add(R.drawable.ic_employee_scan);
                iconIds.add(R.drawable.ic_employee_qrcode);
                iconIds.add(R.drawable.ic_employee_money_record);
                iconIds.add(R.drawable.ic_employee_setting);

                nameIds.add(R.string.text_employee_scan);
                nameIds.add(R.string.text_employee_qrcode);
                nameIds.add(R.string.text_employee_money_record);
                nameIds.add(R.string.text_employee_setting);

                if ("manager".equals(loginData.role)){
                    iconIds.add(R.drawable.icon_employee_management);
                    nameIds.add(R.string.text_employee_gather);
                }

            }else {
                // Every other role gets six items: scan, QR code, money record, duty record,
                // cashier point and setting.
                isStaff = true;

                iconIds.add(R.drawable.ic_employee_scan);
                iconIds.add(R.drawable.ic_employee_qrcode);
                iconIds.add(R.drawable.ic_employee_money_record);
                iconIds.add(R.drawable.ic_employee_duty_record);
                iconIds.add(R.drawable.ic_employee_cashier_point);
                iconIds.add(R.drawable.ic_employee_setting);

                nameIds.add(R.string.text_employee_scan);
                nameIds.add(R.string.text_employee_qrcode);
                nameIds.add(R.string.text_employee_money_record);
                nameIds.add(R.string.text_employee_duty_record);
                nameIds.add(R.string.text_employee_cashier_point);
                nameIds.add(R.string.text_employee_setting);
            }
        }



    }

    public  EmployeeViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        return new EmployeeViewHolder(inflater.inflate(R.layout.item_employee_home, parent, false));
    }

    public void bindItem(EmployeeViewHolder holder, final int position){
        holder.iconIv.setImageResource(iconIds.get(position));
        holder.nameTv.setText(nameIds.get(position));
        // The hint sits at a fixed index. It lands on the cashier point item for staff and on the
        // management item for a manager, while an accountant's four items never reach index 4.
        if (position == 4 ){
            holder.hintTv.setVisibility(View.VISIBLE);
            holder.hintTv.setText(hint);
        }else {
            holder.hintTv.setVisibility(View.INVISIBLE);
        }


        // The position is captured at bind time. The listener is read when the tap happens, so a
        // listener set after binding still receives it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(position, isStaff);
                }
            }
        });
    }

    public void setHint(String hint){
        this.hint = hint;
        // Redraws only index 4, where bindItem shows the hint.
        notifyItemChanged(4);
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    class EmployeeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.hint_tv)
        TextView hintTv;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;

        /**
         * Shadows ViewHolder.itemView with the same view passed to the constructor.
         */
        View itemView;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ButterKnife.bind(this, itemView);
        }
    }



    public interface OnItemClickListener{
        void onItemClick(int itemPosition, boolean isStaff);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    private OnItemClickListener listener;
}
