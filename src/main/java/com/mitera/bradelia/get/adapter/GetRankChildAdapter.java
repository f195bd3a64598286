/*
 * Binds ranking rows through BaseQuickAdapter with the get_item_rank_user layout: rank number,
 * avatar, name, and a subtitle built from the high-quality answer count and the like count.
 * Tapping a row opens the geek or boss home page, depending on the item's type, and then reports
 * the click to ItemActionListener. Every bind also reports the item as exposed. fromType is passed
 * unchanged to both home-page launchers.
 */
package com.mitera.bradelia.get.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.get.net.bean.TopCardListBean;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;

/**
 * 牛人榜 / Boss 榜：名次、头像、名字、优质回答与获赞；点一行打开其主页
 */
public class GetRankChildAdapter extends BaseQuickAdapter<TopCardListBean, BaseViewHolder> {

    /**
     * Callbacks for exposure and click. The listener must be non-null, because convert calls it
     * with no check.
     */
    public interface ItemActionListener {
        void onItemExposed(TopCardListBean item);

        void onItemClicked(TopCardListBean item);
    }

    private final int fromType;
    private final ItemActionListener listener;

    public GetRankChildAdapter(int fromType, ItemActionListener listener) {
        super(R.layout.get_item_rank_user);
        this.fromType = fromType;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopCardListBean item) {
        helper.setText(R.id.get_rank_user_index, String.valueOf(item.rank));
        // Avatar and name are set only when userInfo is present.
        if (item.userInfo != null) {
            ((SimpleDraweeView) helper.getView(R.id.get_rank_user_avatar)).setImageURI(item.userInfo.avatar);
            helper.setText(R.id.get_rank_user_name, item.userInfo.title);
        }
        // Both counts go through GetTextUtils.formatCount and fill the placeholders of
        // get_rank_subtitle in order: high-quality count first, then like count.
        helper.setText(R.id.get_rank_user_info, helper.itemView.getContext().getString(R.string.get_rank_subtitle,
                GetTextUtils.formatCount(item.highQualityCount, "0"), GetTextUtils.formatCount(item.likeCount, "0")));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item that is neither geek nor boss opens nothing but still reports the click.
                if (item.isGeek()) {
                    GeekHomePageLauncher.openGeekHomeWithSecurity(v.getContext(), item.userId, item.securityId, 1, fromType);
                } else if (item.isBoss()) {
                    BossHomeManager.openBossHomePage(v.getContext(), item.userId, item.securityId, "问答", fromType);
                }
                listener.onItemClicked(item);
            }
        });
        // This runs on every bind, so a row scrolled back into view is reported as exposed again.
        listener.onItemExposed(item);
    }
}
