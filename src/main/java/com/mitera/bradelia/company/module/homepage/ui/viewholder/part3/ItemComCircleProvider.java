/*
 * Builds and binds the brand-circle card, a row of avatar images. buildItems creates the card only
 * when circles are enabled for the user and the response's brandTopicOpenStatus is true. It passes
 * along the response's avatar URL list. convert rebuilds the avatar row on every bind, and
 * onItemShown notifies the listener that the circle card was shown.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part3;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComCircleProvider extends CompanyItemProvider<ItemComCircleProvider.ComCircleBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_CIRCLE.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_brand_circle;
    }

    @Override
    public void convert(final CBaseViewHolder holder, final ComCircleBean bean, int position) {
        if (bean == null || bean.brandTopicAvatarList == null) return;

        LinearLayout bossHeadView = (LinearLayout) holder.getView(CompanyResources.id.fl_boss_header);
        List<String> brandTopicAvatarList = bean.brandTopicAvatarList;
        // The holder is recycled, so old avatars must be cleared first, or each rebind would add
        // more.
        bossHeadView.removeAllViews();
        if (LList.getCount(brandTopicAvatarList) > 0) {
            for (String bossHeaderImgNetUrl : brandTopicAvatarList) {
                // Blank URLs are skipped. For example, ["a", "", "b"] produces two avatar views.
                if (LText.empty(bossHeaderImgNetUrl)) {
                    continue;
                }
                SimpleDraweeView bossView = createAvatarView(bossHeadView.getContext(), bossHeadView);
                bossView.setImageURI(StringUtils2.toUri(bossHeaderImgNetUrl));
                bossHeadView.addView(bossView);
            }
        }
    }

    @Override
    public void onItemShown(CBaseViewHolder holder, ComCircleBean bean, int position) {
        super.onItemShown(holder, bean, position);
        if (getListener() != null) getListener().onBrandCircleShown();
    }

    private SimpleDraweeView createAvatarView(Context context, LinearLayout parent) {
        // Passing attachToRoot as false returns the inflated root itself, which must be a
        // SimpleDraweeView. It still gets layout params from parent, and convert adds it to parent
        // explicitly.
        return (SimpleDraweeView) LayoutInflater.from(context).inflate(CompanyResources.layout.view_brand_circle_boss_header, parent, false);
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams params) {
        // The global circle switch is checked before the response flag, so a disabled user setting
        // hides the card whatever the response says.
        if (!UserManager.isCircleEnabled()) return null;
        GetBrandInfoResponse brandInfoResponse = params.brandInfo;
        if (!brandInfoResponse.brandTopicOpenStatus) return null;

        // The avatar list may be null here; convert then returns early and shows no avatars.
        return toItemList(comItemType, new ComCircleBean(brandInfoResponse.brandTopicAvatarList));
    }

    public class ComCircleBean extends ComItemBean {
        public List<String> brandTopicAvatarList;
        public boolean brandTopicOpenStatus;

        public ComCircleBean(List<String> brandTopicAvatarList) {
            this.brandTopicAvatarList = brandTopicAvatarList;
        }
    }
}
