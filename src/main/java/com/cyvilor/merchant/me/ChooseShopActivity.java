/*
 * Lets the user pick one of their stores and returns it with result code 5. The stores come from
 * the user data held by the application. Stores whose auth_type is below 1 are dropped from a
 * copy, so only stores with auth_type 1 or more are offered. A selection reported by the adapter
 * is stored in two fields and sent back at once.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.adapter.ChooseStoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseShopActivity extends BaseActivity implements ChooseStoreAdapter.OnStoreSelectedListener {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.choose_store_rv)
  RecyclerView chooseStoreRv;

  private ChooseStoreAdapter adapter;
  private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
  /**
   * -1 until a store is picked. It is only sent once onStoreSelected has set it.
   */
  private int shopId = -1;
  private String shopName;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_choose_shop;
  }

  @Override
  protected void initView() {
    setupToolbar(toolbar);
    // The adapter is first built on the initial empty list. The filtered copy is handed over later
    // through setStores, because storeList is reassigned below.
    adapter = new ChooseStoreAdapter(this, storeList);
    adapter.setOnStoreSelectedListener(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    chooseStoreRv.setLayoutManager(linearLayoutManager);
    chooseStoreRv.setAdapter(adapter);

    UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
    if(userData != null){
      // The filter works on a copy, so the user data keeps all of its stores.
      storeList = userData.store_list == null ? null : new ArrayList<>(userData.store_list);
      // The check is made before filtering. If every store is dropped, setStores still gets an
      // empty list.
      if(storeList != null && storeList.size() > 0){
        // 倒序遍历, 删除元素时不会跳过下一项
        for (int i = storeList.size() - 1; i >= 0; i--) {
          // For auth_type values [0, 2, 1] the loop removes index 0 and keeps [2, 1].
          if(storeList.get(i).auth_type <  1) {
            storeList.remove(i);
          }
        }
        adapter.setStores(storeList);
      }
    }
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);

    // The title is set on the next pass of the toolbar's queue, after the base setupToolbar has
    // run.
    toolbar.post(new Runnable() {
      @Override
      public void run() {
        toolbar.setTitle("选择门店");
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    // Every menu item is reported as handled; only home does anything.
    return true;
  }

  private void returnSelectedShop() {
    Intent intent = new Intent(this, AddStaffActivity.class);
    intent.putExtra("shop_id", shopId);
    intent.putExtra("shop_name", shopName);
    // The caller gets result code 5, not RESULT_OK, so it must check for 5. The "shop_id" and
    // "shop_name" extras carry the choice.
    setResult(5, intent);
    finish();
  }

  @Override
  public void onStoreSelected(int id, String storeName) {
    // The selection is stored in the fields first, because returnSelectedShop reads it from them.
    shopId = id;
    shopName = storeName;
    returnSelectedShop();
  }
}
