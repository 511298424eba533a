/*
 * Shows a four-tier cascading picker (province, city, area, street) inside one inflated layout,
 * with a single RecyclerView that switches between one adapter per tier. The constructor
 * immediately requests the top tier with parent id "1". Clicking an item records it, clears every
 * lower tier and requests that item's children. A non-empty reply fills the next tier and makes it
 * current; an empty reply, or a click at the street tier, reports the result to the listener.
 * `regionType` picks the endpoint: 0 or 2 use the city endpoint, every other value uses the
 * category endpoint. Requests are tagged with the picker, so `cancelRequests` can drop them.
 */
package com.cyvilor.merchant.view;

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
import com.cyvilor.merchant.login.adapter.CityListAdapter;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPicker implements View.OnClickListener, OnItemClickListener<CityListBean.CityData> {

    /**
     * Tab labels for the four tiers. A tab is visible only while its tier's list has data, and
     * every tab except the current one stays clickable.
     */
    private TextView provinceTextView, cityTextView, areaTextView, streetTextView;
    /**
     * Underline under the current tab; `animateIndicatorTo` moves it and resizes its width.
     */
    private View indicatorView;
    private RecyclerView recyclerView;

    private View containerView;
    /**
     * One adapter per tier, each bound once to the matching list below. The lists are refilled in
     * place with clear/addAll, so each adapter keeps the same list object.
     */
    private CityListAdapter provinceAdapter, cityAdapter, areaAdapter, streetAdapter;
    private ProgressBar progressBar;

    /**
     * Selected city and area items; they are nulled when a higher tier is re-picked and are passed
     * to the listener as they stand, so they can be null.
     */
    private CityListBean.CityData selectedCity;
    private CityListBean.CityData selectedArea;
    /** 省 */
    private CityListBean.CityData selectedProvince;
    /**
     * Id of the most recently clicked item at any tier, reported to the listener as the final id.
     */
    private String selectedId;

    /**
     * Display names joined by `notifySelectionComplete`; each lower name is reset to "" whenever a
     * higher tier is re-picked.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;

    /**
     * The value is also handed back unchanged to the listener as `cityType`.
     */
    private int regionType; // 0和2加载城市，其它加载分类
    /**
     * Index 0–3 of the shown tier. It changes on a tab click, or in `onRegionsLoaded` when a
     * non-empty child list arrives, never directly on an item click.
     */
    private int currentLevel = 0;
    private int blackColor, primaryColor;

    private List<CityListBean.CityData> provinceList = new ArrayList<>();
    private List<CityListBean.CityData> cityList = new ArrayList<>();
    private List<CityListBean.CityData> areaList = new ArrayList<>();
    private List<CityListBean.CityData> streetList = new ArrayList<>();

    private Context context;
    private OnAddressSelectedListener listener;

    /**
     * The province request starts here, but completion can only be reported after a user item
     * click, so setting the listener after construction is enough.
     */
    public AddressPicker(Context context, int regionType) {
        this.context = context;
        this.regionType = regionType;

        bindViews();
        setupViews();
    }

    private void bindViews() {
        // Inflated with no parent; the caller must attach `getView()` to its own hierarchy.
        containerView = LayoutInflater.from(context).inflate(R.layout.layout_address_container, null);

        provinceTextView = (TextView) containerView.findViewById(R.id.province_tv);
        cityTextView = (TextView) containerView.findViewById(R.id.city_tv);
        areaTextView = (TextView) containerView.findViewById(R.id.area_tv);
        streetTextView = (TextView) containerView.findViewById(R.id.street_tv);
        indicatorView = containerView.findViewById(R.id.indicator);
        recyclerView = (RecyclerView) containerView.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) containerView.findViewById(R.id.loading_progress);
    }

    private void setupViews() {
        blackColor = ContextCompat.getColor(context, R.color.colorBlack);
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        provinceTextView.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        areaTextView.setOnClickListener(this);
        streetTextView.setOnClickListener(this);

        // All four adapters report item clicks to `onItemClick`, which uses `currentLevel` to tell
        // which tier was clicked.
        provinceAdapter = new CityListAdapter(context, provinceList);
        provinceAdapter.setListener(this);

        cityAdapter = new CityListAdapter(context, cityList);
        cityAdapter.setListener(this);

        areaAdapter = new CityListAdapter(context, areaList);
        areaAdapter.setListener(this);

        streetAdapter = new CityListAdapter(context, streetList);
        streetAdapter.setListener(this);

        //载入省份
        loadRegions(0, "1");
    }

    /**
     * A tab tap only re-shows the already loaded list for that tier; nothing is requested, and
     * lower tiers keep their data.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_tv:
                currentLevel = 0;
                recyclerView.setAdapter(provinceAdapter);
                break;
            case R.id.city_tv:
                currentLevel = 1;
                recyclerView.setAdapter(cityAdapter);
                break;
            case R.id.area_tv:
                currentLevel = 2;
                recyclerView.setAdapter(areaAdapter);
                break;
            case R.id.street_tv:
                currentLevel = 3;
                recyclerView.setAdapter(streetAdapter);
                break;
        }
        // Disables the tab just tapped and recolours the tabs.
        updateVisibility();
        updateIndicator();
    }

    /**
     * Records the clicked item and asks for its children. For example, picking a province stores
     * it, empties the city, area and street lists, and requests level 1 with the province's id.
     * The shown tier moves on only when that reply arrives with data.
     */
    @Override public void onItemClick(CityListBean.CityData item, int position) {
        switch (currentLevel) {
            case 0:
                provinceTextView.setText(item.name);
                //重置下面一排文本
                selectedProvince = item;
                // Lower selections are cleared so the listener never receives a city or area from
                // a previous province.
                selectedCity = null;
                selectedArea = null;
                selectedId = item.id;
                cityTextView.setText("请选择");
                //点击item事件，更新下一组，并更新item文字
                loadRegions(1, item.id);

                //清空已载入的城市和街区
                cityList.clear();
                // The lower lists are emptied right away so stale children are not shown while the
                // new request is pending; their tabs hide on the next `updateVisibility`.
                cityAdapter.notifyDataSetChanged();
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                streetList.clear();
                streetAdapter.notifyDataSetChanged();

                provinceName = item.name;
                cityName = "";
                areaName = "";
                streetName = "";
                break;

            // Same pattern one tier down: the province is kept, and the area and street tiers are
            // reset.
            case 1:
                cityTextView.setText(item.name);
                //重置下面一排文本
                selectedId = item.id;
                selectedCity = item;
                selectedArea = null;
                areaTextView.setText("请选择");
                //点击item事件，更新下一组，并更新item文字
                loadRegions(2, item.id);

                //清空已载入的街区
                areaList.clear();
                areaAdapter.notifyDataSetChanged();
                streetList.clear();
                streetAdapter.notifyDataSetChanged();

                cityName = item.name;
                areaName = "";
                streetName = "";
                break;

            // The area tier resets only the street tier; the province and city stay as chosen.
            case 2:
                areaTextView.setText(item.name);
                //重置下面一排文本
                selectedId = item.id;
                selectedArea = item;
                streetTextView.setText("请选择");
                //点击item事件，更新下一组，并更新item文字
                loadRegions(3, item.id);

                streetList.clear();
                streetAdapter.notifyDataSetChanged();

                areaName = item.name;
                streetName = "";
                break;

            // Street is the deepest tier, so no request is made and the selection is reported at
            // once.
            case 3:
                streetTextView.setText(item.name);
                selectedId = item.id;
                streetName = item.name;
                notifySelectionComplete();
                break;
        }

        // Only the indicator moves here; visibility and colours are refreshed when the next tier
        // loads.
        updateIndicator();
    }

    /**
     * 根据是否有数据来来设置可见性
     * 根据选择状态来来决定是否可点击
     */
    private void updateVisibility() {
        // A tier's tab is hidden while its list is empty. For example, after a new province is
        // picked, the area and street tabs disappear.
        provinceTextView.setVisibility(CommonUtils.isListEmpty(provinceList) ? View.GONE : View.VISIBLE);
        cityTextView.setVisibility(CommonUtils.isListEmpty(cityList) ? View.GONE : View.VISIBLE);
        areaTextView.setVisibility(CommonUtils.isListEmpty(areaList) ? View.GONE : View.VISIBLE);
        streetTextView.setVisibility(CommonUtils.isListEmpty(streetList) ? View.GONE : View.VISIBLE);

        // 如果已选择，则禁用点击
        // 保证本级别之前的可点击
        provinceTextView.setEnabled(currentLevel != 0);
        // The current tab is disabled, so tapping it again does nothing; the other tabs, including
        // lower ones, stay enabled.
        cityTextView.setEnabled(currentLevel != 1);
        areaTextView.setEnabled(currentLevel != 2);
        streetTextView.setEnabled(currentLevel != 3);

        // 设置选中状态文字颜色
        updateTextColors();
    }

    /**
     * Gives the current tab the primary colour and all other tabs black.
     */
    private void updateTextColors() {
        switch (currentLevel) {
            case 0:
                setSelectedTextView(provinceTextView, cityTextView, areaTextView, streetTextView);
                break;
            case 1:
                setSelectedTextView(cityTextView, provinceTextView, areaTextView, streetTextView);
                break;
            case 2:
                setSelectedTextView(areaTextView, provinceTextView, cityTextView, streetTextView);
                break;
            case 3:
                setSelectedTextView(streetTextView, provinceTextView, cityTextView, areaTextView);
                break;
        }
    }

    /**
     * The first view gets the primary colour and every view in the varargs gets black.
     */
    public void setSelectedTextView(TextView selected, TextView... ohters) {
        selected.setTextColor(primaryColor);

        for (TextView tv : ohters) {
            tv.setTextColor(blackColor);
        }
    }

    /**
     * Posting defers the move until after pending layout, so the target tab's X and measured width
     * reflect the text and visibility changes just made.
     */
    private void updateIndicator() {
        containerView.post(new Runnable() {
            @Override public void run() {
                switch (currentLevel) {
                    case 0:
                        animateIndicatorTo(provinceTextView);
                        break;
                    case 1:
                        animateIndicatorTo(cityTextView);
                        break;
                    case 2:
                        animateIndicatorTo(areaTextView);
                        break;
                    case 3:
                        animateIndicatorTo(streetTextView);
                        break;
                }
            }
        });
    }

    /**
     * Slides the indicator to the tab's X and animates its width to the tab's measured width, both
     * in one set with a shared interpolator.
     */
    private void animateIndicatorTo(TextView tv) {
        ObjectAnimator transX = ObjectAnimator.ofFloat(indicatorView, "X", indicatorView.getX(), tv.getX());
        final ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();

        // Width is not an animatable property, so each frame writes it into the layout params and
        // re-applies them, which triggers a relayout.
        ValueAnimator widthAni = ValueAnimator.ofInt(layoutParams.width, tv.getMeasuredWidth());

        widthAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.width = (Integer) animation.getAnimatedValue();
                indicatorView.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(transX, widthAni);
        set.start();
    }

    /**
     * Caller adds this view to a dialog or layout.
     */
    public View getView() {
        return containerView;
    }

    /**
     * 加载地区信息
     */
    private void loadRegions(final int level, String cityId) {
        // Shown for every request; only `onSuccess` hides it again.
        progressBar.setVisibility(View.VISIBLE);

        //根据regionType区分请求的url
        Map<String, Object> params = new HashMap<>();
        // Same parent id, different key and endpoint. For example, regionType 1 sends `categoryid`
        // to `/user/getcategorychild`.
        if (regionType == 0 || regionType == 2) {
            params.put("cityid", cityId);
            requestRegions(level, "/user/getcity", params);
        } else {
            params.put("categoryid", cityId);
            requestRegions(level, "/user/getcategorychild", params);
        }
    }

    /**
     * 请求子分类接口
     */
    private void requestRegions(final int level, String url, Map<String, Object> params) {
        // Tagged with this picker so cancelRequests() can cancel every pending request.
        HttpUtils.getInstance().post(url, params, this, new JsonCallback<CityListBean>(CityListBean.class) {
            // A null body is ignored, leaving the tiers as they were.
            @Override public void onSuccess(Response<CityListBean> response) {
                progressBar.setVisibility(View.GONE);
                CityListBean bean = response.body();
                if (bean != null) {
                    onRegionsLoaded(level, bean.data);
                }
            }
        });
    }

    /**
     * 加载城市地区信息成功。根据不同的来区分不同的实现布局
     */
    private void onRegionsLoaded(int level, List<CityListBean.CityData> list) {

        // An empty top-tier list is ignored and never counts as completion. The adapter is set
        // here because the constructor sets none.
        if (level == 0) {
            //请求的是省份
            if (list == null || list.isEmpty()) return;
            provinceList.clear();
            provinceList.addAll(list);
            provinceAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(provinceAdapter);
        } else if (level == 1) {
            //是否还有下一级，如果有这展示，否则就是最后一层了
            if (CommonUtils.isListEmpty(list)) {
                // No children means the clicked item is the deepest tier, so the current selection
                // is reported.
                notifySelectionComplete();
            } else {
                // Advancing here makes the freshly loaded tier the shown and highlighted one.
                currentLevel 	= 1;
                cityList.clear();
                cityList.addAll(list);
                cityAdapter.clearSelection();
                recyclerView.setAdapter(cityAdapter);
            }
        } else if (level == 2) {
            if (CommonUtils.isListEmpty(list)) {
                notifySelectionComplete();
            } else {
                currentLevel = 2;
                areaList.clear();
                areaList.addAll(list);
                areaAdapter.clearSelection();
                recyclerView.setAdapter(areaAdapter);
            }
        } else if (level == 3) {
            if (CommonUtils.isListEmpty(list)) {
                notifySelectionComplete();
            } else {
                currentLevel = 3;
                streetList.clear();
                streetList.addAll(list);
                streetAdapter.clearSelection();
                recyclerView.setAdapter(streetAdapter);
            }
        }

        // Runs after every load, including empty ones, so tabs and the indicator match the lists.
        updateVisibility();
        updateIndicator();
    }


    /**
     * Does nothing when no listener is set. Example: after province "A" and city "B" with no
     * areas, the builder gives "A B  " (ending in two spaces), and trim yields "A B". Lower names
     * are always reset to "", so empty parts can only trail.
     */
    private void notifySelectionComplete() {
        if (listener != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(provinceName)
                    .append(" ")
                    .append(cityName)
                    .append(" ")
                    .append(areaName)
                    .append(" ")
                    .append(streetName);

            // `selectedId` is the id of the deepest clicked item; the street item itself is passed
            // only through its name and this id.
            listener.onAddressSelected(regionType, selectedProvince, selectedCity, selectedArea, builder.toString().trim(), selectedId);
        }
    }

    /**
     * Cancels every request tagged with this picker; call it when the picker is discarded, so no
     * reply later touches its views.
     */
    public void cancelRequests() {
        HttpUtils.getInstance().cancel(this);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * `cityType` echoes the constructor's regionType; province, city and area are null for tiers
     * never reached.
     */
    public interface OnAddressSelectedListener {

        void onAddressSelected(int cityType, CityListBean.CityData province, CityListBean.CityData city, CityListBean.CityData area, String address, String id);
    }
}
