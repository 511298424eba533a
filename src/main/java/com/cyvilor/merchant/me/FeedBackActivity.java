/*
 * Collects a feedback report and posts it to /user/feedback as a chain of requests. The report has
 * a chosen question type, a description, up to three photos and contact text. submit checks the
 * form and shows a prompt dialog. When photos exist, it hands their paths to a single-thread
 * executor that downloads each one, and each result comes back through messageHandler to
 * onMessage, which fills imageList. Once imageList holds every photo, uploadFeedback sends one
 * photo per request from the highest index down, passing on the f_id from the previous reply, and
 * ends with the text request. The free-slot counter count and photo_list are adjusted together on
 * every add, delete and preview result.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.home.bean.NamedFile;
import com.cyvilor.merchant.me.adapter.FeedBackAdapter;
import com.cyvilor.merchant.me.adapter.PhotoFeedBackAdapter;
import com.cyvilor.merchant.me.bean.FeedBackBean;
import com.cyvilor.merchant.me.dialog.SimplePromptDialog;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens to its own camera and commit views, the type grid, the photo strip's delete and preview
 * actions, and the prompt dialog's cancel.
 */
public class FeedBackActivity extends BaseChoosePhotoActivity implements View.OnClickListener,
        FeedBackAdapter.OnItemCheckedListener, PhotoFeedBackAdapter.OnPhotoActionListener,
        SimplePromptDialog.PromptListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.question_et)
    EditText questionEt;
    @BindView(R.id.photo_feed_back_rv)
    RecyclerView photoFeedBackRv;
    @BindView(R.id.camera_iv)
    ImageView cameraIv;
    @BindView(R.id.feed_back_rv)
    RecyclerView feedBackRv;
    @BindView(R.id.contact_info_et)
    EditText contactInfoEt;
    @BindView(R.id.feed_back_text_num)
    TextView feedBackTextNum;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    private PhotoFeedBackAdapter photoAdapter;
    private FeedBackAdapter feedBackAdapter;

    private SimplePromptDialog promptDialog;
    private Intent intent;

    /**
     * Trimmed description, captured by submit and read later by the final text request.
     */
    private String questionText;
    /**
     * Paths of the chosen photos in display order; onActivityResult replaces the whole list, so
     * the adapter is handed the list again after every change.
     */
    private ArrayList<String> photo_list = new ArrayList<>();
    /**
     * Index in imageList of the next photo to upload; -1 means the text request is next, and
     * anything below -1 means the chain has finished.
     */
    private int pos = -1;

    /**
     * Parallel to tipTexts: both arrays must have the same length, because buildTipList indexes
     * tipTexts by tipIcons' length.
     */
    private int[] tipIcons = {
            R.drawable.selector_advice,
            R.drawable.selector_experience,
            R.drawable.selector_payment_related,
            R.drawable.selector_store_certification,
            R.drawable.selector_broadcast,
            R.drawable.selector_liquidation_presentation,
            R.drawable.selector_other
    };
    private String[] tipTexts = {
            "新功能建议",
            "使用体验",
            "支付相关",
            "门店认证",
            "语音播报",
            "清算与提现",
            "其他"
    };
    /**
     * Question type sent to the server: the checked grid position plus one, or -1 while none is
     * chosen, which stops submit.
     */
    private int type = -1;
    /**
     * Feedback id from the latest successful reply, sent with each following request of the chain;
     * it is null on the first request.
     */
    private String mFId;
    /**
     * Names of the downloaded photos in the order their messages arrive, read by index pos.
     */
    private List<String> imageList = new ArrayList<>();
    private WeakHandler messageHandler;
    /**
     * A single thread, so the download-starting loops of successive submits run one after another.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * True from showPromptDialog until the dialog is dismissed; onMessage starts uploading only
     * while it holds.
     */
    private boolean submitting;
    /**
     * Photo slots still free, starting at 3. Picks lower it, deletes raise it, the preview's list
     * resets it, and getMaxSelectCount hands it to the photo chooser.
     */
    private int count = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        updateTextNum("0");
        cameraIv.setOnClickListener(this);
        messageHandler = new WeakHandler(this);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        photoFeedBackRv.setLayoutManager(llm);
        photoAdapter = new PhotoFeedBackAdapter(this, photo_list);
        photoAdapter.setOnPhotoActionListener(this);
        photoFeedBackRv.setAdapter(photoAdapter);

        commitBtn.setOnClickListener(this);
        feedBackAdapter = new FeedBackAdapter(this, buildTipList());
        feedBackRv.setLayoutManager(new GridLayoutManager(this, 4));
        feedBackRv.setAdapter(feedBackAdapter);
        feedBackAdapter.setOnItemCheckedListener(this);
        questionEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = questionEt.length();
                // length - 1 < 300 lets the counter follow the text up to 300 characters; at 301
                // the test is 300 > 300, which is false, so the shown count stays at 300.
                if (300 > length - 1) {
                    updateTextNum(String.valueOf(length));
                }
            }
        });
    }

    private void updateTextNum(String num) {
        // R.string.text_num is used as a format pattern, with num as its only argument.
        String value = String.format(getResources().getString(R.string.text_num), num);
        feedBackTextNum.setText(value);
    }

    /**
     * Pairs each icon with the text at the same index in maps keyed "icon" and "tip". The list
     * order fixes the grid positions that onItemChecked turns into type numbers.
     */
    private List<Map<String, Object>> buildTipList() {
        List<Map<String, Object>> tipList = new ArrayList<>();
        for (int i = 0; i < tipIcons.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("icon", tipIcons[i]);
            map.put("tip", tipTexts[i]);
            tipList.add(map);
        }
        return tipList;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted to the toolbar's queue, so the title is set after the base setup has returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getResources().getString(R.string.text_me_feed_back));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.help_commit:
                this.startActivity(new Intent(this, FeedbackHistoryActivity.class));
                break;
        }
        // Returns true for every item, whether it was handled or not.
        return true;
    }

    private void submit() {
        if (type == -1) {
            Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show();
            return;
        }
        questionText = questionEt.getText().toString().trim();
        // The text may be empty when at least one photo is attached.
        if (TextUtils.isEmpty(questionText) && photo_list.size() <= 0) {
            Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog goes up before any download starts, so submitting is already true when
        // onMessage counts the finished downloads.
        showPromptDialog();
        if (photo_list != null && photo_list.size() > 0) {
            handlePhotoPaths(photo_list);
        } else {
            uploadFeedback();
        }
    }

    // Uploads the photos one by one (from the last index down), then the text part of the feedback
    private void uploadFeedback() {
        Map<String, Object> params = new HashMap<>();
        if (pos >= 0) {
            // The photo field is a JPEG data URI built by prefixing the stored name.
            params.put("photo", "data:image/jpeg;base64," + imageList.get(pos));
            LogUtils.error("FeedBack", "Photo index: " + pos + ", f_id: " + mFId + ", image: " + imageList.get(pos));
            params.put("falg", 0);
            params.put("f_id", mFId);
        } else {
            params.put("type", type);
            // The one-argument URLEncoder.encode uses the platform's default charset.
            params.put("feedback", URLEncoder.encode(questionText));
            params.put("falg", 1);
            params.put("f_id", mFId);
            params.put("phone", (contactInfoEt.getText().toString()));
            LogUtils.error("FeedBack", "Final upload content. " + pos);
        }

        HttpUtils.getInstance()
                .post("/user/feedback", params, this, new JsonCallback<FeedBackBean>(FeedBackBean.class) {
                    @Override
                    public void onSuccess(Response<FeedBackBean> response) {
                        FeedBackBean body = response.body();
                        if (body != null) {
                            if (body.result) {
                                // With two photos, pos 1 and pos 0 send the photos and pos -1
                                // sends the text, whose success makes pos -2 and ends the chain.
                                // With no photos, the first text request already takes pos to -2.
                                pos--;
                                LogUtils.error("FeedBack", "Photo index: " + pos + ", mFId: " + mFId);
                                if (pos < -1) {
                                    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    dismissPromptDialog();
                                    finish();
                                } else {
                                    if (body.data != null) {
                                        // The id from each reply is carried into the next request,
                                        // so later requests send the id the server last returned.
                                        mFId = body.data.getF_id();
                                    }
                                    uploadFeedback();
                                }
                            } else {
                                // A false result stops the chain and leaves pos and mFId as they
                                // were.
                                Toast.makeText(FeedBackActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                                dismissPromptDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<FeedBackBean> response) {
                        super.onError(response);
                        LogUtils.errorWithCaller(">>>>>>>>>>>>>>>>>" + response.message());
                        // Dismissing also clears submitting, so late download messages no longer
                        // start an upload.
                        dismissPromptDialog();
                    }
                });
    }

    private void showPromptDialog() {
        submitting = true;
        if (promptDialog == null) {
            promptDialog = SimplePromptDialog.newInstance("正在提交问题...");
        }
        // isAdded keeps the same fragment from being shown twice if submit is tapped again while
        // it is up.
        if (!promptDialog.isAdded()) {
            promptDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void dismissPromptDialog() {
        if (promptDialog != null) {
            promptDialog.dismiss();
            submitting = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_feed_back_commit, menu);
        menu.findItem(R.id.help_commit).setTitle(R.string.text_feedback_history);
        return true;
    }

    @Override
    protected int getMaxSelectCount() {
        // The photo chooser is limited to the slots still free.
        return count;
    }

    @Override
    protected void onPhotosReady(List<String> picList, int total) {
        if (picList != null && !picList.isEmpty()) {
            if (photo_list.size() < 3) {
                photo_list.addAll(picList);
                count -= picList.size();
            }
            // With two photos held and a one-photo pick, photo_list grows to three, count drops
            // from 1 to 0, and the camera icon hides.
            if (photo_list.size() >= 3) {
                cameraIv.setVisibility(View.GONE);
            } else {
                cameraIv.setVisibility(View.VISIBLE);
            }
            photoAdapter.setPhotoList(photo_list);
        }
    }

    private void handlePhotoPaths(List<String> paths) {
        // imageList is emptied first, so the size test in onMessage counts only this submit's
        // downloads.
        imageList.clear();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < paths.size(); i++) {
                    Downloader.getInstance().download(paths.get(i), new DownloadCallback() {
                        @Override
                        public void onDownloaded(String path, File file) {
                            // arg1 carries the total number of paths, which lets onMessage tell
                            // when the last download has arrived.
                            messageHandler.obtainMessage(0, paths.size(), 0, new NamedFile(path, file)).sendToTarget();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onMessage(Message message) {
        Object obj = message.obj;
        if (obj != null && obj instanceof NamedFile) {
            NamedFile namedFile = (NamedFile) obj;
            imageList.add(namedFile.name);
            // This local count is the expected photo total from arg1, not the free-slot field.
            int count = message.arg1;
            // Uploading starts only when every download has reported and the prompt is still up;
            // pos begins at the last index.
            if (imageList.size() == count && submitting) {
                pos = imageList.size() - 1;
                uploadFeedback();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_iv:
                showChoosePhotoDialog(101, 3);
                break;
            case R.id.commit_btn:
                submit();
                break;
        }
    }

    @Override
    public void onDeleteClick(int position) {
        if (photo_list.size() > 0) {
            // count is raised before the removal, so the chooser offers the freed slot.
            count++;
            photo_list.remove(position);
            updateCameraVisibility();
            photoAdapter.setPhotoList(photo_list);
        }
    }

    private void updateCameraVisibility() {
        // This only ever shows the camera icon; hiding it at three photos is done in
        // onPhotosReady.
        if (photo_list != null && photo_list.size() < 3) {
            cameraIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreview(int currentItem, ArrayList<String> mPhotoList) {
        intent = new Intent(FeedBackActivity.this, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("photo_list", mPhotoList);
        intent.putExtra("cur_photo", currentItem);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the preview started in onPreview, and result 2 returns the kept paths under
        // "path_list"; keeping one of three photos gives count 2.
        if (requestCode == 1 && resultCode == 2) {
            photo_list = data.getStringArrayListExtra("path_list");
            count = 3 - photo_list.size();
            updateCameraVisibility();
            photoAdapter.setPhotoList(photo_list);
        }
    }

    @Override
    public void onItemChecked(int position) {
        // -1 reports an unticked type, which counts as none chosen.
        type = position == -1 ? -1 : position + 1;
    }

    @Override
    public void onPromptCancelled() {
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // 删除缓存中的图片
                imageList.remove(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests tagged with this activity.
        HttpUtils.getInstance().cancel(this);
    }
}
