/*
 * Fixes the start-up order for completion pages. The DATA_ENTITY extra is read and passed to
 * isDataValid. Only when it passes is the subclass layout set and initViews called, so initViews
 * can rely on the views existing. A rejected entity finishes the page before any layout is set.
 */
package com.mitera.bradelia.module.register;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;

/**
 * 完善信息页（职位发布、编辑）的基类：布局由子类给出，设置后由子类初始化控件
 *
 * @param <T> 该页完善的数据
 */
public abstract class BaseCompletionActivity<T> extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 页面带来的数据（DATA_ENTITY）能否编辑，默认为是；否时关闭页面
     */
    protected boolean isDataValid(T data) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isDataValid((T) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY))) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        initViews();
    }
}
