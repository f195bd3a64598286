/*
 * Builds the full list of item providers for the company home page by joining six fixed groups:
 * basic info, profile, work experience, guides, QA and dynamics. Every call creates new provider
 * instances, so two lists never share provider objects. The groups appear in the order
 * createProviders appends them, and each group keeps its own internal order.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder;

import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.DynamicCommonProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.DynamicParseDataProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.DynamicSeeAllProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.DynamicTitleProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part1.ItemComAddressProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part1.ItemComBasicInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part1.ItemComWeaInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part2.ItemComBossProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part2.ItemComMediaProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part2.ItemComProductProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part2.ItemComProfileProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComBrandAggregatProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComBusinessInfoProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComCircleProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part3.ItemComWorkExpProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComDividerProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComGuideAddProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComGuideWantToSeeProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.qa.ItemQaProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.qa.QaExtraProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工厂创建不同的ItemProvider
 */
public class CompanyProviderFactory {


    /**
     * The result holds 3+4+4+4+2+4 = 21 providers. Copying the groups into an ArrayList makes the
     * result resizable, even though each group list from Arrays.asList has a fixed size.
     */
    public static List<CompanyItemProvider> createProviders() {
        List<CompanyItemProvider> providerList = new ArrayList<>();
        providerList.addAll(basicProviders());
        providerList.addAll(profileProviders());
        providerList.addAll(workExpProviders());
        providerList.addAll(guideProviders());
        providerList.addAll(qaProviders());
        providerList.addAll(dynamicProviders());
        return providerList;
    }

    //公司基本信息
    private static List<CompanyItemProvider> basicProviders() {
        return Arrays.asList(
                new ItemComBasicInfoProvider(),//公司基本信息
                new ItemComWeaInfoProvider(),//公司福利标签
                new ItemComAddressProvider()//公司地址
        );
    }

    //公司简介、媒体、boss和产品
    private static List<CompanyItemProvider> profileProviders() {
        // Profile, media, boss and product providers, created fresh on each call.
        return Arrays.asList(
                new ItemComProfileProvider(),
                new ItemComMediaProvider(),
                new ItemComBossProvider(),
                new ItemComProductProvider()
        );
    }

    //工作经验、圈子、企业信息和品牌聚合
    private static List<CompanyItemProvider> workExpProviders() {
        // Work experience, circle, business info and brand aggregation providers, created fresh on
        // each call.
        return Arrays.asList(
                new ItemComWorkExpProvider(),
                new ItemComCircleProvider(),
                new ItemComBusinessInfoProvider(),
                new ItemComBrandAggregatProvider()
        );
    }

    //引导、标题和分割线
    private static List<CompanyItemProvider> guideProviders() {
        // Guide-add, want-to-see, title and divider providers. ComItemType gives both guide-add
        // variants view type 3 and both want-to-see variants view type 4.
        return Arrays.asList(
                new ItemComGuideAddProvider(),//+福利
                new ItemComGuideWantToSeeProvider(),//想了解更多
                new ItemComTitleProvider(),//标题
                new ItemComDividerProvider()
        );
    }

    /**
     * The QA extra provider is placed before the question list provider.
     */
    private static List<CompanyItemProvider> qaProviders() {
        return Arrays.asList(new QaExtraProvider(),
                new ItemQaProvider());
    }

    /**
     * The parse-data provider expands the feed into items. The common, title and see-all providers
     * report the view types those items are tagged with.
     */
    private static List<CompanyItemProvider> dynamicProviders() {
        return Arrays.asList(new DynamicParseDataProvider(),
                new DynamicCommonProvider(),
                new DynamicTitleProvider(),
                new DynamicSeeAllProvider());
    }


}
