/*
 * Drives a four-level cascading category picker, each level a tab over one shared RecyclerView.
 * Every level comes from the same endpoint by parent id: construction loads the top level with id
 * "0", and tapping an item at level n requests level n+1 with that item's cate_id. A non-empty
 * reply fills the next level's list and makes it the current tab; an empty reply means the tapped
 * item is final, so the chosen objects, the joined names and the last tapped id go to the
 * registered AddressCallback. Tabs show only for non-empty lists, and an indicator slides under
 * the current tab.
 */
package com.cyvilor.merchant.login.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.login.adapter.ManagerListAdapter;
import com.cyvilor.merchant.login.bean.ManagerClassBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择品类分类面板
 */

public class AddressPanel implements View.OnClickListener, OnItemClickListener {
    private Context context;
    private TextView provinceTv;
    private TextView cityTv;
    private TextView areaTv;
    private TextView streetTv;
    private RecyclerView recyclerView;
    private View indicatorView;
    private View containerView;
    private ProgressBar loadingProgress;

    /**
     * One adapter per level, each bound to its own list below; the lists are cleared and refilled
     * in place, so each adapter keeps referencing the same list object.
     */
    private ManagerListAdapter provinceAdapter;
    private ManagerListAdapter cityAdapter;
    private ManagerListAdapter areaAdapter;
    private ManagerListAdapter streetAdapter;

    private AddressCallback listener;

    /**
     * Level currently shown: 0 to 3 map to the province, city, area and street tabs, adapters and
     * lists, and onItemClick uses it to decide which level a tapped item belongs to.
     */
    private int currentTab = 0;
    private int normalColor;
    private int selectedColor;
    private List<ManagerClassBean.MangerClassData> cities = new ArrayList<>();
    private List<ManagerClassBean.MangerClassData> areas = new ArrayList<>();
    private List<ManagerClassBean.MangerClassData> streets = new ArrayList<>();
    private List<ManagerClassBean.MangerClassData> provinces = new ArrayList<>();

    /**
     * Objects chosen at the first three levels, handed to the callback; the fourth level keeps
     * only its name.
     */
    private ManagerClassBean.MangerClassData provinceData;
    private ManagerClassBean.MangerClassData cityData;
    private ManagerClassBean.MangerClassData areaData;

    private int queryType;

    /**
     * Display names of each level's choice; deeper ones are reset to "" when a shallower level
     * changes, and notifySelection joins all four.
     */
    private String cityName;
    private String areaName;
    private String streetName;
    private String provinceName;
    /**
     * cate_id of the most recently tapped item at any level, so when the selection finishes it is
     * the id of the deepest choice.
     */
    private String lastId;

    /**
     * Views are inflated and wired before the top-level request starts, so the panel fills itself
     * asynchronously after construction.
     */
    public AddressPanel(Context context) {
        this.context = context;
        initViews();
        setupViews();
    }

    private void initViews() {
        // Inflated without a parent; the host adds this container to its own layout through
        // getContainerView.
        containerView = LayoutInflater.from(context).inflate(R.layout.layout_address_container, null);
        provinceTv = (TextView) containerView.findViewById(R.id.province_tv);
        cityTv = (TextView) containerView.findViewById(R.id.city_tv);
        areaTv = (TextView) containerView.findViewById(R.id.area_tv);
        streetTv = (TextView) containerView.findViewById(R.id.street_tv);
        indicatorView = containerView.findViewById(R.id.indicator);
        recyclerView = (RecyclerView) containerView.findViewById(R.id.recyclerView);
        loadingProgress = (ProgressBar) containerView.findViewById(R.id.loading_progress);
    }

    private void setupViews() {
        normalColor = ContextCompat.getColor(context, R.color.colorBlack);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        streetTv.setOnClickListener(this);

        provinceAdapter = new ManagerListAdapter(context, provinces);
        provinceAdapter.setListener(this);

        cityAdapter = new ManagerListAdapter(context, cities);
        cityAdapter.setListener(this);

        areaAdapter = new ManagerListAdapter(context, areas);
        areaAdapter.setListener(this);

        streetAdapter = new ManagerListAdapter(context, streets);
        streetAdapter.setListener(this);
        // Top level is requested with parent id "0" and query type 0.
        loadCategories(0, "0");
    }

