/*
 * Bottom-anchored dialog that hosts one of two pickers and relays the result to the host activity.
 * The integer given to newInstance travels through the fragment arguments and picks the picker: -1
 * shows an AddressPanel, any other value an AddressPicker titled for addresses when 0 or 2 and for
 * category types otherwise. Each picker calls back through its own onAddressSelected overload,
 * which forwards to a listener taken from the activity in onAttach and then dismisses the dialog.
 */
package com.cyvilor.merchant.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.bean.ManagerClassBean;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.view.AddressPicker;

public class SelectAddressDialog extends DialogFragment implements AddressPanel.AddressCallback, AddressPicker.OnAddressSelectedListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.address_container)
    FrameLayout addressFrame;
    private AddressPicker.OnAddressSelectedListener citySelectListener;
    private AddressPanel.AddressCallback addressListener;

    private AddressPicker citySelector;
    private int queryType;
    private Unbinder unbinder;

    /**
     * The type goes into the arguments bundle so it survives fragment re-creation, where a
     * constructor argument would be lost.
     */
    public static SelectAddressDialog newInstance(int type) {
        SelectAddressDialog dialog = new SelectAddressDialog();
        Bundle args = new Bundle();
        args.putInt("query_type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key defaults to 0, which selects the address picker.
            queryType = args.getInt("query_type", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, so it is done
        // here rather than in onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_address, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The picker is built only after binding, because it needs titleTv and addressFrame.
        showSelector();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is pinned to the bottom at full screen width and 450 dp height, with the
        // MenuDialogAnim enter and exit animation.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ScreenUtil.getScreenWidth();
        layoutParams.height = ScreenUtil.dpToPx(450.0F);
        layoutParams.windowAnimations = R.style.MenuDialogAnim;
    }

    private void showSelector() {
        if (queryType == 0 || queryType == 2) {
            titleTv.setText(R.string.text_select_address);
            // 显示省级城市选择
            citySelector = new AddressPicker(getContext(), queryType);
            citySelector.setOnAddressSelectedListener(this);
            addressFrame.addView(citySelector.getView());
        } else if (queryType == -1) {
            AddressPanel panel = new AddressPanel(getContext());
            panel.setListener(this);
            addressFrame.addView(panel.getContainerView());
        } else {
            titleTv.setText(R.string.text_select_category_type);
            citySelector = new AddressPicker(getContext(), queryType);
            citySelector.setOnAddressSelectedListener(this);
            addressFrame.addView(citySelector.getView());
        }

    }

    /**
     * Result from the AddressPicker; the dialog is dismissed even when the activity supplied no
     * listener.
     */
    @Override
    public void onAddressSelected(int queryType, CityListBean.CityData mProvinceData, CityListBean.CityData mCityData, CityListBean.CityData mAreaData, String address, String lastId) {
        if (citySelectListener != null) {
            citySelectListener.onAddressSelected(queryType, mProvinceData, mCityData, mAreaData, address, lastId);
        }
        dismiss();
    }

    /**
     * Result from the AddressPanel; it is logged and forwarded when the activity implements
     * AddressCallback, and the dialog is dismissed either way.
     */
    @Override
    public void onAddressSelected(int queryType, ManagerClassBean.MangerClassData mProvinceData, ManagerClassBean.MangerClassData mCityData,
                                  ManagerClassBean.MangerClassData mAreaData, String address, String lastId) {
        if (addressListener != null) {
            LogUtils.infoWithCaller("onAddressSelect:mQueryType =  " + queryType + " mProvinceData = " + mProvinceData + "  mCityData = " + mCityData + " mAreaData = " + mAreaData + " trim = " + address + " mLastId = " + lastId);
            addressListener.onAddressSelected(queryType, mProvinceData, mCityData, mAreaData, address, lastId);
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The checks are exclusive: an activity that implements both interfaces is registered only
        // for picker results, and addressListener stays null.
        if (context instanceof AddressPicker.OnAddressSelectedListener) {
            citySelectListener = (AddressPicker.OnAddressSelectedListener) context;
        } else if (context instanceof AddressPanel.AddressCallback) {
            addressListener = (AddressPanel.AddressCallback) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the view fields do not outlive the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        citySelectListener = null;
        // Pending picker requests are cancelled on detach so their results do not arrive after the
        // activity is gone.
        if (citySelector != null) {
            citySelector.cancelRequests();
        }
    }
}
