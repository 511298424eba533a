/*
 * Shows the list of pending audit entries returned by the server and opens a detail screen for a
 * tapped entry. initView builds the status layout around the recycler view and installs the
 * spacing decoration and an adapter over the shared auditList. It then calls loadAuditList, which
 * switches the status view between content, empty and error; an error tap runs the same request
 * again. The help text opens a web page under the configured base URL.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.me.adapter.PendingApprovalAdapter;
import com.cyvilor.merchant.me.bean.SubmitAuditBean;
import com.cyvilor.merchant.salecard.JoinStoreCardDetilActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PendingApprovalActivity extends BaseActivity implements View.OnClickListener, PendingApprovalAdapter.ItemClickListener {

  @BindView(R.id.tv_help)
  TextView tvHelp;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private StatusLayoutManager emptyStateView;
  /**
   * Created once in initView and handed to the adapter, so reloads must refill this same list
   * rather than assign a new one.
   */
  private ArrayList<SubmitAuditBean.SubmitAuditData> auditList;
  private PendingApprovalAdapter adapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_pending_approval;
  }

  @Override protected void initView() {
    setupToolbar(toolbar);
    emptyStateView = new StatusLayoutManager
        .StatusLayoutManagerBuilder(recyclerView)
        .setEmptyText("目前没有审核的订单，快去生成吧~")
        .setClickListener(new NoOpStatusListener() {
          @Override public void onErrorClick(View v) {
            loadAuditList();
          }
        })
        .build();
    tvHelp.setOnClickListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(PendingApprovalActivity.this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item has no bottom spacing
        if (position == 0) {
          // Offsets are in pixels: the first row gets 20 above and every later row 20 above and 20
          // below. That makes the gap between the first and second rows 20 and each later gap 40.
          outRect.set(0, 20, 0, 0);
        } else {
          outRect.set(0, 20, 0, 20);
        }
      }
    });
    auditList = new ArrayList<>();
    adapter = new PendingApprovalAdapter(this, auditList);
    adapter.setOnItemClickListener(this);

    recyclerView.setAdapter(adapter);

    loadAuditList();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_help:
        Intent intent = new Intent(PendingApprovalActivity.this, WebViewActivity.class);
        intent.putExtra("load_url", ApiConfig.baseUrl + "/user/menghelp");
        startActivity(intent);
        break;
    }
  }

  private void loadAuditList() {
    // The request carries no parameters; an empty map is still passed to the post call.
    final Map<String, Object> params = new HashMap<>();
    HttpUtils.getInstance().post("/user/getmengshoplist", params, PendingApprovalActivity.this,
        new JsonCallback<SubmitAuditBean>(SubmitAuditBean.class) {
          @Override public void onSuccess(Response<SubmitAuditBean> response) {
            // A missing response or body counts as an error, so the error view with its retry tap
            // is shown.
            if (null == response || null == response.body()) {
              emptyStateView.showError();
            } else {
              SubmitAuditBean auditBean = response.body();
              ArrayList<SubmitAuditBean.SubmitAuditData> data = auditBean.data;
              if (null != data && data.size() > 0) {
                emptyStateView.restore();
                auditList.clear();
                auditList.addAll(data);
                adapter.notifyDataSetChanged();
              } else {
                // An empty or missing list shows the empty message but leaves auditList and the
                // adapter as they were.
                emptyStateView.showEmpty();
              }
            }
          }

          @Override public void onError(Response<SubmitAuditBean> response) {
            super.onError(response);
            emptyStateView.showError();
          }
        });
  }

  @Override public void onItemClick(int position) {
    // Positions at or beyond the list size are ignored; the entry's sub id and id are passed to
    // the detail screen along with a false rebuid_card_cros flag.
    if (null != auditList && auditList.size() > position) {
      SubmitAuditBean.SubmitAuditData data = auditList.get(position);
      Intent intent = new Intent(PendingApprovalActivity.this, JoinStoreCardDetilActivity.class);
      intent.putExtra("rebuid_card_suid", data.getSub_id());
      LogUtils.infoWithCaller(" sub id = " + data.getSub_id());
      intent.putExtra("rebuid_card_cros", false);
      intent.putExtra("resuid_card_shop_id", data.getId());
      startActivity(intent);
    }
  }
}
