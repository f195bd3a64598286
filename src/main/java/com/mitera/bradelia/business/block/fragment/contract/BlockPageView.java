package com.mitera.bradelia.business.block.fragment.contract;

import android.text.SpannableStringBuilder;

import com.mitera.bradelia.common.ProgressView;

import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

/**
 * 区块页面视图接口
 */
public interface BlockPageView extends ProgressView {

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
     * 显示亮点描述
     *
     * @param features 亮点描述列表
     */
    void showHlShotDescs(List<ServerHlShotDescBean> features);

    /**
     * 显示区块页面
     *
     * @param blockPage 区块页面信息
     */
    void showBlockPage(ServerBlockPage blockPage);

    /**
     * 显示按钮
     *
     * @param btnInfo 按钮信息
     */
    void showButton(ServerButtonBean btnInfo);

    /**
     * 显示优惠特权列表
     *
     * @param preferentialPrivilegeBeans 优惠特权列表
     */
    void showPreferentialPrivileges(List<ServerPreferentialPrivilegeBean> preferentialPrivilegeBeans);
}
