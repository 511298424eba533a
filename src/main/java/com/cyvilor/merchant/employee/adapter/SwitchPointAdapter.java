/*
 * Shows cashier points, each with an icon whose color rotates by position and a duty button, and
 * lets at most one point be marked on duty. bindItem draws every row from its code's
 * onduty_status; a tap sets every code to 0, toggles the tapped one, rebinds all rows and then
 * tells the listener. updateCodes swaps the contents of the same list in place, since codes is
 * final.
 */
package com.cyvilor.merchant.employee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.employee.bean.SwitchPointBean;

import java.util.List;

public class SwitchPointAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final List<SwitchPointBean.DataBean.AllCodesBean> codes;
    private final Context context;
    /**
     * Cycled by position modulo 4, e.g. position 5 gives 5 % 4 = 1, the orange icon.
     */
    private int[] iconResIds = {R.drawable.ic_cashier_point_green, R.drawable.ic_cashier_point_orange, R.drawable.ic_cashier_point_red, R.drawable.ic_cashier_point_blue};
    private OnDutyChangeListener listener;

    public SwitchPointAdapter(Context context, List<SwitchPointBean.DataBean.AllCodesBean> allCodes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.codes = allCodes;
    }

    @Override
    public SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwitchViewHolder(inflater.inflate(R.layout.item_switch_point, parent, false));
    }



    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
         bindItem((SwitchViewHolder) holder, position);
    }

    public void bindItem(SwitchViewHolder holder, final int position) {
        final SwitchPointBean.DataBean.AllCodesBean code = codes.get(position);
        String name = code.getCode_name();
        // Captured when the row is bound; the click handler toggles from this value, not from the
        // code's status at click time.
        final int dutyStatus = code.getOnduty_status();
        holder.pointNameTv.setText(name);
        // The default text and background are set first so a recycled holder does not keep another
        // row's on-duty look.
        holder.pointDutyTv.setText("我要\n值班");
        holder.pointIconIv.setImageResource(iconResIds[position % 4]);
        holder.pointDutyTv.setBackgroundResource(R.drawable.bg_switch_block_normal);
        if (dutyStatus == 1) {
            holder.pointDutyTv.setText("当前\n值班点");
            holder.pointDutyTv.setBackgroundResource(R.drawable.bg_switch_block_press);
        }
        holder.pointDutyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every code first keeps at most one on duty; tapping the code already on
                // duty leaves none on duty.
                for (SwitchPointBean.DataBean.AllCodesBean allCodesBean : codes) {
                    allCodesBean.setOnduty_status(0);
                }
                code.setOnduty_status(dutyStatus == 1 ? 0 : 1);
                notifyDataSetChanged();
                // The value sent is the inverse of the new status: a tap on an off-duty row sets
                // it to 1 and passes 0, and a tap on the on-duty row sets it to 0 and passes 1.
                if(listener != null) listener.onDutyChanged(code.getCode_name(),code.getCode_id(),code.getOnduty_status() != 1 ? 1 : 0,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but updateCodes needs a non-null list.
        return codes == null ? 0 : codes.size();
    }

    /**
     * allCodes must be non-null; the old entries are dropped before the new ones are copied in.
     */
    public void updateCodes(List<SwitchPointBean.DataBean.AllCodesBean> allCodes) {
        codes.clear();
        codes.addAll(allCodes);
        notifyDataSetChanged();
    }


    public void setListener(OnDutyChangeListener listener) {
        this.listener = listener;
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.point_icon_iv)
        ImageView pointIconIv;
        @BindView(R.id.point_name_tv)
        TextView pointNameTv;
        @BindView(R.id.point_duty_tv)
        TextView pointDutyTv;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped code's name, id, the derived status value and the row position after
     * each duty tap.
     */
    public interface OnDutyChangeListener{
        void onDutyChanged(String codeName,int codeId,int dutyStatus,int index);
    }
}
