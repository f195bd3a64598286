/*
 * Shows the announcement panel of the boss preview screen. onCreateView inflates the layout and
 * initViews wraps the list and "look all" views in an AnnouncementPresenter, then subscribes to
 * inputStateLiveData of BossPreviewViewModel, which is obtained from the host activity in the same
 * way as in the other preview fragments. Each InputStateEvent is handed unchanged to the
 * presenter's bindAnnouncement.
 */
package com.mitera.bradelia.live.boss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.AnnouncementPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.AnnouncementViews;

public class PreviewAnnouncementFragment extends BaseFragment {
    private AnnouncementPresenter presenter;
    private BossPreviewViewModel viewModel;

    /**
     * Stores the Bundle with setArguments so a fragment recreated by the system receives the same
     * arguments.
     */
    public static PreviewAnnouncementFragment newInstance(Bundle arguments) {
        PreviewAnnouncementFragment fragment = new PreviewAnnouncementFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.layout.live_fragment_announcement, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View parent) {
        // The cast needs the inherited activity field to hold a FragmentActivity; any other host
        // makes it throw ClassCastException.
        viewModel = BossPreviewViewModel.obtain((FragmentActivity) activity);
        presenter = new AnnouncementPresenter(new AnnouncementViews(parent,
                parent.findViewById(LiveResources.id.announcement_list),
                parent.findViewById(LiveResources.id.tv_announcement_look_all)));

        // Observed with the view lifecycle as owner, so updates stop when this view is destroyed;
        // the presenter must exist before the first event arrives.
        viewModel.inputStateLiveData.observe(getViewLifecycleOwner(), this::onAnnouncementChanged);
    }

    /**
     * LiveData calls this on the main thread for each new value, and also once with the latest
     * value if one was posted before the view lifecycle became active.
     */
    private void onAnnouncementChanged(InputStateEvent event) {
        presenter.bindAnnouncement(event);
    }
}
