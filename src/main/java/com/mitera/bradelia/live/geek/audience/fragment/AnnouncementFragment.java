/*
 * Shows the live room's announcement area. When its view is built, the fragment wraps the
 * announcement list and the look-all text in an AnnouncementViews and hands them to an
 * AnnouncementPresenter. It then forwards every noticeData value from the AudienceViewModel to
 * that presenter.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.AnnouncementPresenter;
import com.mitera.bradelia.live.geek.audience.mvp.view.AnnouncementViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;

public class AnnouncementFragment extends BaseFragment {

    private AudienceViewModel viewModel;
    private AnnouncementPresenter announcementPresenter;

    /**
     * The arguments are attached to the fragment but are not read by this class.
     */
    public static AnnouncementFragment newInstance(Bundle args) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LiveResources.layout.live_fragment_announcement, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // The inherited activity field must be a FragmentActivity, or this cast throws.
        viewModel = AudienceViewModel.getInstance((FragmentActivity) activity);
        AnnouncementViews views = new AnnouncementViews(rootView,
                rootView.findViewById(LiveResources.id.announcement_list),
                rootView.findViewById(LiveResources.id.tv_announcement_look_all));
        announcementPresenter = new AnnouncementPresenter(views);
        // The fragment itself is the lifecycle owner here, not its view, so the observer stays
        // registered until the fragment is destroyed; each value, including null, reaches
        // bindAnnouncement.
        viewModel.noticeData.observe(this, evt -> showAnnouncement(evt));
    }

    private void showAnnouncement(InputStateEvent evt) {
        announcementPresenter.bindAnnouncement(evt);
    }
}
