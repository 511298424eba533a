package com.cyvilor.merchant.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvilor.merchant.R;

/**
 * Fragment counterpart of BaseLoadingActivity. fragment_base supplies the panels,
 * getContentLayoutId supplies the content, and there is no toolbar, default empty view or
 * showLoading.
 */
public abstract class BaseLoadingFragment extends BaseFragment {
  private View contentLayout, emptyLayout, loadingLayout, networkErrorLayout, loadingErrorLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base;
  }

  @Override
  protected void initViews(LayoutInflater inflater,View view) {
    // This runs from BaseFragment.onCreateView before ButterKnife binds. Adding the content here
    // lets bound fields inside it resolve.
    contentLayout = inflater.inflate(getContentLayoutId(), null, false);
    // -1 is MATCH_PARENT, so the content fills the container.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    contentLayout.setLayoutParams(params);
    ((RelativeLayout) view.findViewById(R.id.container)).addView(contentLayout);

    // The empty panel's content comes from fragment_base as it is; nothing is added to it here.
    emptyLayout = view.findViewById(R.id.empty_layout);
    loadingLayout = view.findViewById(R.id.loading_layout);
    networkErrorLayout = view.findViewById(R.id.network_error_layout);
    loadingErrorLayout = view.findViewById(R.id.loading_error_layout);
    loadingErrorLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onErrorClick(view);
      }
    });
  }

  protected abstract int getContentLayoutId();

  protected void onErrorClick(View v) {

  }

  /**
   * The show* methods need initViews to have run. The loading panel keeps its layout visibility
   * until one of them hides it.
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
