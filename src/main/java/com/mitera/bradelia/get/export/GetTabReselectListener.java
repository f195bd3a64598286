package com.mitera.bradelia.get.export;

import androidx.fragment.app.Fragment;

/**
 * 底部 tab 已选中时再次点击的回调（发现页 fragment 实现，刷新/回顶）。
 */
public interface GetTabReselectListener {

    void onClickBottomTabAgain();

    /** 服务实现本身即发现页 fragment */
    Fragment getDiscoverFragmentInstance();
}
