/*
 * Turns one BossHomepageBasicInfoResponse into the flat, ordered list of item beans a boss profile
 * page displays. buildItems walks the section keys in typeOrder and hands each to buildSection,
 * which dispatches to a per-section builder; null or empty results are dropped and the rest are
 * concatenated. Most builders put a title bean at index 0 and vary their output on the self flag,
 * so the owner sees placeholders and add or write icons that a visitor does not. Spacer beans are
 * then inserted in place between sections. typeOrder is live state: callers may edit it through
 * getTypeOrder before building, and resetTypeOrder restores the default.
 */
package com.mitera.bradelia.get.homepage.data.manager;

import android.text.TextUtils;

import com.mitera.bradelia.get.GetResources.DrawableRes;
import com.mitera.bradelia.get.homepage.data.codes.TrendTypes;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoEduExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoIntroductItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoLableItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoRecommendColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoTitleItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkTasteDetailItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkTasteGuideItemBean;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ServerBossWorkBean;

/**
 * BOSS主页列表构造器
 */
public class BossInfoListBuilder implements TrendTypes {

    private List<BossInfoItemBean> items = new ArrayList<>();
    private boolean self;

    public boolean isSelf() {
        return self;
    }

    /**
     * typeOrder's field initializer runs before this body, so resetTypeOrder replaces that empty
     * list with the default order.
     */
    public BossInfoListBuilder(boolean self) {
        this.self = self;
        resetTypeOrder();
    }

    private LinkedList<Integer> typeOrder = new LinkedList<>();;

    /**
     * Returns the live list, not a copy, so removing or moving keys here before buildItems changes
     * which sections appear and in what order.
     */
    public LinkedList<Integer> getTypeOrder() {
        return typeOrder;
    }

    /**
     * Default order is 16385 header, 20482 labels, 2 intro, 4098 work, 8194 education, 12290
     * colleagues; a key with no case in buildSection yields nothing.
     */
    public void resetTypeOrder() {
        typeOrder = new LinkedList<>(Arrays.asList(
            16385,
            20482,
            2,
            4098,
            8194,
            12290));
    }

    /**
     * A section drops out entirely when its builder returns null or an empty list.
     * insertSeparators edits itemList in place, so its return value is not needed here.
     */
    public List<BossInfoItemBean> buildItems(BossHomepageBasicInfoResponse response) {
        List<BossInfoItemBean> itemList = new ArrayList<>();
        List<BossInfoItemBean> tempList;
        for (Integer item : getTypeOrder()) {
            tempList = buildSection(item, response);
            if (tempList != null && tempList.size() > 0) {
                itemList.addAll(tempList);
            }
        }
        //处理SeparatorItemBean
        insertSeparators(itemList);
        return itemList;
    }

    //当前项属于第一类且前一项不属于第二类时，在其前插入分隔项
    private List<BossInfoItemBean> insertSeparators(List<BossInfoItemBean> itemList) {
        // A spacer goes before each TrendTypes.isTypeOne item whose previous item exists, is not
        // TrendTypes.isTypeTwo, and is not the header (16385), the work taste guide (4099) or type
        // 4100. Positions are gathered first so the scan never meets its own spacers.
        int total = LList.getCount(itemList);
        if (total <= 0) {
            return itemList;
        }
        List<Integer> posList = new ArrayList<>();
        BossInfoItemBean previousItem;
        BossInfoItemBean itemBean;
        for (int index = 0; index < itemList.size(); index++) {
            itemBean = itemList.get(index);
            previousItem = LList.getElement(itemList, index - 1);
            if (itemBean != null && TrendTypes.isTypeOne(itemBean.itemType)
                && (previousItem != null && !TrendTypes.isTypeTwo(previousItem.itemType))
                //前一项为这些类型时不插入
                && (16385 != previousItem.itemType && 4099 != previousItem.itemType)
                && (4100 != previousItem.itemType)) {
                posList.add(index);
            }
        }
        int count = 0;
        //从小到大排列index，因此随着插入，offset+1，排在后面的插入index+1
        for (int i = 0; i < posList.size(); i++) {
            // Example: positions 3 and 7 become inserts at 3 and then 8, because the first spacer
            // pushed the later item one slot down.
            itemList.add(posList.get(i) + count, createSpacerItem());
            count++;
        }
        return itemList;
    }

