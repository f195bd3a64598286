/*
 * Paged list of blue-collar live rooms. load asks BlueCollarViewModel for a page and records it as
 * loadingPage; roomListLiveData then delivers the response to showRooms, and loadCompleteLiveData
 * clears the loading flag. Scrolling down to the bottom asks for page + 1 while hasMore is true
 * and no load is running. showRooms commits loadingPage to page, replaces the list for page 1 and
 * appends for later pages. A tap on the reserve button subscribes, and a tap on any other child
 * view opens the room by liveRecordId.
 */
package com.mitera.bradelia.live.bluecollar.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.adapter.BlueCollarLiveListAdapter;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.BlueCollarViewModel;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.response.BlueCollarLiveRoomListResponse;

/**
 * 蓝领直播招聘列表：分页取直播间，点直播间进入观看，点预约按钮预约
 */
public class BlueCollarLiveOnlineFragment extends Fragment {

    private BlueCollarViewModel viewModel;
    private BlueCollarLiveListAdapter adapter;
    /**
     * Last page actually shown. loadingPage is the page requested and becomes page only when a new
     * response arrives, so a request that delivers nothing leaves page unchanged.
     */
    private int page = 1;
    private int loadingPage = 1;
    private boolean hasMore;
    private boolean loading;
    /**
     * Last response passed to showRooms, compared by reference to spot a repeat emission of the
     * same object.
     */
    private BlueCollarLiveRoomListResponse shown;

    public static BlueCollarLiveOnlineFragment newInstance() {
        return new BlueCollarLiveOnlineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LiveResources.LayoutRes.live_fragment_bluecollar_live_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(LiveResources.IdRes.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlueCollarLiveListAdapter();
        adapter.setOnItemChildClickListener((a, v, position) -> {
            ServerBlueCollarLiveRoomBean room = (ServerBlueCollarLiveRoomBean) adapter.getItem(position);
            if (room == null) {
                return;
            }
            if (v.getId() == LiveResources.IdRes.btn_reserve) {
                viewModel.subscribeIfNeeded(room);
            } else {
                LiveRouter.openBlueCollarAudience(getActivity(), room.liveRecordId);
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 skips upward scrolls and layout passes, and canScrollVertically(1) being
                // false means the list is at its bottom. For example, with page 2 shown, reaching
                // the end loads page 3.
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(page + 1);
                }
            }
        });

        viewModel = BlueCollarViewModel.of(requireActivity());
        viewModel.roomListLiveData.observe(getViewLifecycleOwner(), this::showRooms);
        viewModel.loadCompleteLiveData.observe(getViewLifecycleOwner(), done -> loading = false);
        load(1);
    }

    private void load(int p) {
        loading = true;
        loadingPage = p;
        viewModel.loadRoomList(p);
    }

    private void showRooms(BlueCollarLiveRoomListResponse response) {
        // 预约后同一页再发一次，只刷新
        if (response == shown) {
            adapter.notifyDataSetChanged();
            return;
        }
        shown = response;
        // For example, after load(3) loadingPage is 3, so a new response sets page to 3 and is
        // appended.
        page = loadingPage;
        hasMore = response.hasMore;
        if (page == 1) {
            // Page 1 replaces the list even when liveRoomList is null; for later pages, a null
            // list adds nothing.
            adapter.setNewData(response.liveRoomList);
        } else if (response.liveRoomList != null) {
            adapter.addData(response.liveRoomList);
        }
    }
}
