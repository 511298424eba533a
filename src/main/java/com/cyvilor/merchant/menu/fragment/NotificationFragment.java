/*
 * Lists shop notifications fetched page by page from "/user/shopnotice" and opens a detail screen
 * when one is tapped. loadData, reloadData and loadMoreData all lead to requestNotifications,
 * which sends the current pageIndex; reloadData first resets it to 1, and loadMoreData first
 * advances it. The response goes to showNotifications, which replaces the list on page 1 and
 * appends on later pages, while the status layout switches between loading, content, empty and
 * error states.
 */
package com.cyvilor.merchant.menu.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.NotificationActivity;
import com.cyvilor.merchant.home.bean.HomeInfoBean;
import com.cyvilor.merchant.menu.adapter.NotificationAdapter;
import com.cyvilor.merchant.menu.bean.NotificationBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知消息
 */
public class NotificationFragment extends AbstractMessageFragment implements OnItemClickListener<HomeInfoBean.HomeInfoData.NotificationItem> {

  private NotificationAdapter adapter;
  private List<HomeInfoBean.HomeInfoData.NotificationItem> notifications = new ArrayList<>();

  private StatusLayoutManager emptyView;

  /**
   * Page to request next; it starts at 1 and returns to 1 on reload or error.
   */
  private int pageIndex = 1;

  @Override
  protected void initAdapter(RecyclerView recyclerView) {
    emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(swipeLayout)
        .setEmptyTextResId(R.string.text_record_empty)
        .setClickListener(new NoOpStatusListener() {
          @Override
          public void onErrorClick(View v) {
            // Retrying from the error state requests the current page again.
            emptyView.showLoading();
            requestNotifications();
          }
        })
        .build();

    adapter = new NotificationAdapter(getContext(), notifications);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void loadData() {
    emptyView.showLoading();
    requestNotifications();
  }

  private void requestNotifications() {
    Map<String, Object> parameters = new HashMap<>();
    parameters.put("page_index", pageIndex);
    HttpUtils.getInstance().post("/user/shopnotice", parameters, this, new JsonCallback<NotificationBean>(NotificationBean.class) {
      @Override
      public void onSuccess(Response<NotificationBean> response) {
        // Skips all view work if the fragment was destroyed before the reply arrived.
        if (!destroyed) {
          swipeLayout.setRefreshing(false);
          emptyView.restore();
          NotificationBean body = response.body();
          if (body != null) {
            if (body.result) {
              NotificationBean.DataBean dataBean = body.data;
              List<HomeInfoBean.HomeInfoData.NotificationItem> inform = dataBean.getInform();
              showNotifications(inform);
            } else {
              Toast.makeText(getContext(), body.msg, Toast.LENGTH_SHORT).show();
            }
          }
        }
      }

      @Override
      public void onError(Response<NotificationBean> response) {
        super.onError(response);
        if (!destroyed) {
          // Any failure, including one while loading more, clears the list and restarts from page
          // 1.
          pageIndex = 1;
          notifications.clear();
          emptyView.showError();
          swipeLayout.setRefreshing(false);
        }
      }
    });
  }

  /**
   * The parameter hides the field of the same name, so the field is reached through this.
   */
  private void showNotifications(List<HomeInfoBean.HomeInfoData.NotificationItem> notifications) {
    if (notifications != null && notifications.size() > 0) {
      if (pageIndex == 1) {
        adapter.updateNotifications(true, notifications);
        scrollListener.resetLoadingState();
      } else {
        // On later pages the loading footer is removed before the new items are appended.
        adapter.removeFooter();
        adapter.updateNotifications(false, notifications);
        scrollListener.resetLoadingState();
      }
    } else {
      if (pageIndex == 1) {
        this.notifications.clear();
        adapter.updateNotifications(true, this.notifications);
        emptyView.showEmpty();
      } else {
        // An empty later page means there is nothing more to load, so the footer's loading state
        // is finished.
        adapter.finishLoading();
      }
    }
  }

  @Override
  protected void reloadData() {
    swipeLayout.setRefreshing(true);
    pageIndex = 1;
    requestNotifications();
  }

  @Override
  protected void loadMoreData() {
    pageIndex++;
    // Shows the loading footer until the next page's reply arrives.
    adapter.setLoadingMore(true);
    requestNotifications();
  }


  @Override
  public void onItemClick(HomeInfoBean.HomeInfoData.NotificationItem item, int position) {
    if (item != null) {
      Intent intent = new Intent(getContext(), NotificationActivity.class);
      // Passes the whole item to the detail screen under "notification_data".
      intent.putExtra("notification_data", item);
      startActivity(intent);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels requests tagged with this fragment, so their callbacks no longer run.
    HttpUtils.getInstance().cancel(this);
  }

}