    /**
     * Switching on the Integer unboxes it, so a null key in typeOrder throws NullPointerException;
     * an unknown key matches no case and returns null, which buildItems skips.
     */
    private List<BossInfoItemBean> buildSection(Integer sectionType, BossHomepageBasicInfoResponse entity) {
        List<BossInfoItemBean> bossInfoItemBeanList = null;
        switch (sectionType) {
            case 20482:
                bossInfoItemBeanList = buildLabelSection(entity);
                break;
            case 2:
                bossInfoItemBeanList = buildIntroSection(entity);
                break;
            case 4098:
                bossInfoItemBeanList = buildWorkSection(entity);
                break;
            case 8194:
                bossInfoItemBeanList = buildEduSection(entity);
                break;
            case 12290:
                bossInfoItemBeanList = buildColleagueSection(entity);
                break;
            case 16385:
                bossInfoItemBeanList = buildHeaderSection(entity);
                break;

        }
        return bossInfoItemBeanList;
    }

    /**
     * Always builds a label bean plus a 20481 title at index 0, with count 1 and a write icon when
     * labels exist, or count 0 and icon -1 when none. A visitor sees the section only when labels
     * exist, while the owner always does. entity must be non-null here and in every other section
     * builder.
     */
    private List<BossInfoItemBean> buildLabelSection(BossHomepageBasicInfoResponse entity) {
        List<BossInfoItemBean> bossInfoItemBeanList = new ArrayList<>();
        BossInfoLableItemBean lableItemBean = new BossInfoLableItemBean();
        boolean hasLables = entity.bossProfileVo != null && !LList.isEmpty(entity.bossProfileVo.labelList);
        if (hasLables) {
            lableItemBean.bossLableBeans.addAll(entity.bossProfileVo.labelList);
        }
        bossInfoItemBeanList.add(lableItemBean);
        bossInfoItemBeanList.add(0, createTitleItemWithIconSize(
            20481,
            hasLables ? 1 : 0,
            "",
            hasLables ? DrawableRes.get_boss_icon_write : -1,
            BossInfoTitleItemBean.ADD_ICON_SIZE_WRITE));
        return (hasLables || isSelf()) ? bossInfoItemBeanList : null;
    }

    /**
     * Returns one 16385 header item only on the owner's page and only when
     * BossHomeManager.isHeadPendantGuideShown() is true. The singleton list cannot be modified,
     * which is fine because buildItems only copies from it.
     */
    private List<BossInfoItemBean> buildHeaderSection(BossHomepageBasicInfoResponse entity) {
        return (BossHomeManager.isHeadPendantGuideShown() && isSelf())
            ? Collections.singletonList(new BossInfoItemBean(16385))
            : null;
    }

    /**
     * A missing profile reads as an empty intro. Visitors get no section when the intro is null or
     * empty; the owner always gets the intro item, even when empty, under a type 1 title with a
     * fixed count of 1 and the smaller write icon.
     */
    private List<BossInfoItemBean> buildIntroSection(BossHomepageBasicInfoResponse entity) {
        String signIntroduce = entity.bossProfileVo == null ? "" : entity.bossProfileVo.signIntroduce;
        if (!isSelf() && TextUtils.isEmpty(signIntroduce)) {
            return null;
        }

        List<BossInfoItemBean> bossInfoItemBeanList = new ArrayList<>();
        BossInfoIntroductItemBean introductItemBean = new BossInfoIntroductItemBean();
        introductItemBean.signIntroduce = signIntroduce;
        bossInfoItemBeanList.add(introductItemBean);
        bossInfoItemBeanList.add(0, createTitleItemWithIconSize(
            1,
            1,
            "",
            DrawableRes.get_boss_icon_write,
            BossInfoTitleItemBean.ADD_ICON_SIZE_WRITE));
        return bossInfoItemBeanList;
    }

