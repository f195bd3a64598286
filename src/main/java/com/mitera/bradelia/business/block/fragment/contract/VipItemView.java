package com.mitera.bradelia.business.block.fragment.contract;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.ProgressView;

import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * VIP项目页面视图接口
 */
public interface VipItemView extends ProgressView {

    /**
     * 显示标题信息
     *
     * @param title    主标题
     * @param subTitle 副标题
     */
    void showTitleTexts(SpannableStringBuilder title, SpannableStringBuilder subTitle);

    /**
     * 显示VIP项目列表
     *
     * @param vipItems VIP项目列表
     */
    void showVipItems(List<ServerVipItemBean> vipItems);
}
