/*
 * Starts a new POI search on every change to the search text, with the text trimmed and an empty
 * city. The shared PoiSearchHelper is pointed at this watcher's adapter first. Each keystroke
 * starts its own asynchronous search, and each result replaces the adapter's rows when it arrives.
 */
package com.cyvilor.merchant.salecard.appcomtext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.cyvilor.merchant.salecard.QureyLocationActivity;

public class SearchTextWatcher implements TextWatcher {

    private final LocationAdapter adapter;

    private final Context context;

    /**
     * Accepts the location activity but keeps it only as a plain Context for the helper.
     */
    public SearchTextWatcher(LocationAdapter adapter, QureyLocationActivity context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("CompleteTextWatch", "onTextChanged:  = " + s.toString());
        PoiSearchHelper.getInstance(context).setListener(adapter).search(s.toString().trim(), "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
