/*
 * Renders a today's-hot list of at most five rows from TodayHotBean items in the
 * get_item_today_hot layout. Each row shows a rank icon picked by row position, plus a title, a
 * tag, a participant count and a divider.
 */
package com.mitera.bradelia.get.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.TodayHotBean;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class GetTodayHotAdapter extends BaseRvAdapter<TodayHotBean> {

    /**
     * One rank icon per possible row, indexed by adapter position; its five entries match the
     * five-row cap in getItemCount.
     */
    int[] iconIds = {R.drawable.get_icon_hot_01,
            R.drawable.get_icon_hot_02,
            R.drawable.get_icon_hot_03,
            R.drawable.get_icon_hot_04,
            R.drawable.get_icon_hot_05};

    public GetTodayHotAdapter(@Nullable List<TodayHotBean> data) {
        super(R.layout.get_item_today_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayHotBean item) {
        fillHotItem(helper, item);
    }

    protected void fillHotItem(BaseViewHolder helper, TodayHotBean item) {
        // The icon lookup relies on the position staying below five, which the getItemCount cap
        // ensures. The divider is visible on every row except the last: with three items, rows 0
        // and 1 show it and row 2 hides it.
        helper.setImageDrawable(R.id.tv_today_hot_index, ContextCompat.getDrawable(mContext, iconIds[helper.getAdapterPosition()]))
                .setGone(R.id.v_today_hot_diver, helper.getAdapterPosition() != getItemCount() - 1)
                .setText(R.id.tv_today_hot_title, item.title)
                .setText(R.id.tv_today_hot_tag, item.tag)
                .setText(R.id.tv_today_hot_total, item.peopleCount + "人参与")
                .setGone(R.id.tv_today_hot_total, LText.isEmptyOrNull(item.tag));
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the rows at five: with eight items only the first five are bound, and with three
        // all three are.
        return itemCount > 5 ? 5 : itemCount;
    }
}
