/*
 * Lists items awaiting audit, with an optional header layout chosen by the "is_show_head" extra.
 * initView reads the flag, builds the status layout and the spacing decoration, and gives the
 * adapter auditList, which loadAuditList refills in place. Tapping the complete text closes the
 * screen.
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
import com.cyvilor.merchant.me.adapter.SubmitAuditAdapter;
import com.cyvilor.merchant.me.bean.SubmitAuditBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * description ：提交审核
 */

public class SubmitAuditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StatusLayoutManager emptyView;
    private SubmitAuditAdapter auditAdapter;
    /**
     * Handed to the adapter in initView and refilled in place, so notifyDataSetChanged is enough
     * to show new data.
     */
    private ArrayList<SubmitAuditBean.SubmitAuditData> auditList;
    /**
     * Read from "is_show_head", defaulting to false, and used by both the adapter and the item
     * decoration.
     */
    private boolean showHead = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_audit;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            showHead = intent.getBooleanExtra("is_show_head",false);
        }
        tvComplete.setOnClickListener(this);
        // A tap on the error state calls loadAuditList again; no loading state is shown before
        // that request.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setEmptyText("目前没有审核的订单，快去生成吧~")
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        //点击加载失败布局的点击事件
                        loadAuditList();
                    }
                }).build();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With the header, positions 0 and 1 get no top gap and every later item gets 20
                // pixels, so position 2 sits 20 pixels below position 1. Without the header, every
                // item, including position 0, gets 20 pixels.
                if (showHead){
                    if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1){
                        outRect.set(0,20,0,0);
                    }else {
                        outRect.set(0,0,0,0);
                    }

                }else {
                    outRect.set(0,20,0,0);
                }

            }
        });
        auditList = new ArrayList<>();
        auditAdapter = new SubmitAuditAdapter(SubmitAuditActivity.this,auditList,showHead);
        recyclerView.setAdapter(auditAdapter);
        loadAuditList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_complete:
                finish();
                break;
        }
    }


    /**
     * 审核列表
     */
    private void loadAuditList() {
        HashMap<String,Object> map = new HashMap<>();
        HttpUtils.getInstance().post("/user/getmengshoplist", map, this, new JsonCallback<SubmitAuditBean>(SubmitAuditBean.class) {
            @Override
            public void onSuccess(Response<SubmitAuditBean> response) {

                if (response != null && response.body() != null ){
                    ArrayList<SubmitAuditBean.SubmitAuditData> data = response.body().data;
                    if (data != null && data.size() >0){
                        emptyView.restore();
                        auditList.clear();
                        auditList.addAll(data);
                        auditAdapter.notifyDataSetChanged();
                    }else {
                        emptyView.showEmpty();
                    }
                }else {
                    emptyView.showError();
                }
            }

            @Override
            public void onError(Response<SubmitAuditBean> response) {
                super.onError(response);
                emptyView.showError();
            }
        });

    }
}
