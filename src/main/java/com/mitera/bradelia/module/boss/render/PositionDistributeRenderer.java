/*
 * Renders a card with a title, a subtitle and a tabbed pager of zero, one or two tabs. The finance
 * section becomes a column-chart fragment and the city section becomes a circle-card fragment.
 * Each is added only when it is present. Tab titles and fragments come from two helpers that check
 * the same fields in the same order, so entry i of each list belongs to the same tab. The tabs are
 * rebuilt with new fragments on every bind, using the fragment manager carried by the model.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.PositionDistributeItemModel;
import com.mitera.bradelia.module.boss.fragment.HunterCircleCardFragment;
import com.mitera.bradelia.module.boss.fragment.HunterColumnCardFragment;
import com.mitera.bradelia.module.boss.views.HunterTabView;

import java.util.ArrayList;
import java.util.List;

public class PositionDistributeRenderer extends AbsTrendRenderer {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<PositionDistributeItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_hunter_position_distribute, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel object) {
        return object instanceof PositionDistributeItemModel;
    }

    /**
     * The renderer passes null for both context and listener. The holder needs neither, because
     * inflate and the model supply everything.
     */
    protected PositionDistributeRenderer() {
        super(null, null);
    }

    private class Holder extends AbsHolder<PositionDistributeItemModel> {

        private TextView titleView;
        private TextView subTitleView;

        private HunterTabView tabView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mPositionTitle);
            subTitleView = itemView.findViewById(R.id.mPositionSubTitle);
            tabView = itemView.findViewById(R.id.mTabContainer);
            // The pager is set up once per holder with the fixed resource id
            // hunter_position_distribute. bind then only replaces the tabs.
            tabView.initViewPager(R.id.hunter_position_distribute);
        }

        @Override
        public void bind(PositionDistributeItemModel data) {
            super.bind(data);
            titleView.setText(data.title);
            subTitleView.setText(data.subTitle);

            // New fragment instances are built on each bind and handed over with the model's own
            // fragmentManager. The titles list must stay the same length and order as the
            // fragments list.
            tabView.setTabs(data.fragmentManager, buildTabFragments(data), buildTabTitles(data));
        }

        /**
         * Finance comes first and city second, matching buildTabFragments. For example, with only
         * the city section set, the result is one title and one circle fragment. With neither set,
         * both lists are empty.
         */
        private List<String> buildTabTitles(PositionDistributeItemModel data) {
            List<String> tabTitles = new ArrayList<>();

            if (data.financeDistribute != null) {
                tabTitles.add(data.financeDistribute.tabName);
            }

            if (data.cityDistribute != null) {
                tabTitles.add(data.cityDistribute.tabName);
            }

            return tabTitles;
        }

        /**
         * Builds the fragments in the same order and under the same null checks as buildTabTitles.
         * The finance section supplies its column values and the city section supplies its
         * circle-view bean.
         */
        private List<Fragment> buildTabFragments(PositionDistributeItemModel data) {
            List<Fragment> fragments = new ArrayList<>();

            if (data.financeDistribute != null) {
                fragments.add(HunterColumnCardFragment.newInstance(data.financeDistribute.columnValueList));
            }

            if (data.cityDistribute != null) {
                fragments.add(HunterCircleCardFragment.newInstance(data.cityDistribute.cardCircleViewBean));
            }

            return fragments;
        }
    }
}
