/*
 * Tracks view creation and a loaded flag so that requestLoading fires once per created view. It
 * fires from whichever of onResume, setUserVisibleHint or onHiddenChanged first finds the fragment
 * resumed, user-visible and not hidden.
 */
package com.mitera.bradelia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：视图创建后，第一次对用户可见时才调用 requestLoading；显示/隐藏变化回调 onViewHidden
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean loaded;

    protected int getLayoutResId() {
        return 0;
    }

    protected abstract void initViews(View root);

    protected void requestLoading() {
    }

    protected void onViewHidden(boolean hidden) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // Subclasses that keep the default 0 get the parent class's view instead of an inflated
        // layout.
        if (layoutResId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Set only after initViews, so visibility callbacks that arrive earlier neither report
        // hiding nor start a load.
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            onViewHidden(!isVisibleToUser);
            tryLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            onViewHidden(hidden);
            tryLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Resetting loaded means a recreated view loads again.
        loaded = false;
    }

    private void tryLoad() {
        if (viewCreated && !loaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            // Marked as loaded before requestLoading runs, so a visibility change triggered from
            // inside it cannot start a second load.
            loaded = true;
            requestLoading();
        }
    }
}
