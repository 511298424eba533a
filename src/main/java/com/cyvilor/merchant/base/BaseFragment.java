/*
 * Base fragment that inflates the layout named by getLayoutId, binds its views with ButterKnife,
 * and holds back a subclass's first data load until the fragment is both visible to the user and
 * past onActivityCreated. setUserVisibleHint and onActivityCreated each record one of those two
 * flags and then call tryLazyLoad, so whichever of them arrives last triggers lazyLoad.
 * onDestroyView releases the bindings and marks the fragment destroyed.
 */
package com.cyvilor.merchant.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.common.CommonLoadingDialog;

public abstract class BaseFragment extends Fragment {
    protected boolean destroyed;
    protected boolean userVisible = false, dataLoaded = false, viewCreated = false;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before ButterKnife.bind, so @BindView fields are still unset inside it;
        // initView runs after binding and can use them.
        initViews(inflater, view);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        tryLazyLoad(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryLazyLoad(false);
    }

    protected void lazyLoad() {

    }


    /**
     * With needLoad false, lazyLoad runs at most once per instance, because dataLoaded is set
     * after the first call and is not cleared in onDestroyView.
     */
    private void tryLazyLoad(boolean needLoad) {
        if (userVisible && viewCreated) {
            if (!dataLoaded || needLoad) {
                lazyLoad();
                dataLoaded = true;
            }
        }
    }

    protected abstract int getLayoutId();

    protected void initViews(LayoutInflater inflater, View view) {
    }

    protected abstract void initView();

    public void handleMessage(Message message) {

    }

    /**
     * Searches the child fragment manager, and dismissAllowingStateLoss lets the dismissal go
     * through even after state has been saved.
     */
    protected void dismissLoadingDialog() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("tag_loading_dialog");
        if (fragment != null && fragment instanceof CommonLoadingDialog) {
            ((CommonLoadingDialog) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        destroyed = true;
    }

}
