/*
 * Shows a bottom sheet of colleague cards that page horizontally, with a homepage button tied to
 * the card that is showing. newInstance packs the list and the starting index into the arguments.
 * onViewCreated reads them back, builds a snapping horizontal RecyclerView and opens it at that
 * index. A scroll listener keeps the position field and the button in step with the first fully
 * visible card, and bindHomepageButton decides for each card whether the button shows and where it
 * leads.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.module.boss.adapter.ColleagueInfoAdapter;
import com.mitera.bradelia.views.IndicatorView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

public class ColleagueInfoFragment extends BaseBottomSheetFragment {
    /**
     * Read from the arguments in onViewCreated. The same list backs the adapter and the scroll
     * listener's lookups, so their indices match.
     */
    private List<ColleagueBean> colleagueBeans;
    /**
     * The starting card index, later overwritten with the card most recently scrolled fully into
     * view.
     */
    private int position;

    private MButton homepageButton;
    private RecyclerView recyclerView;
    private ColleagueInfoAdapter adapter;

    public static ColleagueInfoFragment newInstance(List<ColleagueBean> colleagueBeans, int position) {
        ColleagueInfoFragment fragment = new ColleagueInfoFragment();
        Bundle bundle = new Bundle();
        // The cast means the caller's List must itself be Serializable, such as an ArrayList, or
        // it throws here.
        bundle.putSerializable("colleagueBeanList", (Serializable) colleagueBeans);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        fragment.setTopOffset(150);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Repeats the offset from newInstance, so it also applies when the fragment is created
        // without going through that factory. It is set before the superclass onCreate runs.
        setTopOffset(150);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_colleague_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        colleagueBeans = (List<ColleagueBean>) bundle.getSerializable("colleagueBeanList");
        position = bundle.getInt("position", 0);
        // With a missing or empty list nothing is wired, and the inflated layout is left without
        // listeners.
        if (LList.getCount(colleagueBeans) == 0) return;

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        homepageButton = view.findViewById(R.id.btn_homepage);
        bindHomepageButton(colleagueBeans.get(position));

        recyclerView = view.findViewById(R.id.recyclerView);
        // Keeps this horizontal list from dispatching nested scrolls to the sheet, so swiping
        // cards does not drag the sheet.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only a card that is fully in view counts. Mid-swipe, when no card is fully
                // visible, NO_POSITION comes back and the button keeps its current card.
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItem == RecyclerView.NO_POSITION) {
                    return;
                }
                ColleagueBean bean = colleagueBeans.get(firstVisibleItem);
                position = firstVisibleItem;
                bindHomepageButton(bean);
            }
        });
        // Snaps each fling to a single card, so after a swipe there is one fully visible card to
        // bind.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        IndicatorView indicatorView = view.findViewById(R.id.indicator_view);
        indicatorView.setRecyclerView(recyclerView);

        adapter = new ColleagueInfoAdapter(colleagueBeans);
        recyclerView.setAdapter(adapter);
        // Opens on the card from the arguments. For example, position 2 shows the third colleague
        // first.
        recyclerView.scrollToPosition(position);
    }

    private void bindHomepageButton(ColleagueBean bean) {
        // Hidden for cards whose source is 1 or whose colleaguesUserId is not positive. For
        // example, source 0 with id 0 hides the button, because a non-positive id gives the
        // homepage screen nothing to open.
        if (bean.source == 1 || bean.colleaguesUserId <= 0) {
            homepageButton.setVisibility(View.GONE);
            return;
        }
        homepageButton.setVisibility(View.VISIBLE);
        // The listener is replaced on each rebind, so a click hides the sheet and opens the
        // homepage of the card bound last.
        homepageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
                BossHomePageActivity3.start(getActivity(), bean.colleaguesUserId);
            }
        });
    }
}
