/*
 * Builds and binds work-experience cards from the response's brandWorkTasteVOList. buildItems
 * emits at most two entries, with a divider bean after the first. convert composes a header from
 * user name, title and tenure, and a body from each content item's title and description. It also
 * builds a view/like count line and shows the first picture of a comma-separated list. onItemShown
 * passes the shown entry to the listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part3;

import android.text.TextUtils;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComDividerProvider;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentBean;

public class ItemComWorkExpProvider extends CompanyItemProvider<ItemComWorkExpProvider.ComWorkExpBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_WORK_EXP.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_work_exp;
    }

    @Override
    public void convert(CBaseViewHolder holder, ComWorkExpBean bean, int position) {
        if (bean == null || bean.brandWorkTaste == null) return;

        GetBrandInfoResponse.BrandWorkTasteVO brandWorkTasteVO = bean.brandWorkTaste;
        StringBuilder sbHeaderDesc = new StringBuilder();
        // The user name is always appended. The title and tenure are added only when non-empty,
        // each after a "·" separator, as in "A·B·在职3".
        sbHeaderDesc.append(brandWorkTasteVO.getUserName());
        if (!TextUtils.isEmpty(brandWorkTasteVO.getUserTitle())) {
            sbHeaderDesc.append("·");
            sbHeaderDesc.append(brandWorkTasteVO.getUserTitle());
        }
        if (!TextUtils.isEmpty(brandWorkTasteVO.getWorkYears())) {
            sbHeaderDesc.append("·");
            sbHeaderDesc.append("在职");
            sbHeaderDesc.append(brandWorkTasteVO.getWorkYears());
        }
        //处理内容
        StringBuilder sbContent = new StringBuilder();
        // getContent() must be non-null. Each non-null item adds a title line and then a
        // description line, each ending in "\n". For example, [{T, D}] gives "T\nD\n".
        for (ContentBean contentBean : brandWorkTasteVO.getContent()) {
            if (contentBean != null && !TextUtils.isEmpty(contentBean.getTitle())) {
                sbContent.append(contentBean.getTitle());
                sbContent.append("\n");
            }
            if (contentBean != null && !TextUtils.isEmpty(contentBean.getDesc())) {
                sbContent.append(contentBean.getDesc());
                sbContent.append("\n");
            }
        }
        // The like part is dropped when likeCount is 0 or below. For example, seeCount 12 and
        // likeCount 3 give "12 看过 · 3 赞", while likeCount 0 gives "12 看过".
        String seeLike = brandWorkTasteVO.getSeeCount() + " 看过"
                + (brandWorkTasteVO.getLikeCount() > 0 ? (" · " + brandWorkTasteVO.getLikeCount() + " 赞") : "");
        //处理图片
        if (!TextUtils.isEmpty(brandWorkTasteVO.getPics())) {
            // Only the first URL is shown. For example, "u1,u2" shows u1. String.split drops
            // trailing empty strings, so a value made only of commas gives zero elements and the
            // image is hidden.
            String[] urls = brandWorkTasteVO.getPics().split(",");
            holder.setGone(CompanyResources.id.iv_image, urls.length > 0);
            if (urls.length > 0) {
                holder.setImageUrl(CompanyResources.id.iv_image, urls[0]);
            }
        } else {
            holder.setGone(CompanyResources.id.iv_image, false);
        }
        // The title row is hidden when the title is empty. Its text is still set in the chain
        // below.
        holder.setGone(CompanyResources.id.tv_work_exp_title, !TextUtils.isEmpty(brandWorkTasteVO.getTitle()));
        holder.setImageUrl(CompanyResources.id.bossAvatar, brandWorkTasteVO.getHeadPic())
                .setText(CompanyResources.id.tv_boss_desc, sbHeaderDesc.toString())
                .setText(CompanyResources.id.tv_work_exp_title, brandWorkTasteVO.getTitle())
                .setText(CompanyResources.id.tv_work_exp_desc, sbContent.toString())
                .setText(CompanyResources.id.tv_see_like_info, seeLike);
    }

    @Override
    public void onItemShown(CBaseViewHolder holder, ComWorkExpBean bean, int position) {
        super.onItemShown(holder, bean, position);
        final GetBrandInfoResponse.BrandWorkTasteVO brandWorkTasteVO = bean.brandWorkTaste;
        if (getListener() != null) getListener().onWorkExpShown(brandWorkTasteVO);
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams params) {
        GetBrandInfoResponse brandInfoResponse = params.brandInfo;
        // Nulls are removed before counting, and the loop below reads brandWorkTasteVOList again.
        if (brandInfoResponse.brandWorkTasteVOList == null
                || LList.getCount(LList.removeAllNullElements(brandInfoResponse.brandWorkTasteVOList)) <= 0)
            return null;

        List<ComItemBean> retList = new ArrayList<>();
        // at most two entries, with a divider after the first
        for (int i = 0; i < brandInfoResponse.brandWorkTasteVOList.size() && i < 2; i++) {
            GetBrandInfoResponse.BrandWorkTasteVO brandWorkTasteVO = brandInfoResponse.brandWorkTasteVOList.get(i);
            // setComItemType tags each experience bean with the item type. The divider bean added
            // next gets no tag here.
            ComItemBean comWorkExpBean = new ComWorkExpBean(brandWorkTasteVO).setComItemType(comItemType);
            retList.add(comWorkExpBean);

            // The divider is added whenever the first entry exists. A list of size 1 gives [entry,
            // divider], and a list of size 5 gives [entry, divider, entry].
            if (i == 0) retList.add(new ItemComDividerProvider.ComDividerBean());
        }
        return retList;
    }

    /**
     * Static, unlike the other providers' beans, so it holds no reference to a provider.
     */
    public static class ComWorkExpBean extends ComItemBean {
        public GetBrandInfoResponse.BrandWorkTasteVO brandWorkTaste;

        public ComWorkExpBean(GetBrandInfoResponse.BrandWorkTasteVO brandWorkTasteVO) {
            this.brandWorkTaste = brandWorkTasteVO;
        }
    }
}
