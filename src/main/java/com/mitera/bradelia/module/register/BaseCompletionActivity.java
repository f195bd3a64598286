package com.mitera.bradelia.module.register;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;

/**
 * 完善信息页（职位发布、编辑）的基类：布局由子类给出，设置后由子类初始化控件
 *
 * @param <T> 该页完善的数据
 */
public abstract class BaseCompletionActivity<T> extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 填写的数据是否完整，默认为是
     */
    protected boolean isDataValid(T data) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }
}
