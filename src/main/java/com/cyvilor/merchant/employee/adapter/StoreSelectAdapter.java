/*
 * Lists stores by code_name in a selection list, coloring those whose isChecked flag is set in
 * colorPrimary and the rest in colorBlack. A tap on a store's text calls the selector inherited
 * from AbstractSelectAdapter with that store and its position. The adapter only reads isChecked at
 * bind time and never changes it.
 */
package com.cyvilor.merchant.employee.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.employee.bean.ReceiveRecordBean;
import com.cyvilor.merchant.menu.adapter.AbstractSelectAdapter;

import java.util.List;

public class StoreSelectAdapter extends AbstractSelectAdapter {
    private LayoutInflater inflater;
    private List<ReceiveRecordBean.ReceiveData.StoreListData> storeList;
    private Context context;
    public StoreSelectAdapter(Context context, List<ReceiveRecordBean.ReceiveData.StoreListData> storeList){
        this.context = context;
        this.storeList = storeList;
        inflater = LayoutInflater.from(context);
    }




    @Override
    public StoreCashierPointViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StoreCashierPointViewHolder (inflater.inflate(R.layout.item_abstract_select,parent,false));
    }

    @Override
    public void onBindViewHolder(StoreCashierPointViewHolder holder, final int position) {
          // position and store are captured in final locals for the click listener, which is
          // replaced on every bind so it matches the row shown.
          final ReceiveRecordBean.ReceiveData.StoreListData store = storeList.get(position);
          holder.storeTv.setText(store.code_name);
          if (store.isChecked) {
              holder.storeTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
          } else {
              holder.storeTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
          }
          holder.storeTv.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // With no selector set, taps do nothing.
                  if (selector != null) selector.onItemSelected(store,position);
              }
          });
      }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return storeList == null ? 0 : storeList.size();
    }



}