    /**
     * Tapping a tab only swaps in the adapter that already holds that level's data; no request is
     * made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_tv:
                currentTab = 0;
                recyclerView.setAdapter(provinceAdapter);
                break;
            case R.id.city_tv:
                currentTab = 1;
                recyclerView.setAdapter(cityAdapter);
                break;
            case R.id.area_tv:
                currentTab = 2;
                recyclerView.setAdapter(areaAdapter);
                break;
            case R.id.street_tv:
                currentTab = 3;
                recyclerView.setAdapter(streetAdapter);
                break;
        }
        updateTabs();
        postIndicatorMove();
    }

    /**
     * Hides each tab whose list is empty and disables the current tab so tapping it again does
     * nothing; with provinces and cities loaded and currentTab 1, the area and street tabs are
     * gone and the city tab is disabled.
     */
    private void updateTabs() {
        provinceTv.setVisibility(CommonUtils.isListEmpty(provinces) ? View.GONE : View.VISIBLE);
        cityTv.setVisibility(CommonUtils.isListEmpty(cities) ? View.GONE : View.VISIBLE);
        areaTv.setVisibility(CommonUtils.isListEmpty(areas) ? View.GONE : View.VISIBLE);
        streetTv.setVisibility(CommonUtils.isListEmpty(streets) ? View.GONE : View.VISIBLE);
        provinceTv.setEnabled(currentTab != 0);
        cityTv.setEnabled(currentTab != 1);
        areaTv.setEnabled(currentTab != 2);
        streetTv.setEnabled(currentTab != 3);
        highlightTabs();
    }

    private void highlightTabs() {
        switch (currentTab) {
            case 0:
                setTextColors(provinceTv, cityTv, areaTv, streetTv);
                break;
            case 1:
                setTextColors(cityTv, provinceTv, areaTv, streetTv);
                break;
            case 2:
                setTextColors(areaTv, provinceTv, cityTv, streetTv);
                break;
            case 3:
                setTextColors(streetTv, provinceTv, cityTv, areaTv);
                break;
        }
    }

    /**
     * The first view gets the highlight colour and every other view the normal colour.
     */
    public void setTextColors(TextView selected, TextView... tvs) {
        selected.setTextColor(selectedColor);
        for (TextView tv : tvs) {
            tv.setTextColor(normalColor);
        }
    }

