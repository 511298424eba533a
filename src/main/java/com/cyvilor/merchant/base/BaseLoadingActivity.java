/*
 * Activity base that wraps each subclass layout in a shared frame holding a toolbar and four state
 * panels: loading, empty, network error and loading error. setContentView builds that frame and
 * caches the panels, and the show methods then switch which of the five views, the content plus
 * the four panels, is visible. Subclasses decide whether the toolbar shows, may change the empty
 * view, and react to taps on the loading-error panel through onErrorClick.
 */
package com.cyvilor.merchant.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvilor.merchant.R;

public abstract class BaseLoadingActivity extends BaseActivity {

  private View contentLayout, loadingLayout, networkErrorLayout, loadingErrorLayout;
  private FrameLayout emptyLayout;

  @Override
  public void setContentView(int layoutResID) {
    // Inflated without a parent; below, it becomes the window content in place of a plain
    // inflation of layoutResID.
    View basicContent = getLayoutInflater().inflate(R.layout.activity_base, null, false);
    Toolbar toolbar = basicContent.findViewById(R.id.toolbar);
    // The toolbar is hidden but still passed to setupToolbar, so the same setup runs whether or
    // not it shows.
    if (!hasToolbar()) {
      toolbar.setVisibility(View.GONE);
    }
    setupToolbar(toolbar);
    //添加子类内容
    contentLayout = getLayoutInflater().inflate(layoutResID, null, false);
    // MATCH_PARENT in both directions, so the subclass content fills the container.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The subclass layout was inflated with a null parent, so layout params from its XML root are
    // not applied; these take their place.
    contentLayout.setLayoutParams(params);
    ((RelativeLayout) basicContent.findViewById(R.id.container)).addView(contentLayout);
    getWindow().setContentView(basicContent);
    emptyLayout = basicContent.findViewById(R.id.empty_layout);
    // emptyLayout must be assigned first, because createEmptyView uses it as the inflation parent
    // for layout params.
    emptyLayout.addView(createEmptyView());
    loadingLayout = basicContent.findViewById(R.id.loading_layout);
    networkErrorLayout = basicContent.findViewById(R.id.network_error_layout);
    loadingErrorLayout = basicContent.findViewById(R.id.loading_error_layout);
    // A tap on the loading-error panel goes to onErrorClick, which does nothing unless a subclass
    // overrides it.
    loadingErrorLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onErrorClick(view);
      }
    });
  }

  /**
   * Builds the default empty view. Subclasses can change the image through getEmptyImageRes and
   * the text resource through getEmptyTextRes, or override this to return another view.
   */
  protected View createEmptyView() {
    // Inflated against emptyLayout so its root params are resolved for a FrameLayout, but not
    // attached; setContentView adds the returned view.
    View view = getLayoutInflater().inflate(R.layout.layout_empty, emptyLayout, false);
    ImageView imageView = view.findViewById(R.id.empty_iv);
    imageView.setImageResource(getEmptyImageRes());
    TextView textView = view.findViewById(R.id.empty_desc_tv);
    textView.setText(getEmptyTextRes());
    return view;
  }

  protected int getEmptyTextRes() {
    return R.string.text_no_content;
  }

  protected int getEmptyImageRes() {
    return R.drawable.bg_content_empty;
  }

  protected void onErrorClick(View v) {

  }

  protected abstract boolean hasToolbar();

  /**
   * Each show method makes exactly one of the five views visible and sets the other four to GONE,
   * checking the current visibility first so unchanged views are left alone. All of them read
   * fields assigned in setContentView, so they must not be called before it.
   */
  protected void showLoading() {
    if (loadingLayout.getVisibility() != View.VISIBLE) {
      loadingLayout.setVisibility(View.VISIBLE);
    }
    if (contentLayout.getVisibility() == View.VISIBLE) {
      contentLayout.setVisibility(View.GONE);
    }
    if (emptyLayout.getVisibility() == View.VISIBLE) {
      emptyLayout.setVisibility(View.GONE);
    }
    if (networkErrorLayout.getVisibility() == View.VISIBLE) {
      networkErrorLayout.setVisibility(View.GONE);
    }
    if (loadingErrorLayout.getVisibility() == View.VISIBLE) {
      loadingErrorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the subclass layout and hides every state panel.
   */
  protected void showContent() {
    if (contentLayout.getVisibility() != View.VISIBLE) {
      contentLayout.setVisibility(View.VISIBLE);
    }
    if (loadingLayout.getVisibility() == View.VISIBLE) {
      loadingLayout.setVisibility(View.GONE);
    }
    if (emptyLayout.getVisibility() == View.VISIBLE) {
      emptyLayout.setVisibility(View.GONE);
    }
    if (networkErrorLayout.getVisibility() == View.VISIBLE) {
      networkErrorLayout.setVisibility(View.GONE);
    }
    if (loadingErrorLayout.getVisibility() == View.VISIBLE) {
      loadingErrorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the view built by createEmptyView in place of the content.
   */
  protected void showEmpty() {
    if (emptyLayout.getVisibility() != View.VISIBLE) {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    if (loadingLayout.getVisibility() == View.VISIBLE) {
      loadingLayout.setVisibility(View.GONE);
    }
    if (contentLayout.getVisibility() == View.VISIBLE) {
      contentLayout.setVisibility(View.GONE);
    }
    if (networkErrorLayout.getVisibility() == View.VISIBLE) {
      networkErrorLayout.setVisibility(View.GONE);
    }
    if (loadingErrorLayout.getVisibility() == View.VISIBLE) {
      loadingErrorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the network-error panel; this class sets no click handler on it.
   */
  protected void showNetworkError() {
    if (networkErrorLayout.getVisibility() != View.VISIBLE) {
      networkErrorLayout.setVisibility(View.VISIBLE);
    }
    if (loadingLayout.getVisibility() == View.VISIBLE) {
      loadingLayout.setVisibility(View.GONE);
    }
    if (contentLayout.getVisibility() == View.VISIBLE) {
      contentLayout.setVisibility(View.GONE);
    }
    if (emptyLayout.getVisibility() == View.VISIBLE) {
      emptyLayout.setVisibility(View.GONE);
    }
    if (loadingErrorLayout.getVisibility() == View.VISIBLE) {
      loadingErrorLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Same effect as the other show methods, here for the loading-error panel, whose taps reach
   * onErrorClick.
   */
  protected void showLoadingError() {
    if (networkErrorLayout.getVisibility() == View.VISIBLE) {
      networkErrorLayout.setVisibility(View.GONE);
    }
    if (loadingLayout.getVisibility() == View.VISIBLE) {
      loadingLayout.setVisibility(View.GONE);
    }
    if (contentLayout.getVisibility() == View.VISIBLE) {
      contentLayout.setVisibility(View.GONE);
    }
    if (emptyLayout.getVisibility() == View.VISIBLE) {
      emptyLayout.setVisibility(View.GONE);
    }
    if (loadingErrorLayout.getVisibility() != View.VISIBLE) {
      loadingErrorLayout.setVisibility(View.VISIBLE);
    }
  }
}