    /**
     * Returns an empty list rather than null when there are no entries, which buildItems also
     * skips. Null entries are dropped and the 4097 title counts only the kept ones, so a list
     * holding only nulls yields no section at all.
     */
    private List<BossInfoItemBean> buildWorkSection(BossHomepageBasicInfoResponse entity) {
        List<ProfessionalBackgroundItemModel.PBSubItemModel> workExpList = entity.bossWorkExperiences;
        boolean hasExp = LList.getCount(workExpList) > 0;
        List<BossInfoItemBean> beansList = new ArrayList<>();
        if (!hasExp) {
            return beansList;
        }
        BossInfoWorkExpItemBean workexpBean;
        int count = 0;
        for (ServerBossWorkBean serverBossWorkBean : workExpList) {
            if (serverBossWorkBean == null) {
                continue;
            }
            workexpBean = new BossInfoWorkExpItemBean();
            workexpBean.bossWorkExp = serverBossWorkBean;
            beansList.add(workexpBean);
            count++;
        }
        if (count == 0) {
            return beansList;
        }
        // The title goes in before the work taste lookup, so indices from findCurrentWorkIndex
        // already include it and start at 1.
        beansList.add(0, createTitleItem(4097, count, "", DrawableRes.ic_add));

        //添加工作品味的卡片
        if (isSelf() && !entity.hasBrandWorkTaste) {
            int workTasteIndex = findCurrentWorkIndex(beansList);
            if (workTasteIndex >= 0 && workTasteIndex < beansList.size()) {
                // 自己的 且 没有品牌工作品味 --> guide card
                beansList.add(
                    workTasteIndex,
                    new BossInfoWorkTasteGuideItemBean(entity.workTasteInterestedCnt));
            }
        } else if (entity.hasBrandWorkTaste) {
            // 有品牌工作品味，且 status == 1 --> detail card
            int workTasteIndex = findCurrentWorkIndex(beansList);
            BossInfoItemBean itemBean = LList.getElement(beansList, workTasteIndex);
            if (itemBean instanceof BossInfoWorkExpItemBean
                && ((BossInfoWorkExpItemBean) itemBean).bossWorkExp != null
                && ((BossInfoWorkExpItemBean) itemBean).bossWorkExp.brandWorkTaste != null
                && ((BossInfoWorkExpItemBean) itemBean).bossWorkExp.brandWorkTaste.getStatus() == 1
            ) {
                BossInfoWorkExpItemBean workExpBean = (BossInfoWorkExpItemBean) itemBean;
                // Inserted at index + 1 so the detail card sits directly below the job it
                // describes, whereas the guide card goes at the index itself, above the current
                // job.
                beansList.add(
                    workTasteIndex + 1,
                    new BossInfoWorkTasteDetailItemBean(workExpBean.bossWorkExp, workExpBean.bossWorkExp.brandWorkTaste));
            }
        }
        return beansList;
    }

