/*
 * Builds and shows a prompt card that asks boss users to fill in their brand's staff welfare or
 * work-experience impressions. buildItems reads the brand-info response and emits at most one
 * guide bean, whose item type records which prompt was chosen. convert writes the bean's texts and
 * wires the button to open the matching editing screen. The work-experience prompt also reports
 * the click to the server with the bean's group id.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part4;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.company.R;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareWithNextActivity;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BrandTasteGuideClickRequest;
import net.bradelia.api.BrandTasteGuideResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class ItemComGuideAddProvider extends CompanyItemProvider<ItemComGuideAddProvider.ComGuideAddBean>{

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COMMON_GUIDE_ADD.getViewType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_item_type_guide_info;
    }

    @Override
    public void convert(final CBaseViewHolder holder, final ComGuideAddBean bean, int position) {
        // A null bean leaves the recycled view as it was.
        if (bean == null) return;

        holder.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_desc, bean.desc)
                .setText(R.id.zpui_btn, bean.btnText);

        holder.getView(R.id.zpui_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's item type decides where the button leads, and any other type makes
                // the click do nothing.
                if (bean.comItemType == ComItemType.TYPE_GUIDE_ADD_WEAL) {
                    CompleteWelfareWithNextActivity.launch(holder.itemView.getContext());
                } else if (bean.comItemType == ComItemType.TYPE_GUIDE_ADD_WORK_EXP) {
                    // The report is sent before the screen opens, and its outcome is not awaited.
                    sendTasteGuideClick(bean.groupId);
                    CompanyWorkExpAddActivity.start(holder.itemView.getContext(), 8);
                }
            }
        });
    }

    /**
     * Reports the click without waiting on the result: every callback is empty, so success or
     * failure changes nothing on screen.
     */
    private void sendTasteGuideClick(int groupId) {
        BrandTasteGuideClickRequest request = new BrandTasteGuideClickRequest(new ApiRequestCallback<BrandTasteGuideResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<BrandTasteGuideResponse> extras) {

            }
        });
        request.groupId = groupId;
        request.execute();
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        GetBrandInfoResponse response = params.brandInfo;
        // Only bosses get this card, and only for the common guide-add slot; any other user or
        // type yields null, meaning no item.
        if (!UserManager.isBoss() || ComItemType.TYPE_COMMON_GUIDE_ADD != type) {
            return null;
        }

        // The welfare prompt wins when both could apply. It needs no work time and no welfare
        // entries, while the work-experience branch only needs the taste to be not yet edited.
        // Both need a brand, and both need the guide and want-to-see flags to be off.
        if (response.brand != null
                && response.brandWorkTime == null
                && LList.isEmpty(response.brandWelfareList)
                && !params.showGuide
                && !params.showWantToSee) {
            String title = response.brand.name + "的员工福利有那些？";
            // Negative counts are shown as zero: an inviteNum of -3 puts 0 in the description,
            // while 12 stays 12.
            String desc = "有" + (response.inviteNum < 0 ? 0 : response.inviteNum) + "位求职者想要了解";
            return toItemList(ComItemType.TYPE_GUIDE_ADD_WEAL, new ComGuideAddBean(title, desc, "补充福利", 0));
        } else if (response.brand != null && !response.hasEditWorkTaste && !params.showGuide && !params.showWantToSee) {
            String title = "在 " + response.brand.name + " 工作的感受怎么样？";
            String desc = "有" + (response.workTasteInterestedCnt < 0 ? 0 : response.workTasteInterestedCnt) + "位求职者想要了解";
            // Server-provided copy replaces the default title or description only where its text
            // is non-empty. Its groupId is what the click report later sends, and without copy the
            // group id is 0.
            if (response.copyGuides != null) {
                if (!TextUtils.isEmpty(response.copyGuides.title)) title = response.copyGuides.title;
                if (!TextUtils.isEmpty(response.copyGuides.subTitle)) desc = response.copyGuides.subTitle;
            }
            return toItemList(ComItemType.TYPE_GUIDE_ADD_WORK_EXP, new ComGuideAddBean(title, desc, "我来说说", response.copyGuides != null ? response.copyGuides.groupId : 0));
        }

        return null;
    }

    /**
     * Carries the card texts plus the group id sent in the work-experience click report.
     */
    public static class ComGuideAddBean extends ComItemBean {
        public String title;
        public String desc;
        public String btnText;
        public int groupId;

        public ComGuideAddBean(String title, String desc, String btnText, int groupId) {
            this.title = title;
            this.desc = desc;
            this.btnText = btnText;
            this.groupId = groupId;
        }
    }
}
