package com.mitera.bradelia.module.main.fragment.contacts.base;

import com.mitera.bradelia.base.BaseFragment;

/**
 * 联系人子页面：可加载数据、刷新界面
 */
public abstract class MBaseFragment extends BaseFragment {

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 刷新界面
     */
    public abstract void refreshUi();
}
