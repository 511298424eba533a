/*
 * Runs keyword POI searches through the AMap search SDK and pushes the results into a
 * LocationAdapter. One process-wide instance holds the application context and the target adapter.
 * setListener must be called before search, because the asynchronous onPoiSearched callback writes
 * into that adapter and refreshes it. Each search asks for the first page of up to 20 results. An
 * empty or failed result shows a toast and clears the list.
 */
package com.cyvilor.merchant.salecard.appcomtext;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchHelper implements PoiSearch.OnPoiSearchListener {

    /**
     * Created once by getInstance, and later calls ignore their context argument.
     */
    private static PoiSearchHelper instance;

    /**
     * Replaced on every setListener call, so results of any pending search go to whichever adapter
     * was set last.
     */
    private LocationAdapter listener;

    private List<LocationBean> locations = new ArrayList<>();

    private Context context;

    private ArrayList<PoiItem> pois = new ArrayList<>();

    private PoiSearchHelper(Context context){
        // Keeping the application context means the long-lived instance does not hold on to the
        // calling activity.
        this.context = context.getApplicationContext();
    }

    public static PoiSearchHelper getInstance(Context context){
        if (instance == null) {
            synchronized (PoiSearchHelper.class) {
                if (instance == null) {
                    instance = new PoiSearchHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton so calls chain as getInstance(...).setListener(...).search(...).
     */
    public PoiSearchHelper setListener(LocationAdapter adapter){
        this.listener = adapter;
        return instance;
    }

    public void search(String key, String city) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        PoiSearch.Query query = new PoiSearch.Query(
                key, "", city);
        // Only the first page of 20 is requested, so results beyond that are never fetched.
        query.setPageSize(20);
        query.setPageNum(1);
        //构造PoiSearch对象，并设置监听
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once. Results arrive later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

        // A failed search (no network, rejected key) delivers no result and is handled as an
        // empty one.
        ArrayList<PoiItem> list = poiResult == null ? new ArrayList<>() : poiResult.getPois();
        if(list.size() == 0){
            CommonUtils.showToast(BaseApplication.getAppContext(), "关键词输入有误");
        }
        // An empty list still replaces the old items, so rows from a previous search are cleared.
        listener.setItems(list);
        listener.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.i("InputTipTask", "onPoiItemSearched: ");
    }
}
