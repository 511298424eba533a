/*
 * Each request posts the checked subclass id and the current page to /user/helpcenter. A
 * successful response goes through bindData, which hands that page of all questions and the common
 * questions to their adapters and builds the subclass buttons only on the first response.
 * pageIndex is shared state: the load-more text raises it before a request, a failed request
 * lowers it again, and checking a subclass resets it to 1. A tapped item's title and content are
 * copied into a NotificationItem for NotificationActivity, and requests still running when the
 * screen is destroyed are cancelled.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.NotificationActivity;
import com.cyvilor.merchant.home.bean.HomeInfoBean;
import com.cyvilor.merchant.me.adapter.HelpCenterAdapter;
import com.cyvilor.merchant.me.adapter.HelpCenterCommonAdapter;
import com.cyvilor.merchant.me.bean.HelpCenterBean;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.FlowLayout;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Help center screen with a row of subclass buttons, a paged list of all questions and a list of
 * common questions. Both lists open the same detail screen through onItemClick.
 */
public class HelpCenterActivity extends BaseLoadingActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnItemClickListener {

    @BindView(R.id.help_center_rl)
    FlowLayout helpCenterRl;
    @BindView(R.id.question_rv)
    RecyclerView allQuestionRv;
    @BindView(R.id.common_help_rv)
    RecyclerView commonHelpRv;
    @BindView(R.id.load_more_tv)
    TextView loadMoreTv;
    @BindView(R.id.progress_ll)
    LinearLayout progressLl;

    /**
     * One-based page number sent as page_index. It is raised before a load-more request and
     * lowered when that request fails, so after page 3 fails the counter is back at 2 and the next
     * tap asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Stays null until a subclass button is checked, so the first request sends a null id;
     * afterwards it holds the checked button's tag.
     */
    private String selectedSubclassId;
    /**
     * Keeps bindData from adding the subclass buttons again on later pages or subclass reloads.
     */
    private boolean firstLoad = true;

    /**
     * These lists are given to the adapters in initRecyclerViews; later data reaches the adapters
     * through setData.
     */
    private List<HelpCenterBean.HelpCenterData.CommonBean> commonList = new ArrayList<>();
    private List<HelpCenterBean.HelpCenterData.CommonAllBean> allQuestionList = new ArrayList<>();
    private HelpCenterAdapter allQuestionAdapter;
    private HelpCenterCommonAdapter commonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        showContent();
        // The adapters must exist before the first load, because bindData calls setData on both of
        // them.
        initRecyclerViews();
        loadMoreTv.setOnClickListener(this);

