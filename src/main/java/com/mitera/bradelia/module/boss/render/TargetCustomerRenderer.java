/*
 * Renders a card with a title, a subtitle and one tab for each entry of the model's columnList.
 * Each tab is a column-chart fragment built from that entry's values. Titles and fragments come
 * from the same list in the same iteration order, so their positions always match. The tabs are
 * rebuilt on every bind with the model's fragment manager.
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
import com.mitera.bradelia.module.boss.entity.TargetCustomerItemModel;
import com.mitera.bradelia.module.boss.fragment.HunterColumnCardFragment;
import com.mitera.bradelia.module.boss.views.HunterTabView;

import java.util.ArrayList;
import java.util.List;

public class TargetCustomerRenderer extends AbsTrendRenderer {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<TargetCustomerItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.view_target_customer, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel object) {
        return object instanceof TargetCustomerItemModel;
    }

    /**
     * This renderer is built with null context and listener. The holder needs neither.
     */
    protected TargetCustomerRenderer() {
        super(null, null);
    }

    private class Holder extends AbsHolder<TargetCustomerItemModel> {

        private HunterTabView tabView;

        private TextView subTitleView;

        private TextView titleView;

        public Holder(View itemView) {
            super(itemView);

            tabView = itemView.findViewById(R.id.mServiceTabContainer);
            subTitleView = itemView.findViewById(R.id.mHunterSubTitle);
            titleView = itemView.findViewById(R.id.mHunterTitle);

            // The pager gets the fixed resource id hunter_service, once per holder.
            tabView.initViewPager(R.id.hunter_service);
        }

        @Override
        public void bind(TargetCustomerItemModel data) {
            super.bind(data);
            // columnList must not be null, because the for-each loops in both helpers would throw
            // NullPointerException. An empty list gives a pager with no tabs.
            tabView.setTabs(data.fragmentManager, buildTabFragments(data.columnList), buildTabTitles(data.columnList));

            titleView.setText(data.title);
            subTitleView.setText(data.subTitle);
        }

        /**
         * Collects one tab name per bean, in list order. For example, three beans give three
         * titles at positions 0, 1 and 2.
         */
        private List<String> buildTabTitles(List<TargetCustomerItemModel.HunterColumnCardItemBean> data) {
            List<String> tabTitles = new ArrayList<>();

            for (TargetCustomerItemModel.HunterColumnCardItemBean bean : data) {
                tabTitles.add(bean.tabName);
            }
            return tabTitles;
        }

        /**
         * Builds one column-chart fragment per bean, in the same order as buildTabTitles, so
         * fragment i goes with title i.
         */
        private List<Fragment> buildTabFragments(List<TargetCustomerItemModel.HunterColumnCardItemBean> data) {
            List<Fragment> fragments = new ArrayList<>();

            for (TargetCustomerItemModel.HunterColumnCardItemBean bean : data) {
                fragments.add(HunterColumnCardFragment.newInstance(bean.columnValueList));
            }

            return fragments;
        }
    }
}
