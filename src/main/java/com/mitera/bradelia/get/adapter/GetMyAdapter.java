/*
 * Renders a mixed list with two view types: type 0 is a profile header and type 1 is a plain text
 * row. Each bind picks a branch from the holder's view type and then checks the model's class. A
 * model whose class doesn't match its type is skipped, and its row keeps whatever a recycled view
 * last showed. Clicks on the edit-info view and the row parent are only registered as child
 * clicks; handling them is left to whoever listens for child clicks on this adapter.
 */
package com.mitera.bradelia.get.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.ItemTypeModel;
import com.mitera.bradelia.get.adapter.model.TextItemModel;
import com.mitera.bradelia.get.adapter.model.UserItemModel;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.user.GetUserBean;

public class GetMyAdapter extends BaseMultiItemQuickAdapter<ItemTypeModel, BaseViewHolder> {

    public GetMyAdapter(List<ItemTypeModel> data) {
        super(data);
        addItemType(0, GetResources.LayoutRes.get_item_my_head);
        addItemType(1, GetResources.LayoutRes.get_item_normal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemTypeModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final ItemTypeModel typeModel) {
        int type = helper.getItemViewType();

        if (type == 0) {
            if (typeModel instanceof UserItemModel) {
                bindUserItem(helper, (UserItemModel) typeModel);
            }
        } else if (type == 1){
            if (typeModel instanceof TextItemModel) {
                bindTextItem(helper, (TextItemModel) typeModel);
            }
        }
    }

    /**
     * Visibility flags come straight from the model: the divider line shows when expanded and the
     * red dot when selected.
     */
    private void bindTextItem(BaseViewHolder helper, TextItemModel item) {
        helper.setText(GetResources.IdRes.tv_get_item_title, item.title)
                .setText(GetResources.IdRes.tv_get_item_subtitle, item.content)
                .setGone(GetResources.IdRes.tv_get_item_line, item.expanded)
                .addOnClickListener(GetResources.IdRes.item_parent)
                .setGone(GetResources.IdRes.v_red_dot, item.selected);
    }

    private void bindUserItem(BaseViewHolder helper, UserItemModel item) {
        // The four counters are set before the user check, so they refresh even when item.user is
        // null; each goes through GetTextUtils.formatCount with "0" as its second argument.
        helper.setText(GetResources.IdRes.tv_my_tab_1, GetTextUtils.formatCount(item.commentCount, "0"))
                .setText(GetResources.IdRes.tv_my_tab_2, GetTextUtils.formatCount(item.shareCount, "0"))
                .setText(GetResources.IdRes.tv_my_tab_3, GetTextUtils.formatCount(item.viewCount, "0"))
                .setText(GetResources.IdRes.tv_my_tab_4, GetTextUtils.formatCount(item.likeCount, "0"));

        GetUserBean user = item.user;
        // With no user, the nickname, subtitle, badges and avatar are left untouched and keep any
        // recycled content.
        if (user != null) {

            // A ten-character title "ABCDEFGHIJ" becomes "ABCDEFGH...", an eight-character one is
            // kept whole, and a null or empty title becomes "".
            String title = LText.isEmptyOrNull(user.title) ? "" : user.title.length() > 8 ? user.title.substring(0, 8) + "..." : user.title;   // 超过8个字就加省略号
            helper.setText(GetResources.IdRes.tv_item_my_nick, title)
                    .setText(GetResources.IdRes.tv_item_my_profession, user.subTitle)
                    .setGone(GetResources.IdRes.iv_item_vip, user.isCertificated == 1)
                    .setGone(GetResources.IdRes.iv_item_my_recruit, false)
                    .addOnClickListener(GetResources.IdRes.v_edit_info);

            TextView tv = helper.getView(GetResources.IdRes.tv_item_my_nick);
            // Only boss accounts vary the nickname size: 24 when isRecruit is 1, else 18; every
            // other account gets 24.
            if (UserManager.isBoss()) {
                tv.setTextSize(user.isRecruit == 1 ? 24f : 18f);
            } else {
                tv.setTextSize(24f);
            }


            SimpleDraweeView sdv = helper.getView(GetResources.IdRes.sdv_item_my_head);
            sdv.setImageURI(user.avatar);
        }
    }
}
