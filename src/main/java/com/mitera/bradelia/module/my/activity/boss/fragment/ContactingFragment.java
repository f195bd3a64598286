/*
 * Loads the cards of BossGetGeeFor7DaysRequest once, when the view is created, and keeps only
 * those whose contacting flag is true, each relabelled with this tab's fixed text. There is no
 * paging or pull-to-refresh. The list changes only on the single response or when a card is
 * disliked. A response flows through fillContactingCards, refreshAdapter and refreshEmptyState in
 * that order, all sharing cardList. As an InterestTab it also builds its own tab view and restyles
 * it on selection.
 */
package com.mitera.bradelia.module.my.activity.boss.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.boss.InterestTab;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetGeeFor7DaysRequest;
import net.bradelia.api.BossGetGeekListByTagResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.statelayout.StateLayoutManager;

public class ContactingFragment extends BaseFragment implements InterestTab {

    /**
     * Final list handed to the adapter. It is cleared and refilled in place only.
     */
    private final List<ServerGeekCardBean> cardList = new ArrayList<>();
    private ListView listView;
    private StateLayoutManager stateLayout;

    private MTextView tabName;
    private View divider;
    private GeekCardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interest_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        requestList();
    }

    private void initViews(View view) {
        this.listView = view.findViewById(R.id.mRecycleView);
        // The state layout wraps the list view itself, as this screen has no refresh layout.
        this.stateLayout = new StateLayoutManager(getContext(), this.listView);
    }

    /**
     * Unlike the paged tab, this checks the list on every call, so removing the last card switches
     * to the empty scene.
     */
    private void refreshEmptyState() {
        if (LList.isEmpty(cardList)) {
            stateLayout.showEmpty();
        } else {
            stateLayout.removeScene();
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new GeekCardAdapter(activity);
            adapter.setData(cardList);
            // Dislike removes the card from the local list, then refreshes the adapter and empty
            // state.
            adapter.setDislikeListener(this::removeCard);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(cardList);
            adapter.notifyDataSetChanged();
        }
    }

    private void removeCard(ServerGeekCardBean card) {
        cardList.remove(card);
        refreshAdapter();
        refreshEmptyState();
    }

    private void requestList() {
        BossGetGeeFor7DaysRequest request = new BossGetGeeFor7DaysRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossGetGeekListByTagResponse> result) {
                BossGetGeekListByTagResponse response = result.value;
                // A null body changes nothing on screen.
                if (response == null) {
                    return;
                }

                // The list is filled before the adapter and empty state read it.
                fillContactingCards(response);
                refreshAdapter();
                refreshEmptyState();
            }

            // Nothing to finish here, as no refresh or load-more animation runs.
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // Only a message is shown; the list keeps what it had.
                T.ss(error.getErrorReason());
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Keeps only cards marked contacting. Example: 5 cards, 2 of them contacting, leaves a list of
     * 2. A null card list returns before the clear, so earlier cards stay.
     */
    private void fillContactingCards(BossGetGeekListByTagResponse response) {
        List<ServerGeekCardBean> cards = response.cardList;
        if (cards == null) {
            return;
        }
        cardList.clear();
        for (ServerGeekCardBean card : cards) {
            // Null entries in the response are skipped.
            if (card == null) continue;
            if (card.contacting) {
                // The label overwrites the card's actionDateDesc in place.
                card.actionDateDesc = "沟通中";
                cardList.add(card);
            }
        }
    }

    @Override
    public View createTabView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_interest_tab_item, null);
        // Stored for setTabSelected, which does nothing until this has run.
        tabName = view.findViewById(R.id.mName);
        tabName.setText("沟通中");
        divider = view.findViewById(R.id.mDivider);
        return view;
    }

    @Override
    public void setTabSelected(boolean select) {
        if (tabName == null) {
            return;
        }
        if (divider == null) {
            return;
        }
        // Selected shows the divider and bold text. Unselected hides the divider with INVISIBLE,
        // so the tab keeps its layout space.
        if (select) {
            tabName.getPaint().setFakeBoldText(true);
            divider.setVisibility(View.VISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabName.getPaint().setFakeBoldText(false);
            divider.setVisibility(View.INVISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
