/*
 * Pages through a list of photo paths and lets the user delete the current one. It returns the
 * remaining list as "path_list" with result code 2 on back, on home, or when the last photo is
 * deleted. The adapter and the title both read photoPaths, so a deletion edits that list and then
 * refreshes the adapter and the title.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.me.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class PreviewPhotoActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.preview_vp)
  ViewPager viewPager;

  private ArrayList<String> photoPaths;
  private int currentPosition;
  private ImagePagerAdapter photoAdapter;

  @Override protected int getLayoutId() {
    return R.layout.activity_preview_photo;
  }

  @Override protected void initView() {
    photoPaths = getIntent().getStringArrayListExtra("photo_list");
    // Without cur_photo the value stays -1 and setupToolbar is never called, so no title is shown
    // until the user swipes to another page.
    currentPosition = getIntent().getIntExtra("cur_photo", -1);
    viewPager.setOffscreenPageLimit(2);
    photoAdapter = new ImagePagerAdapter(this, photoPaths);
    viewPager.setAdapter(photoAdapter);
    viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
      @Override public void onPageSelected(int position) {
        updateTitle(toolbar, position + 1);
      }
    });
    if (currentPosition != -1) {
      viewPager.setCurrentItem(currentPosition);
      setupToolbar(toolbar);
    }
  }

  @Override protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    updateTitle(toolbar, currentPosition + 1);
  }

  private void updateTitle(final Toolbar toolbar, int position) {
    // Turns a 1-based position into text such as "2/5" for the second of five photos.
    final String title = position + "/" + photoPaths.size();
    toolbar.post(new Runnable() {
      @Override public void run() {
        toolbar.setTitle(title);
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        returnResult();
        break;
      case R.id.delete_preview_photo:
        deleteCurrentPhoto();
        break;
    }
    return true;
  }

  private void returnResult() {
    Intent intent = new Intent();
    intent.putExtra("path_list", photoPaths);
    setResult(2, intent);
    finish();
  }

  private void deleteCurrentPhoto() {
    int currentPosition = viewPager.getCurrentItem();
    // With one photo left, it is removed and the now empty list is returned at once; otherwise the
    // title is recomputed from the pager's current item after the adapter update.
    if (photoPaths.size() == 1) {
      photoPaths.remove(currentPosition);
      returnResult();
    } else {
      photoPaths.remove(currentPosition);
      photoAdapter.setImages(photoPaths);
      updateTitle(toolbar, viewPager.getCurrentItem() + 1);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.memu_delete_photo, menu);
    return true;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      returnResult();
    }
    // The result is set before the default back handling runs, so the caller receives the list.
    return super.onKeyDown(keyCode, event);
  }
}