        loadHelpCenterData();
    }

    private void loadHelpCenterData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", selectedSubclassId);
        params.put("page_index", pageIndex);

        HttpUtils.getInstance().post("/user/helpcenter", params, this, new JsonCallback<HelpCenterBean>(HelpCenterBean.class) {
            @Override
            public void onSuccess(Response<HelpCenterBean> response) {
                // A response can arrive after the screen is gone; its views are then left
                // untouched.
                if (!isDestroyed) {
                    // Undoes what onClick did for load more, whatever the response says.
                    loadMoreTv.setVisibility(View.VISIBLE);
                    progressLl.setVisibility(View.GONE);

                    HelpCenterBean helpCenterBean = response.body();
                    // A null body leaves the lists unchanged and pageIndex at whatever onClick set
                    // it to.
                    if (helpCenterBean != null) {
                        if (helpCenterBean.result) {
                            bindData(helpCenterBean.data);
                        } else {
                            // The page was refused, so the counter drops back to the last page
                            // that loaded.
                            pageIndex--;
                            Toast.makeText(HelpCenterActivity.this, helpCenterBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<HelpCenterBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    pageIndex--;
                    loadMoreTv.setVisibility(View.VISIBLE);
                    progressLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindData(HelpCenterBean.HelpCenterData data) {
        if (data != null) {
            List<HelpCenterBean.HelpCenterData.CommonAllBean> commonAllList = data.getCommonAll();
            // This local list shadows the field of the same name; the field list is the one the
            // adapter was built with.
            List<HelpCenterBean.HelpCenterData.CommonBean> commonList = data.getCommon();
            List<HelpCenterBean.HelpCenterData.SubclassBean> subclassList = data.getSubclass();

            // The flag tells the adapter whether this is page 1, which is true after the first
            // load and after every subclass change.
            if (pageIndex == 1) {
                allQuestionAdapter.setData(commonAllList, true);
            } else {
                allQuestionAdapter.setData(commonAllList, false);
            }
            // The common questions are passed on every response, later pages included.
            commonAdapter.setData(commonList);

            // The subclass buttons are only built from the first response
            if (firstLoad) {
                RadioButton rb;
                if (subclassList != null && subclassList.size() > 0) {
                    for (int i = 0; i < subclassList.size(); i++) {
                        HelpCenterBean.HelpCenterData.SubclassBean subclassBean = subclassList.get(i);
                        rb = createSubclassButton(i);
                        rb.setText(subclassBean.getName());
                        // onCheckedChanged casts this tag back to String and tells buttons apart
                        // by it.
                        rb.setTag(subclassBean.getId());

                        // The first button is checked before its listener is attached, so this
                        // check starts no second request; the first page was already loaded with a
                        // null subclass id.
                        if (i == 0) {
                            rb.setChecked(true);
                        }

                        rb.setOnCheckedChangeListener(this);
                        // onCheckedChanged casts every child of helpCenterRl to RadioButton, so
                        // these buttons must be its only children.
                        helpCenterRl.addView(rb);
                    }
                }
                firstLoad = false;
            }
        }
    }

    /**
     * Builds an unattached radio button styled by the selector background. The first button gets
     * white text because bindData checks it; the others start black. Margins are 16dp left and
     * 10dp top, and padding is 20dp horizontal and 10dp vertical, converted with
     * ScreenUtil.dpToPx.
     */
    private RadioButton createSubclassButton(int i) {
        RadioButton rb = new RadioButton(this);
        rb.setBackgroundResource(R.drawable.selector_help_center);
        rb.setTextColor(getResources().getColor(R.color.colorTextBlack));
        if (i == 0) {
            rb.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        // A transparent button drawable hides the radio circle, so the background selector is the
        // only sign of the checked state.
        rb.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ScreenUtil.dpToPx(16.0F), ScreenUtil.dpToPx(10.0F), 0, 0);
        rb.setLayoutParams(lp);
        rb.setPadding(ScreenUtil.dpToPx(20.0F), ScreenUtil.dpToPx(10.0F), ScreenUtil.dpToPx(20.0F), ScreenUtil.dpToPx(10.0F));
        return rb;
    }

    private void initRecyclerViews() {
        allQuestionRv.setLayoutManager(new LinearLayoutManager(this));
        commonHelpRv.setLayoutManager(new LinearLayoutManager(this));

        allQuestionAdapter = new HelpCenterAdapter(this, allQuestionList);
        commonAdapter = new HelpCenterCommonAdapter(this, commonList);
        allQuestionAdapter.setOnItemClickListener(this);
        commonAdapter.setOnItemClickListener(this);
        allQuestionRv.setAdapter(allQuestionAdapter);
        commonHelpRv.setAdapter(commonAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is set in a posted Runnable, so it runs on the main thread after the current
        // call chain, later than anything super.setupToolbar sets synchronously.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_help_center);
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_more_tv:
                // The page is raised before the request. The text stays hidden and the progress
                // row shown until onSuccess or onError swaps them back.
                pageIndex++;
                loadMoreTv.setVisibility(View.GONE);
                progressLl.setVisibility(View.VISIBLE);
                loadHelpCenterData();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton radioButton, boolean ischecked) {
        int childCount = helpCenterRl.getChildCount();
        // Nothing to do when no buttons have been added yet.
        if (childCount == 0) {
            return;
        }

        // Unchecking the other buttons below calls this listener again with false, and those calls
        // fall through here. For example, checking B while A is checked loads page 1 of B, then
        // unchecks A and turns its text black.
        if (ischecked) {
            pageIndex = 1;
            selectedSubclassId = (String) radioButton.getTag();
            radioButton.setTextColor(getResources().getColor(R.color.colorWhite));
            loadHelpCenterData();

            for (int i = 0; i < childCount; i++) {
                RadioButton childAt = (RadioButton) helpCenterRl.getChildAt(i);
                String tag = (String) radioButton.getTag();
                // Buttons are matched by tag, so two buttons sharing an id would both stay
                // checked.
                if (!((String) childAt.getTag()).equals(tag)) {
                    childAt.setChecked(false);
                    childAt.setTextColor(getResources().getColor(R.color.colorTextBlack));
                }
            }
        }
    }

    @Override
    public void onItemClick(Object entity, int position) {
        // An entity of neither bean type still opens the detail screen, with an empty title and
        // content.
        if (entity != null) {
            HomeInfoBean.HomeInfoData.NotificationItem notificationItem = new HomeInfoBean.HomeInfoData.NotificationItem();
            if (entity instanceof HelpCenterBean.HelpCenterData.CommonBean) {
                HelpCenterBean.HelpCenterData.CommonBean commonBean = (HelpCenterBean.HelpCenterData.CommonBean) entity;
                notificationItem.title = commonBean.getTitle();
                notificationItem.content = commonBean.getContent();
            } else if (entity instanceof HelpCenterBean.HelpCenterData.CommonAllBean) {
                HelpCenterBean.HelpCenterData.CommonAllBean commonAllBean = (HelpCenterBean.HelpCenterData.CommonAllBean) entity;
                notificationItem.title = commonAllBean.getTitle();
                notificationItem.content = commonAllBean.getContent();
            }

            Intent intent = new Intent(this, NotificationActivity.class);
            // The detail screen is titled with the help-center string, not the item's own title.
            intent.putExtra("notification_title", getString(R.string.text_help_center));
            intent.putExtra("notification_data", notificationItem);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests by the same activity object that was passed to every post call.
        HttpUtils.getInstance().cancel(this);
    }
}