    private void postIndicatorMove() {
        // Posted to the container so the move runs after pending layout, when a tab that just
        // became visible has its final x and measured width.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                switch (currentTab) {
                    case 0:
                        animateIndicator(provinceTv);
                        break;
                    case 1:
                        animateIndicator(cityTv);
                        break;
                    case 2:
                        animateIndicator(areaTv);
                        break;
                    case 3:
                        animateIndicator(streetTv);
                        break;
                }
            }
        });
    }

    /**
     * Moves the indicator from its current x to the tab's x while resizing it from its current
     * layout width to the tab's measured width, both in one set with the same easing.
     */
    private void animateIndicator(TextView tv) {
        // Animate indicator X direction change
        final ObjectAnimator anim1 = ObjectAnimator.ofFloat(indicatorView, "X", indicatorView.getX(), tv.getX());
        // Animate indicator width change
        ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
        ValueAnimator anim2 = ValueAnimator.ofInt(layoutParams.width, tv.getMeasuredWidth());
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The width is applied by reassigning the layout params on every frame, which
                // requests a new layout each time.
                layoutParams.width = (int) animation.getAnimatedValue();
                indicatorView.setLayoutParams(layoutParams);
            }
        });
        // Set animator
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(anim1, anim2);
        set.start();
    }

    /**
     * 加载品类分类
     */
    private void loadCategories(final int queryType, String id) {
        // The progress bar is shown for each request and hidden in onSuccess.
        loadingProgress.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // The parent id is sent as "categoryid"; the callback captures queryType so the reply is
        // routed to the right level.
        params.put("categoryid", id);
        HttpUtils.getInstance().post("/user/getmengcategorylist", params, this, new JsonCallback<ManagerClassBean>(ManagerClassBean.class) {
            @Override
            public void onSuccess(Response<ManagerClassBean> response) {
                loadingProgress.setVisibility(View.GONE);
                ManagerClassBean bean = response.body();
                // A null body leaves the lists and tabs unchanged.
                if (bean != null) {
                    applyCategories(queryType, bean.data);
                }
            }
        });
    }

    /**
     * Routes a reply to level queryType. Level 0 ignores an empty reply; levels 1 to 3 treat an
     * empty reply as having no children and finish the selection. A non-empty list has its first
     * item marked selected and the rest unselected, then replaces that level's contents. Tabs and
     * the indicator are refreshed in every case except an empty level-0 reply.
     */
    private void applyCategories(int queryType, List<ManagerClassBean.MangerClassData> addressList) {
        if (queryType == 0) {
            if (addressList == null || addressList.isEmpty()) {
                return;
            }
            // The reply is copied into the existing list rather than assigned, because
            // provinceAdapter holds a reference to provinces.
            provinces.clear();
            for (int i = 0; i < addressList.size(); i++) {
                if (i == 0) {
                    addressList.get(0).select = true;
                } else {
                    addressList.get(i).select = false;
                }
            }
            provinces.addAll(addressList);
            provinceAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(provinceAdapter);
        } else if (queryType == 1) {
            if (CommonUtils.isListEmpty(addressList)) {
                // 表示该省份下没有市级地址，该省份为最终选择
                notifySelection();
            } else {
                // Setting the tab before updateTabs lets the new level be highlighted and
                // disabled.
                currentTab = 1;
                cities.clear();
                for (int i = 0; i < addressList.size(); i++) {
                    if (i == 0) {
                        addressList.get(0).select = true;
                    } else {
                        addressList.get(i).select = false;
                    }
                }
                cities.addAll(addressList);
                cityAdapter.clearSelection();
                recyclerView.setAdapter(cityAdapter);
            }
        } else if (queryType == 2) {
            if (CommonUtils.isListEmpty(addressList)) {
                // 表示该市下没有区级地址，该市为最终选择
                notifySelection();
            } else {
                currentTab = 2;
                areas.clear();
                for (int i = 0; i < addressList.size(); i++) {
                    if (i == 0) {
                        addressList.get(0).select = true;
                    } else {
                        addressList.get(i).select = false;
                    }
                }
                areas.addAll(addressList);
                areaAdapter.clearSelection();
                recyclerView.setAdapter(areaAdapter);
            }
        } else if (queryType == 3) {
            if (CommonUtils.isListEmpty(addressList)) {
                // 表示该区下没有街道级地址，该区为最终选择
                notifySelection();
            } else {
                currentTab = 3;
                streets.clear();
                for (int i = 0; i < addressList.size(); i++) {
                    if (i == 0) {
                        addressList.get(0).select = true;
                    } else {
                        addressList.get(i).select = false;
                    }
                }
                streets.addAll(addressList);
                streetAdapter.clearSelection();
                recyclerView.setAdapter(streetAdapter);
            }
        }
        updateTabs();
        postIndicatorMove();
    }

    /**
     * Joins the four names with spaces and trims; province "A", city "B", area "" and street ""
     * build "A B  ", which becomes "A B". Nothing is sent when no callback is set.
     */
    private void notifySelection() {
        if (listener != null) {
            StringBuilder b = new StringBuilder();
            b.append(provinceName).append(" ")
                    .append(cityName).append(" ")
                    .append(areaName).append(" ")
                    .append(streetName);
            listener.onAddressSelected(queryType, provinceData, cityData, areaData, b.toString().trim(), lastId);
        }
    }

    public void setListener(AddressCallback callback) {
        listener = callback;
    }

    /**
     * The tapped item is assigned to the level in currentTab. For levels 0 to 2 the deeper lists,
     * adapters and names are cleared and the next level is requested. Level 3 has nothing deeper
     * to load, so it finishes the selection directly.
     */
    @Override
    public void onItemClick(Object data, int position) {
        ManagerClassBean.MangerClassData addressData = (ManagerClassBean.MangerClassData) data;
        switch (currentTab) {
            case 0:
                provinceTv.setText(addressData.cate_name);

                provinceData = addressData;
                lastId = addressData.cate_id;

                // Placeholder label on the next tab until one of its items is chosen.
                cityTv.setText("请选择");
                loadCategories(1, addressData.cate_id);
                // Deeper levels are emptied so that updateTabs hides their tabs once the reply is
                // applied.
                cities.clear();
                cityAdapter.notifyDataSetChanged();
                areas.clear();
                areaAdapter.notifyDataSetChanged();
                streets.clear();
                streetAdapter.notifyDataSetChanged();

                provinceName = addressData.cate_name;
                cityName = "";
                areaName = "";
                streetName = "";
                break;
            case 1:
                cityTv.setText(addressData.cate_name);
                lastId = addressData.cate_id;
                cityData = addressData;
                areaTv.setText("请选择");
                loadCategories(2, addressData.cate_id);
                areas.clear();
                areaAdapter.notifyDataSetChanged();
                streets.clear();
                streetAdapter.notifyDataSetChanged();
                cityName = addressData.cate_name;
                areaName = "";
                streetName = "";
                break;
            case 2:
                areaTv.setText(addressData.cate_name);
                lastId = addressData.cate_id;
                areaData = addressData;
                streetTv.setText("请选择");
                loadCategories(3, addressData.cate_id);
                streets.clear();
                streetAdapter.notifyDataSetChanged();
                areaName = addressData.cate_name;
                streetName = "";
                break;
            case 3:
                streetTv.setText(addressData.cate_name);
                lastId = addressData.cate_id;
                streetName = addressData.cate_name;
                notifySelection();
                break;
        }
        postIndicatorMove();
    }

    public View getContainerView() {
        return containerView;
    }

    /**
     * Receives the query type, the objects chosen at the first three levels, the joined names and
     * the deepest chosen id.
     */
    public interface AddressCallback {
        void onAddressSelected(int queryType, ManagerClassBean.MangerClassData mProvinceData, ManagerClassBean.MangerClassData mCityData,
                               ManagerClassBean.MangerClassData mAreaData, String address, String lastId);
    }
}
