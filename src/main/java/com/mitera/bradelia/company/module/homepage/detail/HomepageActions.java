/*
 * Callback contract between the company home page list rows and the page that hosts them.
 * CompanyFragment implements it and forwards most calls to actions on its HomepagePresenter.
 * Methods ending in Shown report a row becoming visible; the others report user actions such as
 * taps and carry the data the row holds.
 */
package com.mitera.bradelia.company.module.homepage.detail;

import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.imageviewer.Image;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.BrandFeedListBean;

/**
 * 公司主页列表项交给页面的事件（点击与曝光），由页面转成 HomepagePresenter 的动作
 */
public interface HomepageActions {

    /**
     * 整行点击，按数据类型分发
     */
    void onItemClick(CompanyItemProvider.ComItemBean bean);

    void onBrandInfoShown(GetBrandInfoResponse.Brand brand);

    void onAddressClick();

    void onSeeAllAddressClick(List<GetBrandInfoResponse.BrandAddress> addresses);

    void onIntroduceExpanded();

    void onVideoClick(Feed feed, int position);

    void onPictureClick(List<GetBrandInfoResponse.BrandPicture> pictures, int position);

    void onBossClick(List<GetBrandInfoResponse.BrandSenior> seniors, GetBrandInfoResponse.BrandSenior senior, int position);

    void onProductClick(List<GetBrandInfoResponse.BrandProduction> productions, int position);

    void onWorkExpSeeAllClick();

    void onWorkExpShown(GetBrandInfoResponse.BrandWorkTasteVO workTaste);

    void onBrandCircleShown();

    void onBusinessInfoShown(GetBrandInfoResponse.CompanyFullInfo info);

    /**
     * isAggregation says whether the id names a brand group or a single brand; CompanyFragment
     * opens the group page only for true.
     */
    void onBrandAggregationClick(boolean isAggregation, String aggregationOrBrandId);

    void onDynamicClick(BrandFeedListBean feed);

    void onSeeAllClick();

    void previewImages(List<Image> images, int position);
}
