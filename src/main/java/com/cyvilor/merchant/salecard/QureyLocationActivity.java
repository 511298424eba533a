/*
 * Fills its own LocationAdapter from searches driven by the watcher on the query field. It returns
 * the tapped place to the caller through setResult, as a Serializable LocationBean under
 * EXTRA_LOCATION with RESULT_OK, and then finishes.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.salecard.appcomtext.LocationAdapter;
import com.cyvilor.merchant.salecard.appcomtext.LocationBean;
import com.cyvilor.merchant.salecard.appcomtext.SearchTextWatcher;

import java.util.ArrayList;

/**
 * Keyword search for a place. Each change of the text runs an AMap POI search; the picked result
 * goes back to LocationActivity as a LocationBean.
 */
public class QureyLocationActivity extends BaseActivity implements OnItemClickListener<ArrayList<PoiItem>> {

    /**
     * The key LocationActivity reads back with getSerializableExtra; both sides must use this
     * constant.
     */
    public static final String EXTRA_LOCATION = "com.cyvilor.merchant.salecard.QureyLocationActivity.location";

    private LocationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qurey_location;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        adapter = new LocationAdapter(new ArrayList<PoiItem>(), this);
        RecyclerView resultRv = findViewById(R.id.qurey_rv);
        resultRv.setLayoutManager(new LinearLayoutManager(this));
        resultRv.setAdapter(adapter);

        EditText queryEdit = findViewById(R.id.qurey_et);
        // The watcher gets the adapter and this screen. Taps reach onItemClick through the
        // adapter's shared callback, which onResume claims.
        queryEdit.addTextChangedListener(new SearchTextWatcher(adapter, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's callback is shared with LocationActivity's list, so it is taken back here.
        LocationAdapter.setCallback(this);
    }

    @Override
    public void onItemClick(ArrayList<PoiItem> items, int position) {
        Intent data = new Intent();
        data.putExtra(EXTRA_LOCATION, new LocationBean(items.get(position)));
        // The result is set before finish so the caller receives it; leaving by back gives
        // RESULT_CANCELED with no data, which LocationActivity ignores.
        setResult(RESULT_OK, data);
        finish();
    }
}
