/*
 * Binds one expert entry per row of a BaseQuickAdapter list. Each row shows an avatar, a
 * certification badge, a title, a subtitle, a company line, an ask button and two groups of tag
 * chips. convert passes each row to bindAskGeek, which subclasses can override. Taps on the ask
 * button, the row container and the avatar are reported through the adapter's child-click listener
 * rather than handled here.
 */
package com.mitera.bradelia.get.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.AskGeekListBean;
import com.mitera.bradelia.get.widget.AdjustViewGroup;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetAskGeekAdapter extends BaseQuickAdapter<AskGeekListBean, BaseViewHolder> {
    public GetAskGeekAdapter() {
        super(GetResources.LayoutRes.get_item_ask_geek);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskGeekListBean item) {
        bindAskGeek(helper, item);
    }

    /**
     * BaseQuickAdapter's setGone shows the view when given true and hides it when given false. So
     * the badge appears only for certified entries, the ask button only when hasAskButton is 1,
     * and the company line only when companies is non-empty.
     */
    protected void bindAskGeek(BaseViewHolder helper, AskGeekListBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(GetResources.IdRes.sdv_avatar);
        simpleDraweeView.setImageURI(item.avatar);

        helper.setGone(GetResources.IdRes.iv_certification, item.isCertification())
                .setText(GetResources.IdRes.tv_ask_geek_title, item.title)
                .setText(GetResources.IdRes.tv_ask_geek_subtitle, item.subTitle)
                .setGone(GetResources.IdRes.zb_ask_ta, item.hasAskButton == 1)
                .setText(GetResources.IdRes.tv_ask_geek_brand, item.companies)
                .setGone(GetResources.IdRes.tv_ask_geek_brand, !TextUtils.isEmpty(item.companies))
                .addOnClickListener(GetResources.IdRes.zb_ask_ta, GetResources.IdRes.cl_parent, GetResources.IdRes.sdv_avatar);

        // isAsked 0 means the user has not asked yet, so the button stays enabled with the invite
        // label; any other value disables it and switches to the already-asked label.
        ZPUIRoundButton zbAskTa = helper.getView(GetResources.IdRes.zb_ask_ta);
        zbAskTa.setEnabled(item.isAsked == 0);
        zbAskTa.setText(item.isAsked == 0 ? "向TA请教" : "已请教");

        AdjustViewGroup adjustViewGroup = helper.getView(GetResources.IdRes.avg_ask_geek_tag);
        adjustViewGroup.setHorizontalSpacing(Scale.dip2px(mContext, 6));
        List<String> otherTags = item.otherTags;
        int otherCount = LList.getCount(otherTags);
        // Rows are recycled, so chips from the previously bound item must be cleared before this
        // item's chips are added.
        adjustViewGroup.removeAllViews();
        // Other tags are added first with the tag1 layout, then common tags with the tag2 layout,
        // so both groups share one flow and keep that order.
        for (int i = 0; i < otherCount; i++) {
            View resultView = LayoutInflater.from(mContext).inflate(GetResources.LayoutRes.get_item_ask_geek_tag1, null);
            TextView tvTag = resultView.findViewById(GetResources.IdRes.tv_tag);
            tvTag.setText(LList.getElement(otherTags, i));
            adjustViewGroup.addView(resultView);
        }
        List<String> commonTags = item.commonTags;
        int commonCount = LList.getCount(commonTags);
        for (int i = 0; i < commonCount; i++) {
            View resultView = LayoutInflater.from(mContext).inflate(GetResources.LayoutRes.get_item_ask_geek_tag2, null);
            TextView tvTag = resultView.findViewById(GetResources.IdRes.tv_tag);
            tvTag.setText(LList.getElement(commonTags, i));
            adjustViewGroup.addView(resultView);
        }
        // The group is hidden only when both lists are empty; for example, two other tags and no
        // common tags give two chips and a visible group.
        adjustViewGroup.setVisibility(otherCount + commonCount == 0 ? View.GONE : View.VISIBLE);
    }
}
