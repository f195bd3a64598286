/*
 * Shows job-seeker users a card asking to see a brand's welfare or work-experience information
 * when the brand has none yet. buildItems picks at most one of the two prompts from the brand-info
 * response. convert binds the texts and a button that sends the matching invite request. Each
 * request disables the button when it starts and, on failure, shows the error reason and
 * re-enables it. On success it shows a toast and removes the card from the adapter at the position
 * captured when the view was bound.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part4;

import android.view.View;

import com.mitera.bradelia.company.R;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.InviteCompleteWelfareRequest;
import net.bradelia.api.InviteCompleteWelfareResponse;
import net.bradelia.api.InviteCompleteWorkExpRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ItemComGuideWantToSeeProvider extends CompanyItemProvider<ItemComGuideWantToSeeProvider.ComGuideWantToSeeBean>{

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COMMON_GUIDE_WANT_TO_SEE.getViewType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_item_type_guide_info;
    }

    @Override
    public void convert(final CBaseViewHolder holder, final ComGuideWantToSeeBean bean, final int position) {
        // A null bean leaves the view unbound.
        if (bean == null) return;

        holder.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_desc, bean.desc)
                .setText(R.id.zpui_btn, bean.btnText);

        // The button is cast to ZPUIRoundButton so the request callbacks can toggle its enabled
        // state.
        final ZPUIRoundButton button = (ZPUIRoundButton)holder.getView(R.id.zpui_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item types other than the two want-to-see types leave the click without effect.
                if (bean.comItemType == ComItemType.TYPE_GUIDE_WANT_TO_SEE_WEAL) {
                    requestInviteWelfare(button, bean.brandId, bean.sid, position);
                } else if (bean.comItemType == ComItemType.TYPE_GUIDE_WANT_TO_SEE_WORK_EXP) {
                    requestInviteWorkExp(button, bean.brandId, position);
                }
            }
        });
    }

    /**
     * Sends the welfare invite with the brand id as a string and the security id from the
     * response. The button stays disabled after success because the card is removed.
     */
    private void requestInviteWelfare(final ZPUIRoundButton button, long brandId, String sid, final int position) {
        InviteCompleteWelfareRequest request = new InviteCompleteWelfareRequest(new ApiRequestCallback<InviteCompleteWelfareResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                button.setEnabled(false);
            }

            @Override
            public void onSuccess(RequestExtras<InviteCompleteWelfareResponse> extras) {
                ToastUtils.showText("想看 +1");
                // When getAdapter returns null only the toast appears. Otherwise the item is
                // removed from the data first and then the removal is notified, keeping the list
                // and the RecyclerView in step.
                if (getAdapter() != null) {
                    getAdapter().getData().remove(position);
                    getAdapter().notifyItemRemoved(position);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                button.setEnabled(true);
            }
        }, String.valueOf(brandId));
        request.securityId = sid;
        HttpLauncher.execute(request);
    }

    /**
     * Follows the same flow as the welfare invite, but the request carries only the brand id and
     * the reply body is not read.
     */
    private void requestInviteWorkExp(final ZPUIRoundButton button, long brandId, final int position) {
        HttpLauncher.execute(new InviteCompleteWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                button.setEnabled(false);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                ToastUtils.showText("想看 +1");
                if (getAdapter() != null) {
                    getAdapter().getData().remove(position);
                    getAdapter().notifyItemRemoved(position);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                button.setEnabled(true);
            }
        }, String.valueOf(brandId)));
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        GetBrandInfoResponse response = params.brandInfo;
        // Only job seekers get this card, and only for the common want-to-see slot.
        if (!UserManager.isGeek() || ComItemType.TYPE_COMMON_GUIDE_WANT_TO_SEE != type) {
            return null;
        }

        // The welfare prompt takes precedence. It needs the user not to have asked already and the
        // brand to have no work time and no welfare entries.
        if (response.brand != null
                && !response.alreadyInvite
                && response.brandWorkTime == null
                && LList.isEmpty(response.brandWelfareList)) {
            String title = response.brand.name + "的员工福利有那些？";
            // A negative inviteNum is shown as 0, while the work-experience count below is used as
            // given.
            String desc = "有" + (response.inviteNum < 0 ? 0 : response.inviteNum) + "位求职者想要了解";
            return toItemList(ComItemType.TYPE_GUIDE_WANT_TO_SEE_WEAL, new ComGuideWantToSeeBean(response.brand.id, response.securityId, title, desc, "我也想看"));
        } else if (response.brand != null
                && !response.workTasteInterested
                && (response.brandWorkTasteVOList == null ||
                    LList.getCount(LList.removeAllNullElements(response.brandWorkTasteVOList)) <= 0)) {
            // Reached when the user has not shown interest and the brand has no non-null
            // work-taste entries. A null list counts as empty, and so does a list holding only
            // nulls, since removing the nulls leaves a count of 0.
            String title = "在 " + response.brand.name + " 工作的感受怎么样？";
            String desc = "有" + response.workTasteInterestedCnt + "位求职者想要了解";
            return toItemList(ComItemType.TYPE_GUIDE_WANT_TO_SEE_WORK_EXP, new ComGuideWantToSeeBean(response.brand.id, response.securityId, title, desc, "我也想看"));
        }

        return null;
    }

    /**
     * brandId and sid feed the invite requests, while title, desc and btnText are the card texts.
     */
    public static class ComGuideWantToSeeBean extends ComItemBean {
        public long brandId;
        public String sid, title, desc, btnText;

        public ComGuideWantToSeeBean(long brandId, String sid, String title, String desc, String btnText) {
            this.brandId = brandId;
            this.sid = sid;
            this.title = title;
            this.desc = desc;
            this.btnText = btnText;
        }
    }
}
