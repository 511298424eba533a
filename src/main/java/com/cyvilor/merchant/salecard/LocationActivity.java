/*
 * Starts an AMap POI search around the location stored in BaseApplication once the view is set up,
 * and fills LocationAdapter with the results. A tap in that list, or a LocationBean that
 * QureyLocationActivity returns through onActivityResult, ends in onLocationPicked. That method
 * hands latitude, longitude and address to the static callback and closes the screen. The
 * adapter's click callback is also static and shared, so onResume claims it back whenever this
 * screen returns to the front.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.salecard.appcomtext.LocationAdapter;
import com.cyvilor.merchant.salecard.appcomtext.LocationBean;

import java.util.ArrayList;

/**
 * Picks the store location. It lists the places around the device's last location from an AMap POI
 * search, and its search row opens QureyLocationActivity for a keyword search. The picked place
 * goes to the registered LocationCallback and the screen closes.
 */
public class LocationActivity extends BaseActivity implements OnItemClickListener<ArrayList<PoiItem>>,
        PoiSearch.OnPoiSearchListener {

    /**
     * Matched in onActivityResult to pick out the keyword search's result.
     */
    private static final int REQUEST_QUERY_LOCATION = 1;

    /**
     * Static, so the screen that starts this one registers before starting it.
     */
    private static LocationCallback callback;

    private LocationAdapter adapter;

    public static void setCallback(LocationCallback locationCallback) {
        callback = locationCallback;
    }

    public interface LocationCallback {
        void onLocationSelected(double latitude, double longitude, String address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        findViewById(R.id.location_search_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LocationActivity.this, QureyLocationActivity.class),
                        REQUEST_QUERY_LOCATION);
            }
        });

        adapter = new LocationAdapter(new ArrayList<PoiItem>(), this);
        RecyclerView nearbyRv = findViewById(R.id.location_rv);
        nearbyRv.setLayoutManager(new LinearLayoutManager(this));
        nearbyRv.setAdapter(adapter);

        searchNearby();
    }

    /**
     * Searches within 1000 m of the last location the application has. Without a location the
     * list stays empty and only the keyword search is offered.
     */
    private void searchNearby() {
        double latitude = BaseApplication.getInstance().getLatitude();
        double longitude = BaseApplication.getInstance().getLongitude();
        // Exactly 0,0 is read as no location yet; any other pair is searched.
        if (latitude == 0 && longitude == 0) {
            return;
        }
        // Empty keyword and city, so the search runs on the category list alone and the bound
        // below limits it by distance.
        PoiSearch.Query query = new PoiSearch.Query("", "商务住宅|餐饮服务|购物服务|生活服务", "");
        // Only the first page of 20 is requested; later pages are never fetched.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Radius in metres around the stored point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A failed search delivers no result; the list then stays as it is.
        if (isDestroyed || poiResult == null) {
            return;
        }
        // The new results replace whatever the list held.
        adapter.setItems(poiResult.getPois());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // QureyLocationActivity takes the adapter's shared callback while it is open.
        LocationAdapter.setCallback(this);
    }

    @Override
    public void onItemClick(ArrayList<PoiItem> items, int position) {
        // position indexes the items list passed with the click.
        onLocationPicked(new LocationBean(items.get(position)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search left without a pick, e.g. by the back key, gives no RESULT_OK and leaves this
        // screen open.
        if (requestCode == REQUEST_QUERY_LOCATION && resultCode == RESULT_OK && data != null) {
            LocationBean location = (LocationBean) data.getSerializableExtra(QureyLocationActivity.EXTRA_LOCATION);
            if (location != null) {
                onLocationPicked(location);
            }
        }
    }

    private void onLocationPicked(LocationBean location) {
        // The screen closes even when no callback is registered, and the pick is then lost.
        if (callback != null) {
            callback.onLocationSelected(location.latitude, location.longitude, location.address);
        }
        finish();
    }
}
