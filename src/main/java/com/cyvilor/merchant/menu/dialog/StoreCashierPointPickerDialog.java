/*
 * Shows a bottom dialog with two tabs, one listing the user's stores and one listing the cashier
 * points of the chosen store, sharing a single RecyclerView whose adapter is swapped on each tab
 * change. On view creation it loads stores from the application's user data, keeps those with
 * auth_type of at least 1, and preselects the first store and its first cashier point. Both
 * adapters report taps back to onItemSelected, where picking a store refills the cashier-point
 * list and jumps to that tab. Confirm passes the current store and cashier point to the hosting
 * Activity if it implements OnCashierPointPickedListener, and every dismissal reports onDismissed.
 */
package com.cyvilor.merchant.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.OnItemSelectedListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.CashierPointAdapter2;
import com.cyvilor.merchant.menu.adapter.StoreAdapter;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreCashierPointPickerDialog extends DialogFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnItemSelectedListener {

    /**
     * Backing lists handed to the two adapters; the shown code only clears and refills them in
     * place and never reassigns them.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    private List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList = new ArrayList<>();

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.store_rb)
    RadioButton storeRb;
    @BindView(R.id.cashier_point_rb)
    RadioButton cashierPointRb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private StoreAdapter storeAdapter;
    private CashierPointAdapter2 cashierPointAdapter;
    /**
     * Current choices sent on confirm; selectedCashierPoint is null when the chosen store has no
     * cashier points, and both stay null when no store passes the filter.
     */
    private UserInfoBean.UserData.StoreData selectedStore;
    private UserInfoBean.UserData.StoreData.CashierPointData selectedCashierPoint;
    private OnCashierPointPickedListener listener;

    public static StoreCashierPointPickerDialog newInstance() {
        return new StoreCashierPointPickerDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which is why
        // this runs here rather than in onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_store_cashier_point_picker, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Full screen width and a fixed 300dp height, anchored to the bottom edge.
        lp.width = ScreenUtil.getScreenWidth();
        lp.height = ScreenUtil.dpToPx(300.0F);
    }

    private void initView() {
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        storeAdapter = new StoreAdapter(getContext(), storeList);
        // Routes taps on store rows to onItemSelected; the cashier-point adapter below is built
        // now but only attached when its tab is checked.
        storeAdapter.setSelector(this);
        recyclerView.setAdapter(storeAdapter);

        cashierPointAdapter = new CashierPointAdapter2(getContext().getApplicationContext(), cashierPointList);
        cashierPointAdapter.setSelector(this);

        loadStores();
    }

    private void loadStores() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null) {
            if (userData.store_list != null && !userData.store_list.isEmpty()) {
                // Checking the store tab can fire onCheckedChanged, which uses storeAdapter, so
                // initView has to build both adapters before calling loadStores.
                radioGroup.check(R.id.store_rb);

                // stores is a copy of userData.store_list, so the filter below leaves the user
                // data itself untouched.
                List<UserInfoBean.UserData.StoreData> stores = new ArrayList<>(userData.store_list);
                storeList.clear();
                // keep only stores with auth_type >= 1
                for (int i = 0; i < stores.size(); i++) {
                    // Removing shifts the next store into index i, so i is stepped back to test it
                    // too; for auth_type values 0, 2, 0 only the store with 2 is left.
                    if (!(stores.get(i).auth_type >= 1)) {
                        stores.remove(i);
                        i--;
                    }
                }
                // Only the list was copied; the StoreData objects are the same ones held in the
                // user data, so the isChecked flags set below change those objects too.
                storeList.addAll(stores);

                // Only the first remaining store is marked checked and named on the store tab; if
                // the filter removed every store, selectedStore is left unchanged.
                for (int i = 0; i < storeList.size(); i++) {
                    UserInfoBean.UserData.StoreData storeData = storeList.get(i);
                    if (i == 0) {
                        selectedStore = storeData;
                        storeData.isChecked = true;
                        storeRb.setText(storeData.shop_name);
                    } else {
                        storeData.isChecked = false;
                    }
                }

                if (selectedStore != null) {
                    List<UserInfoBean.UserData.StoreData.CashierPointData> list = selectedStore.cashier_point_list;
                    // With no cashier points the cashier tab has nothing to show and
                    // selectedCashierPoint is not set.
                    if (list != null && !list.isEmpty()) {
                        cashierPointList.clear();
                        cashierPointList.addAll(list);
                        UserInfoBean.UserData.StoreData.CashierPointData data = cashierPointList.get(0);
                        selectedCashierPoint = data;
                        cashierPointRb.setText(data.code_name);
                        data.isChecked = true;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm reports the choice before dismissing, so the host gets onCashierPointPicked and
        // afterwards onDismissed from onDismiss; cancel only leads to onDismissed.
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    listener.onCashierPointPicked(selectedStore, selectedCashierPoint);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Both tabs share one RecyclerView, so a tab change swaps which adapter it shows rather
        // than changing the data.
        if (i == R.id.store_rb) {
            recyclerView.setAdapter(storeAdapter);
            storeAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(cashierPointAdapter);
            cashierPointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by both adapters; the runtime type of object tells which list was tapped, and
     * position is the index within that list.
     */
    @Override
    public void onItemSelected(Object object, int position) {
        if (object == null)
            return;

        if (object instanceof UserInfoBean.UserData.StoreData) {
            UserInfoBean.UserData.StoreData store = (UserInfoBean.UserData.StoreData) object;
            storeRb.setText(store.shop_name);
            selectedStore = store;
            for (int i = 0; i < storeList.size(); i++) {
                UserInfoBean.UserData.StoreData data = storeList.get(i);
                if (i == position) {
                    data.isChecked = true;
                } else {
                    data.isChecked = false;
                }
            }

            // A new store makes the old cashier point invalid, so the selection and the tab label
            // are cleared first and only refilled if this store has cashier points.
            cashierPointList.clear();
            selectedCashierPoint = null;
            cashierPointRb.setText("");
            List<UserInfoBean.UserData.StoreData.CashierPointData> list = store.cashier_point_list;
            if (list != null && !list.isEmpty()) {
                UserInfoBean.UserData.StoreData.CashierPointData data = list.get(0);
                selectedCashierPoint = data;
                cashierPointRb.setText(data.code_name);
                cashierPointList.addAll(list);
                for (int i = 0; i < cashierPointList.size(); i++) {
                    UserInfoBean.UserData.StoreData.CashierPointData pointData = cashierPointList.get(i);
                    if (i == 0) {
                        pointData.isChecked = true;
                    } else {
                        pointData.isChecked = false;
                    }
                }
                // Jumps straight to the cashier tab, which attaches the cashier-point adapter
                // through onCheckedChanged; a store without cashier points leaves the store tab
                // showing.
                radioGroup.check(R.id.cashier_point_rb);
            }
        } else if (object instanceof UserInfoBean.UserData.StoreData.CashierPointData) {
            UserInfoBean.UserData.StoreData.CashierPointData data = (UserInfoBean.UserData.StoreData.CashierPointData) object;
            cashierPointRb.setText(data.code_name);
            selectedCashierPoint = data;
            // Keeps exactly one checked flag, on the tapped row: for position 2 of four points
            // only index 2 is true.
            for (int i = 0; i < cashierPointList.size(); i++) {
                UserInfoBean.UserData.StoreData.CashierPointData pointData = cashierPointList.get(i);
                if (i == position) {
                    pointData.isChecked = true;
                } else {
                    pointData.isChecked = false;
                }
            }
            cashierPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Results go only to an Activity that implements the interface; otherwise confirm just
        // closes the dialog.
        if (context instanceof OnCashierPointPickedListener) {
            listener = (OnCashierPointPickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a dismissal arriving after detach calls nothing on the old Activity.
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Implemented by the hosting Activity: onCashierPointPicked receives the confirmed pair,
     * either part possibly null, and onDismissed follows any close.
     */
    public interface OnCashierPointPickedListener {
        void onCashierPointPicked(UserInfoBean.UserData.StoreData storeData,
                                  UserInfoBean.UserData.StoreData.CashierPointData cashierPointData);
        void onDismissed();
    }
}
