/*
 * Renders a horizontally paged group of cards for CardListModel items. Each bind builds one
 * GetCardGroupFragment per card, each carrying its card as a serializable bundle entry. It then
 * installs a new pager adapter over them using the hosting BaseActivity's fragment manager. A page
 * change listener records an exposure event for the selected card. A fragment reporting a concern
 * result of 1 removes its card from the model list and notifies the adapter.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetCardGroupViewPagerAdapter;
import com.mitera.bradelia.get.adapter.model.CardListModel;
import com.mitera.bradelia.get.net.bean.CardListBean;
import com.mitera.bradelia.get.widget.card.IndicatorView;
import com.mitera.bradelia.get.widget.fragments.GetCardGroupFragment;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardGroupRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof CardListModel;
    }


    public CardGroupRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        View itemView = inflate(GetResources.LayoutRes.get_item_card_group, parent, false);
        return new Holder(itemView, (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<CardListModel> {
        private final FeedActionListener adapter;

        private final ViewPager viewPager;
        private final IndicatorView indicatorView;
        /**
         * One listener instance per holder, so bind can remove and re-add it without registering
         * duplicates.
         */
        private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards page events that arrive before a model is bound.
                if (getModel() == null) {
                    return;
                }
                // A null element skips the event; otherwise it sends the card id, the fixed
                // explore label, the lid and the question id.
                CardListBean bean = LList.getElement(getModel().cardList, position);
                if (bean != null) {
                    AnalyticsTracker.create().setAction("get-feedcard-expose")
                            .put("p", bean.voteCardId)
                            .put("p2", "explore")
                            .put("p4", bean.lid)
                            .put("p6", bean.questionId)
                            .send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        public Holder(View itemView, FeedActionListener adapter) {
            super(itemView);
            viewPager = (ViewPager) findView(GetResources.IdRes.vp_card_group);
            indicatorView = (IndicatorView) findView(GetResources.IdRes.iv_card_group);
            this.adapter = adapter;
        }

        @Override
        public void bind(CardListModel model) {
            super.bind(model);
            // The pages need a fragment manager, so contexts that are not a BaseActivity get
            // nothing beyond the base binding.
            if (!(getContext() instanceof BaseActivity)) {
                return;
            }
            final List<CardListBean> cards = model.cardList;
            // cards is the model's own list reference, so the removal below changes the model
            // itself.
            int cardCount = LList.getCount(cards);

            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < cardCount; i++) {
                Bundle bundle = new Bundle();
                CardListBean card = LList.getElement(cards, i);
                bundle.putSerializable("CARD_DATA", (Serializable) card);
                GetCardGroupFragment cardGroupFragment = GetCardGroupFragment.newInstance(bundle);
                // The loop index is copied into a final local so the listener removes the card at
                // the position it was created for.
                final int position = i;
                cardGroupFragment.setConcernListener(new GetCardGroupFragment.ConcernListener() {
                    @Override
                    public void onConcernResult(int result) {
                        // Only result 1 with an adapter present deletes the card and notifies the
                        // adapter with this holder.
                        if (result == 1) {
                            if (adapter != null) {
                                LList.delElement(cards, position);
                                adapter.onHolderAttached(Holder.this);
                            }
                        }
                    }
                });
                fragments.add(cardGroupFragment);
            }
            // Offsets the pager's view id by the adapter position so pagers in different rows get
            // distinct ids.
            viewPager.setId(GetResources.IdRes.get_card_group_id + getAdapterPosition());
            // An empty list hides both pager and indicator, but the pager still receives an empty
            // adapter below.
            if (cardCount == 0) {
                viewPager.setVisibility(View.GONE);
                indicatorView.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
            }
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
            GetCardGroupViewPagerAdapter cardGroupViewPagerAdapter = new GetCardGroupViewPagerAdapter(fragmentManager, fragments);
            // Pages are spaced 10 dp apart, converted to pixels, and up to three pages on each
            // side of the current one stay loaded.
            viewPager.setPageMargin(Scale.dip2px(getContext(), 10));
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(cardGroupViewPagerAdapter);
            // The indicator is attached starting at page 0, and the pager is reset to the first
            // page only when cards exist.
            indicatorView.attach(viewPager, 0);
            if (cardCount > 0) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
