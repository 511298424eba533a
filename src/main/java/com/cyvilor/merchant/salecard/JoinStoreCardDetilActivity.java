/*
 * Edits the details of a store that joined the card programme. It either resubmits changed photos
 * and hours, or corrects and resubmits a store whose audit failed. preCreate reads the store id,
 * the shop id and two mode flags from the intent. initView then starts one of two loads, which
 * both POST sub_id to the same detail endpoint and fill the base class's fields. The loads store
 * the server's photo list (and, for the rejected case, the logo and license URLs) in fields that
 * submitStoreInfo later falls back to for any image the user did not replace. The requesting flag
 * is shared by the two loads and the submit. onDestroy cancels whatever is still pending.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.salecard.bean.CrossStoreCardBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JoinStoreCardDetilActivity extends EditInfoActivity
{

    private TextView failTextView;
    private LinearLayout failLayout;
    /**
     * The true default only lasts until preCreate runs with an intent; from then a missing
     * "rebuid_card_cros" extra means false.
     */
    public boolean isRebuild = true;
    /**
     * A missing "audited" extra counts as audited, so the screen stays editable unless the caller
     * passes false.
     */
    private boolean isAudited = true;
    /**
     * Read from "rebuid_card_suid" and replaced by "edit_infor_meng" when that extra is non-empty;
     * sent as sub_id by both loads and by the submit.
     */
    private String subId;
    /**
     * Sent only by submitStoreInfo, as shop_id.
     */
    private String shopId;
    /**
     * Starts empty so the size checks in submitStoreInfo work even if no load has succeeded; a
     * successful load replaces it with the server's list.
     */
    private List<String> headPhotos = new ArrayList<>();
    /**
     * Used as logo_img when no new logo content was picked.
     */
    private String logoPhotoUrl;
    /**
     * Used as img5 when no new license content was picked.
     */
    private String businessPhotoUrl;
    /**
     * Guards the two detail loads and the submit; see loadRejectedDetail.
     */
    private boolean requesting;


    @Override
    protected void preCreate()
    {
        super.preCreate();
        final Intent intent = getIntent();
        if (intent != null)
        {
            subId = intent.getStringExtra("rebuid_card_suid");
            // When both extras are present, this one wins; an empty value leaves the first one in
            // place.
            String subId1 = intent.getStringExtra("edit_infor_meng");
            if (!TextUtils.isEmpty(subId1))
            {
                subId = subId1;
            }
            shopId = intent.getStringExtra("resuid_card_shop_id");
            isAudited = intent.getBooleanExtra("audited", true);
            isRebuild = intent.getBooleanExtra("rebuid_card_cros", false);
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        Button btn = findViewById(R.id.save_store_btn1);
        // Rebuild mode loads the full detail, including the member card state. Any other mode
        // loads the rejected detail and shows the failure panel, whose text view later receives
        // the server's remark.
        if (isRebuild)
        {
            loadStoreDetail();
            btn.setVisibility(View.VISIBLE);
        }
        else
        {
            loadRejectedDetail();
            failLayout = findViewById(R.id.fial_ll);
            failLayout.setVisibility(View.VISIBLE);
            failTextView = findViewById(R.id.fial_tv);
            btn.setVisibility(View.VISIBLE);

        }
        if (isRebuild)
        {
            // In rebuild mode, name, address, category, phone and license are locked. Only the
            // photos and the business hours stay editable, which matches the submit check that
            // something among those was picked.
            setViewsDisabled(storeAddress, storeAddressDetail, storeCatager, phoneForStore, storeNameEdit, businessImg);
        }

        // An unaudited store becomes read-only and loses its submit button. Because of the
        // requesting guard, this loadStoreDetail call returns at once while the load started above
        // is still pending.
        if (!isAudited)
        {
            setViewsDisabled(store_name_ll, logo_img2_delete, logo_img3_delete, logo_main_delete, storeNameEdit, logoMainImg, logoImg3, logoImg2, logoImg, storeAddress, storeAddressDetail, storeCatager, phoneForStore, joinStoreTime, businessImg);
            logo_main_delete.setVisibility(View.GONE);
            logo_img2_delete.setVisibility(View.GONE);
            logo_img3_delete.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            loadStoreDetail();
        }
        // The base class's own buttons are hidden, so save_store_btn1 and its listener below are
        // the only way to submit.
        this.nextStoreBtn.setVisibility(View.GONE);
        this.saveStoreBtn.setVisibility(View.GONE);
        this.nextStoreBtn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitStoreInfo();
            }
        });
    }

    @Override
    protected void setupToolbar(Toolbar toolbar)
    {
        super.setupToolbar(toolbar);
        // The title is set in a posted runnable, so it runs after this method and the rest of the
        // current main-thread work have finished.
        toolbar.post(() -> toolbar.setTitle("编辑门店信息"));
    }

    // Loads the store detail for a store whose audit failed, including the failure remark
    private void loadRejectedDetail()
    {
        // requesting is shared by both loads and the submit. It is set before a request and cleared
        // in both callbacks, so any second request made while one is pending is dropped.
        if (requesting)
            return;
        requesting = true;
        Map map = new HashMap();
        map.put("sub_id", subId);
        HttpUtils.getInstance().post("/user/getmengshopdetail", map, this, new JsonCallback<CrossStoreCardBean>
                (CrossStoreCardBean.class)
        {
            @Override
            public void onSuccess(Response<CrossStoreCardBean> response)
            {
                // Cleared before any null check, so an empty response still frees the guard for a
                // retry.
                requesting = false;
                if (response == null)
                    return;
                CrossStoreCardBean crossStoreCardBean = response.body();
                if (crossStoreCardBean == null)
                    return;
                CrossStoreCardBean.StoreCardBeanData data = crossStoreCardBean.data;

                CrossStoreCardBean.ResCat res_cate = data.res_cate;
                String res_name = res_cate.t_c_name;
                String res_name1 = res_cate.f_c_name;
                // For example, t_c_name "Food" and f_c_name "Noodles" show as "Food-Noodles".
                String typeName = res_name + "-" + res_name1;

                failTextView.setText(data.remark);
                storeNameEdit.setText(data.shop_name);

                // The address is stored as "main-detail", the same form the submit builds.
                // "City-Street 5" gives address "City" and detail "Street 5". In "A-B-C" only "A"
                // and "B" are used. With no dash the fields keep their previous values.
                String[] contentList = data.address.split("-");
                if (contentList.length >= 2)
                {
                    storeAddressTv.setText(contentList[0]);
                    address = contentList[0];
                    addressDetail = contentList[1];
                    storeAddressDetail.setText(contentList[1]);
                }

                phoneForStore.setText(data.phone);
                storeSaleType.setText(typeName);
                businessTimeTv.setText(data.business_hours);
                businessPhotoUrl = data.bussiness_photo;
                loadImage(businessPhotoUrl, R.drawable.icon_business_license, businessImg);

                logoPhotoUrl = data.logo_photo;
                loadImage(logoPhotoUrl, R.drawable.bg_store_icon_logo, logoImg);

                // The photo count decides which slots appear. With 1 photo, slot 2 appears empty
                // for adding. With 2 photos, slot 3 also appears. With 3 photos, all slots are
                // filled. Any other count leaves the slots untouched.
                headPhotos = data.head_photo;
                int photoSize = headPhotos.size();
                if (photoSize == 1)
                {
                    logo_main_delete.setVisibility(View.VISIBLE);
                    loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                    logo_img2_rl.setVisibility(View.VISIBLE);
                }
                if (photoSize == 2)
                {
                    logo_main_delete.setVisibility(View.VISIBLE);
                    logo_img2_delete.setVisibility(View.VISIBLE);
                    loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                    loadImage(headPhotos.get(1), R.drawable.bg_store_head_photo, logoImg2);

                    logo_img2_rl.setVisibility(View.VISIBLE);
                    logo_img3_rl.setVisibility(View.VISIBLE);

                }

                if (photoSize == 3)
                {
                    logo_img3_delete.setVisibility(View.VISIBLE);
                    logo_main_delete.setVisibility(View.VISIBLE);
                    logo_img2_delete.setVisibility(View.VISIBLE);
                    loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                    loadImage(headPhotos.get(1), R.drawable.bg_store_head_photo, logoImg2);
                    loadImage(headPhotos.get(2), R.drawable.bg_store_head_photo, logoImg3);
                    logo_img2_rl.setVisibility(View.VISIBLE);
                    logo_img3_rl.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onError(Response<CrossStoreCardBean> response)
            {
                super.onError(response);
                // Resetting the guard here lets the user trigger the load or a submit again after
                // a failure.
                requesting = false;
                if (response != null)
                {
                    Toast.makeText(JoinStoreCardDetilActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadImage(String imageurl, int res, ImageView imageView)
    {
        // Applies CenterCrop and then rounded corners with radius 10 and margin 0.
        MultiTransformation<Bitmap> multi = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation
                (10, 0));
        // The placeholder is shown while loading. The default store icon loads alongside as a
        // thumbnail, and the full image cross-fades in when it arrives.
        GlideHelper.with(JoinStoreCardDetilActivity.this)
                .load(imageurl)
                .placeholder(res)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(multi))
                .thumbnail(Glide.with(JoinStoreCardDetilActivity.this).load(Integer.valueOf(R.drawable.ic_default_store)))
                .into(imageView);
    }

    // Loads the store detail, including the member card state
    private void loadStoreDetail()
    {
        if (requesting)
        {
            return;
        }
        requesting = true;
        Map map = new HashMap();
        map.put("sub_id", subId);
        HttpUtils.getInstance().post("/user/getmengshopdetail", map, this, new JsonCallback<CrossStoreCardBean>
                (CrossStoreCardBean.class)
        {
            @Override
            public void onSuccess(Response<CrossStoreCardBean> response)
            {
                requesting = false;
                if (response != null)
                {
                    CrossStoreCardBean bean = response.body();
                    if (bean != null)
                    {
                        CrossStoreCardBean.StoreCardBeanData data = bean.data;
                        CrossStoreCardBean.ResCat res_cate = data.res_cate;
                        String res_name = res_cate.t_c_name;
                        String res_name1 = res_cate.f_c_name;
                        String typeName = res_name + "-" + res_name1;

                        storeNameEdit.setText(data.shop_name);

                        String[] contentList = data.address.split("-");
                        if (contentList.length >= 2)
                        {
                            storeAddressTv.setText(contentList[0]);
                            storeAddressDetail.setText(contentList[1]);
                            address = contentList[0];
                            addressDetail = contentList[1];
                        }

                        // "1" shows the member panel with the ratio and "折" appended, e.g. ratio
                        // "8.5" shows "8.5折"; any other status shows the open-membership prompt
                        // instead.
                        if (data.memcard_status.equals("1"))
                        {
                            storeVip.setVisibility(View.VISIBLE);
                            openVip.setVisibility(View.GONE);
                            storeSale.setText(data.memcard_ratio + "折");
                        }
                        else
                        {
                            openVip.setVisibility(View.VISIBLE);
                            storeVip.setVisibility(View.GONE);
                        }
                        phoneForStore.setText(data.phone);
                        storeSaleType.setText(typeName);
                        businessTimeTv.setText(data.business_hours);
                        loadImage(data.bussiness_photo, R.drawable.icon_business_license, businessImg);
                        loadImage(data.logo_photo, R.drawable.bg_store_icon_logo, logoImg);

                        // Same slot rule as in loadRejectedDetail: 1 photo opens slot 2, 2 photos
                        // open slot 3, and 3 photos fill every slot.
                        headPhotos = data.head_photo;
                        int photoSize = headPhotos.size();
                        if (photoSize == 1)
                        {
                            logo_main_delete.setVisibility(View.VISIBLE);
                            loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                            logo_img2_rl.setVisibility(View.VISIBLE);
                        }
                        if (photoSize == 2)
                        {
                            logo_main_delete.setVisibility(View.VISIBLE);
                            logo_img2_delete.setVisibility(View.VISIBLE);
                            loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                            loadImage(headPhotos.get(1), R.drawable.bg_store_head_photo, logoImg2);

                            logo_img2_rl.setVisibility(View.VISIBLE);
                            logo_img3_rl.setVisibility(View.VISIBLE);

                        }
                        if (photoSize == 3)
                        {
                            logo_main_delete.setVisibility(View.VISIBLE);
                            logo_img2_delete.setVisibility(View.VISIBLE);
                            logo_img3_delete.setVisibility(View.VISIBLE);
                            loadImage(headPhotos.get(0), R.drawable.bg_store_head_photo, logoMainImg);
                            loadImage(headPhotos.get(1), R.drawable.bg_store_head_photo, logoImg2);
                            loadImage(headPhotos.get(2), R.drawable.bg_store_head_photo, logoImg3);
                            logo_img2_rl.setVisibility(View.VISIBLE);
                            logo_img3_rl.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }

            @Override
            public void onError(Response<CrossStoreCardBean> response)
            {
                super.onError(response);
                // Resetting the guard here lets another load or a submit run after a failure.
                requesting = false;
                if (response != null)
                {
                    Toast.makeText(JoinStoreCardDetilActivity.this, "" + response.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setViewsDisabled(View... views)
    {
        for (View v : views)
        {
            v.setEnabled(false);
        }
    }

    private void submitStoreInfo()
    {
        // A second tap while a load or a submit is pending is dropped without any message.
        if (requesting)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("sub_id", subId);
        params.put("shop_id", shopId);
        // True if the logo, any of the three head photos or the join time was picked; a new
        // business license alone does not count.
        boolean isAnyInforUpdated = logoPicked || logoMainPicked || logoImg2Picked || logoImg3Picked || joinStoreTimePicked;


        // Only the rejected-store path sends name and address, so only it requires them.
        if (!isRebuild)
        {
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(storeAddressDetail.getText().toString()))
            {
                CommonUtils.showToast(BaseApplication.getAppContext(), "请编辑地址信息");
                return;
            }

            if (TextUtils.isEmpty(storeNameEdit.getText().toString()))
            {
                CommonUtils.showToast(BaseApplication.getAppContext(), "请填写门店名称");
                return;
            }
        }
        // A rebuild with nothing changed is refused before any request is made.
        if (isRebuild && !isAnyInforUpdated)
        {
            Toast.makeText(this, "请重新编辑信息", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isRebuild)
        {
            // Type "1" sends only the ids, the images and the hours. Type "2" below also sends
            // phone, category and the URL-encoded name and address.
            params.put("type", "1");
        }
        else
        {
            // Three combinations of slot contents stop the submit with the same prompt to upload
            // store photos.
            if (logoMainContent == "0" && logoImg2Content == "0" && logoImg3Content == "0")
            {
                Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
                return;
            }

            if (logoMainContent == "0" && TextUtils.isEmpty(logoImg2Content) && TextUtils.isEmpty(logoImg3Content))
            {
                Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
                return;
            }

            if (logoMainContent == "0" && logoImg2Content == "0" && TextUtils.isEmpty(logoImg3Content))
            {
                Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("type", "2");
            params.put("phone", phoneForStore.getText().toString().trim());
            params.put("cate_id", categoryId);
            // Joined with "-" so that the loads split it back into the same two fields.
            params.put("address", URLEncoder.encode(address + "-" + storeAddressDetail.getText().toString()));
            params.put("shop_name", URLEncoder.encode(storeNameEdit.getText().toString()));
        }

        if (logoImgContent != null && !logoImgContent.isEmpty())
        {
            // New content is sent as a JPEG data URI, e.g. "abc" becomes
            // "data:image/jpeg;base64,abc"; otherwise the URL from the load is sent again.
            params.put("logo_img", "data:image/jpeg;base64," + logoImgContent);
        }
        else
        {
            params.put("logo_img", logoPhotoUrl);
        }

        if (businessLicenseContent != null && !businessLicenseContent.isEmpty())
        {
            params.put("img5", "data:image/jpeg;base64," + businessLicenseContent);
        }
        else
        {
            params.put("img5", businessPhotoUrl);
        }


        // Each slot takes new content first, then the loaded
        // photo at the same index. A slot with neither is skipped, so later photos move up. For
        // example, loaded [u0] with only slot 3 picked gives [u0, new3].
        List<String> submitPhotos = new ArrayList<>();
        if (logoMainContent != null && !TextUtils.isEmpty(logoMainContent))
        {
            submitPhotos.add("data:image/jpeg;base64," + logoMainContent);
        }
        else
        {
            if (this.headPhotos.size() >= 1)
            {
                submitPhotos.add(this.headPhotos.get(0));
            }
        }


        if (logoImg2Content != null && !TextUtils.isEmpty(logoImg2Content))
        {
            submitPhotos.add("data:image/jpeg;base64," + logoImg2Content);
        }
        else if (this.headPhotos.size() >= 2)
        {
            submitPhotos.add(this.headPhotos.get(1));
        }


        if (logoImg3Content != null && !TextUtils.isEmpty(logoImg3Content))
        {
            submitPhotos.add("data:image/jpeg;base64," + logoImg3Content);
        }
        else if (this.headPhotos.size() >= 3)
        {
            submitPhotos.add(this.headPhotos.get(2));
        }

        params.put("business_hours", businessTimeTv.getText().toString().trim());
        // img4 carries the whole list built above, holding from zero to three entries.
        params.put("img4", submitPhotos);


        // The dialog and the guard are set only after every validation has passed, so the early
        // returns above leave neither behind.
        showLoadingDialog("上传数据中....");
        requesting = true;
        HttpUtils.getInstance().post("/user/addmengshop", params, this, new
                JsonCallback<BaseBean>
                        (BaseBean.class)
                {
                    @Override
                    public void onSuccess(Response<BaseBean> response)
                    {
                        requesting = false;
                        dismissLoadingDialog();
                        BaseBean bean = response.body();
                        // Only an explicit false result keeps the screen open with the server's
                        // message. A true result or an empty body closes it.
                        if (bean != null && !bean.result)
                        {
                            Toast.makeText(JoinStoreCardDetilActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseBean> response)
                    {
                        super.onError(response);
                        // The guard and the dialog are reset here so the user can submit again
                        // after a failure.
                        requesting = false;
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "Error : " + response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The same activity object is passed to every post call in this class, so the cancel
        // matches the requests started here.
        HttpUtils.getInstance().cancel(this);
    }
}
