/*
 * Shows the details of one duty record as content rows plus per-day counts, paged by cursor in the
 * same way as the list screen. The intent supplies the shop and cashier ids, the parcelable row
 * and the isFromMe flag. The row's work_begin and work_close bound the requested range, and the
 * row is also handed to the adapter. onLoadMore raises the page counter, rollbackPage undoes that
 * on failure, and page 1 replaces both lists while later pages append.
 */
package com.cyvilor.merchant.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.employee.adapter.DutyRecordDetilAdapter;
import com.cyvilor.merchant.employee.bean.DutyRecordBean;
import com.cyvilor.merchant.employee.bean.DutyRecordDetilBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyRecordDetilActivity extends BaseLoadingActivity implements OnLoadMoreListener {


    private RecyclerView recyclerView;
    private DutyRecordDetilAdapter adapter;
    /**
     * Both lists accumulate across pages: the adapter holds them and appends each later page.
     */
    private List<DutyRecordDetilBean.DutyRecordDetilDate.DutyRecordContent> contentList = new ArrayList<>();
    private List<DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount> dayCountList = new ArrayList<>();
    private String shopSubId;
    private String cashierId;
    /**
     * Not sent to the server. Page 1 selects the empty and error views and replaces the lists;
     * higher pages append.
     */
    private int page = 1;
    private String lastId;
    private String lastTime;
    private EndlessRecyclerScrollListener scrollListener;
    private StatusLayoutManager statusView;
    /**
     * Read in preCreate. loadDetail reads its fields on every request, so the intent must carry
     * it.
     */
    private DutyRecordBean.DutyRecordData.DutyListData dutyListData;
    private boolean isFromMe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_record_detil;
    }

    @Override
    protected void initView() {
        showContent();
        initRecycler();
        // Retrying from the error view repeats loadDetail with the current page and cursor.
        statusView = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        loadDetail();
                    }
                }).build();
        loadDetail();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            shopSubId = intent.getStringExtra("duty_shop_sub_id");
            cashierId = intent.getStringExtra("duty_cashier_id");
            dutyListData = intent.getParcelableExtra("com.cyvilor.merchant.employee.DutyRecordActivity");
            isFromMe = intent.getBooleanExtra("com.cyvilor.merchant.home.fragment.MeFragment", false);
        }
    }

    /**
     * Sends the cursor, both ids and the row's time range; the endpoint depends on isFromMe.
     */
    private void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("lastid", lastId);
        params.put("lasttime", lastTime);
        params.put("shop_sub_id", shopSubId);
        params.put("cashier_id", cashierId);
        params.put("begintime", dutyListData.work_begin);
        params.put("endtime", dutyListData.work_close);
        String api;
        if (isFromMe) {
            api = "/user/dutydetail";
        } else {
            api = "/user/emplyeedutydetail";
        }

        HttpUtils.getInstance().post(api, params, this, new JsonCallback<DutyRecordDetilBean>(DutyRecordDetilBean.class) {

            @Override
            public void onSuccess(Response<DutyRecordDetilBean> response) {
                DutyRecordDetilBean body = response.body();
                if (body != null) {
                    // A false result on a later page rolls back the page increment; on page 1 only
                    // the toast is shown.
                    if (body.result) {
                        handleData(body);
                    } else {
                        Toast.makeText(DutyRecordDetilActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        if (page > 1) {
                            rollbackPage();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<DutyRecordDetilBean> response) {
                super.onError(response);
                // Page 1 shows the error view; later pages roll back so the next scroll retries
                // the same page.
                if (page == 1) {
                    statusView.showError();
                } else {
                    rollbackPage();
                }
            }
        });
    }

    /**
     * Reverses onLoadMore: the counter goes back by one, the footer is removed and the listener is
     * re-armed.
     */
    private void rollbackPage() {
        --page;
        adapter.removeLoadingFooter();
        scrollListener.resetLoadingState();
    }

    private void handleData(DutyRecordDetilBean body) {
        DutyRecordDetilBean.DutyRecordDetilDate data = body.data;
        List<DutyRecordDetilBean.DutyRecordDetilDate.DutyRecordContent> content = data.data;
        List<DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount> dayCount = data.daycount;
        // Only the content list decides emptiness; day counts are not checked. An empty later page
        // calls refreshList and keeps the previous cursor.
        if (content == null || content.isEmpty()) {
            if (page == 1) {
                statusView.showEmpty();
            } else {
                adapter.refreshList();
            }
        } else {
            statusView.restore();
            lastId = data.lastid;
            lastTime = data.lasttime;

            // Page 1 clears and refills both shared lists before passing them with true.
            if (page == 1) {
                contentList.clear();
                dayCountList.clear();
                dayCountList.addAll(dayCount);
                contentList.addAll(content);
                scrollListener.resetLoadingState();
                adapter.updateData(true, contentList, dayCountList);
            } else {
                adapter.removeLoadingFooter();
                scrollListener.resetLoadingState();
                // The adapter holds contentList and dayCountList, so it appends only the new page.
                adapter.updateData(false, content, dayCount);
            }
        }
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.duty_record_detil_rv);
        // The adapter receives contentList and the row here; it gets the day counts through
        // updateData.
        adapter = new DutyRecordDetilAdapter(this, contentList, dutyListData);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        scrollListener = new EndlessRecyclerScrollListener(llManager);
        recyclerView.setLayoutManager(llManager);
        recyclerView.addOnScrollListener(scrollListener);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title is set after super.setupToolbar has returned and the current UI pass
        // has finished.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("收银详情");
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onLoadMore() {
        ++page;
        adapter.setLoading(true);
        loadDetail();
    }
}