    /**
     * Returns the index of the first work-exp bean whose bossWorkExp has isCurrent equal to 1,
     * scanning the whole list including the title, or -1 when the list is empty or no bean
     * matches.
     */
    private int findCurrentWorkIndex(List<BossInfoItemBean> beansList) {
        if (LList.isEmpty(beansList)) {
            return -1;
        }
        for (int i = 0; i < beansList.size(); i++) {
            BossInfoItemBean bean = beansList.get(i);
            if (bean instanceof BossInfoWorkExpItemBean) {
                BossInfoWorkExpItemBean workExpBean = (BossInfoWorkExpItemBean) bean;
                if (workExpBean.bossWorkExp != null && workExpBean.bossWorkExp.isCurrent == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * With no entries the owner gets an 8193 title (count 0, no icon) over an 8195 placeholder,
     * while a visitor gets an empty list and so no section. Otherwise null entries are skipped,
     * and if every entry was null no title is added either.
     */
    private List<BossInfoItemBean> buildEduSection(BossHomepageBasicInfoResponse entity) {
        List<EducationalBackgroundItemModel.EBSubItemModel> eduExpList = entity.bossEduExperiences;
        boolean hasExp = LList.getCount(eduExpList) > 0;
        List<BossInfoItemBean> beanList = new ArrayList<>();
        if (!hasExp) {
            if (isSelf()) {
                beanList.add(createTypedItem(8195));
                beanList.add(0, createTitleItem(8193, 0, "", -1));
            }
            return beanList;
        }
        int count = 0;
        BossInfoEduExpItemBean eduExpItemBean;
        for (EducationalBackgroundItemModel.EBSubItemModel eduExp : eduExpList) {
            if (eduExp == null) {
                continue;
            }
            eduExpItemBean = new BossInfoEduExpItemBean();
            eduExpItemBean.bossduExp = eduExp;
            beanList.add(eduExpItemBean);
            count++;
        }
        if (count == 0) {
            return beanList;
        }
        beanList.add(0, createTitleItem(8193, count, "", DrawableRes.ic_add));
        return beanList;
    }

    /**
     * Recommendations are used only when the boss has no colleagues and the page is the owner's.
     * Unlike work and education, null entries are not filtered, and this section is never empty: a
     * visitor with no colleagues still gets a title over a 12292 placeholder.
     */
    private List<BossInfoItemBean> buildColleagueSection(BossHomepageBasicInfoResponse entity) {
        List<ColleagueBean> colleaguesList = entity.bossColleagues;
        //是否有推荐的同事
        List<ColleagueBean> recommendColleagueList = entity.recommendColleaguesVos;
        boolean hasColleagueExps = LList.getCount(colleaguesList) > 0;
        boolean hasRecommendColleagues = LList.getCount(recommendColleagueList) > 0;
        List<BossInfoItemBean> beansList = new ArrayList<>();
        if (!hasColleagueExps) {
            if (isSelf()) {//自己看自己
                beansList.add(createTypedItem(12291));
                List<BossInfoItemBean> recommendBeansList = new ArrayList<>();
                if (hasRecommendColleagues) {
                    BossInfoRecommendColleagueItemBean itemBean;
                    for (int index = 0; index < recommendColleagueList.size(); index++) {
                        ColleagueBean bean = recommendColleagueList.get(index);
                        itemBean = new BossInfoRecommendColleagueItemBean();
                        itemBean.recommendColleague = bean;
                        recommendBeansList.add(itemBean);
                    }
                    if (recommendBeansList.size() > 0) {
                        recommendBeansList.add(0, createTitleItem(12293, 0, "", -1));
                    }
                }
                if (recommendBeansList.size() > 0) {
                    beansList.addAll(recommendBeansList);
                }
                // Inserted last at index 0, giving [12289 title, 12291 placeholder, 12293 title,
                // recommendations...] for the owner, with the 12293 part present only when
                // recommendations exist.
                beansList.add(0, createTitleItem(12289, 0, "", -1));
            } else {
                beansList.add(createTypedItem(12292));
                beansList.add(0, createTitleItem(12289, 0, "", -1));
            }
            return beansList;
        }
        BossInfoColleagueItemBean colleagueItemBean;
        for (ColleagueBean colleagueBean : colleaguesList) {
            colleagueItemBean = new BossInfoColleagueItemBean();
            colleagueItemBean.colleague = colleagueBean;
            beansList.add(colleagueItemBean);
        }
        // The count is the raw list size, so any null entries are counted too.
        beansList.add(0, createTitleItem(
            12289,
            colleaguesList.size(),
            "",
            DrawableRes.ic_add));
        return beansList;
    }

    /**
     * Plain bean carrying only a type, used for placeholder rows.
     */
    private BossInfoItemBean createTypedItem(int type) {
        return new BossInfoItemBean(type);
    }

    private BossInfoItemBean createTitleItem(int type, int titleCount, String title, int addIconResId) {
        return new BossInfoTitleItemBean(type, titleCount, title, addIconResId);
    }

    /**
     * Works in one expression because setAddIconSize returns the same title bean.
     */
    private BossInfoItemBean createTitleItemWithIconSize(int type, int titleCount, String title, int addIconResId, int addIconSize) {
        return new BossInfoTitleItemBean(type, titleCount, title, addIconResId).setAddIconSize(addIconSize);
    }

    /**
     * Spacer rows use type 39318; insertSeparators is the only caller.
     */
    private BossInfoItemBean createSpacerItem() {
        return new BossInfoItemBean(39318);
    }
}
