package com.mitera.bradelia.business.block.fragment.contract;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.ProgressView;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerMorePriceBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;
import net.bradelia.api.bean.ServerPriceCardBean;

/**
 * 更多价格页面视图接口
 */
public interface MorePriceView extends ProgressView {

    /**
     * 显示标题信息
     *
     * @param title    主标题
     * @param subTitle 副标题
     */
    void showTitleTexts(SpannableStringBuilder title, SpannableStringBuilder subTitle);

    /**
     * 显示标签
     *
     * @param tagName  标签名称
     * @param features 功能描述列表
     */
    void showTags(String tagName, List<String> features);

    /**
     * 显示价格卡片列表
     *
     * @param features 价格卡片列表
     */
    void showPriceCards(List<ServerPriceCardBean> features);

    /**
     * 显示价格信息
     *
     * @param morePrice 价格信息
     */
    void showMorePrice(ServerMorePriceBean morePrice);

    /**
     * 显示优惠特权列表
     *
     * @param preferentialPrivilegeBeans 优惠特权列表
     */
    void showPreferentialPrivileges(List<ServerPreferentialPrivilegeBean> preferentialPrivilegeBeans);

    /**
     * Shows the highlight descriptions, in the same form as BlockPageView.showHlShotDescs.
     */
    void showHlShotDescs(List<ServerHlShotDescBean> features);
}
