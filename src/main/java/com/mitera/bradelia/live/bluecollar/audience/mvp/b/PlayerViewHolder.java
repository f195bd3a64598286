/*
 * Manages the video area of the audience screen. It lazily inflates a player layout from a
 * ViewStub, maps slot positions and device ids to LivePlaceHolderView slots, and attaches
 * SurfaceViews to them. setupPlayers chooses the layout and the ordered slot ids, and it has to
 * run before getPlayerView first inflates the stub. Slot lookups then turn an index into a view id
 * and cache the view found in holdersByIndex. Device bindings go into holdersByUid, so later
 * surface, error and unbind calls can find a slot by device id alone.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.mitera.bradelia.live.net.response.IndexQueryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * viewholder
 * 设备渲染控制中心
 * 缩放控制，状态控制
 */
public class PlayerViewHolder implements BaseView {
    private List<Integer> viewIds = new ArrayList<>();//按顺序排列的占位view id
    private View playerView;
    private Map<Integer, LivePlaceHolderView> holdersByIndex = new HashMap<>();//order与view的关系
    private Map<String, LivePlaceHolderView> holdersByUid = new HashMap<>();//uid与view的关系
    private View rootView;
    private float scale = 1;//缩放因子

    private View finishView;

    public PlayerViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getFinishView() {
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
        // inflated view is cached and the stub is not looked up again.
        if (null == finishView) {
            ViewStub telStub = rootView.findViewById(R.id.finish_parent);
            finishView = telStub.inflate();
        }
        return finishView;
    }

    public void hideFinish() {
        // Before the first getFinishView call nothing has been inflated, so this does nothing.
        if (null != finishView) {
            finishView.setVisibility(View.GONE);
        }
    }

    public void hidePlayer() {
        if (null != playerView) {
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only while the player layout is not yet inflated. Once playerView exists, the
     * layout and slot list are fixed and later speaker counts are ignored.
     */
    public void setupPlayers(int speakerCount) {
        if (playerView == null) {
            ViewStub playerStub = rootView.findViewById(R.id.live_player_placeholder);
            viewIds.clear();
            // Fewer than two speakers (0 or 1) selects the two-slot layout: index 0 is the anchor
            // and index 1 is the bluecollar slot. Two or more speakers selects three slots, with
            // the recruiter slot at index 1 and bluecollar at index 2.
            if (speakerCount < 2) {
                playerStub.setLayoutResource(R.layout.live_bluecollar_audience_1v1_layout);
                viewIds.add(R.id.live_audience_anchor);
                viewIds.add(R.id.live_audience_bluecollar);
                scale = 1;
            } else {
                playerStub.setLayoutResource(R.layout.live_bluecollar_audience_1v2_layout);
                viewIds.add(R.id.live_audience_anchor);
                viewIds.add(R.id.live_audience_recruiter);
                viewIds.add(R.id.live_audience_bluecollar);
                float width = App.get().getDisplayWidth();
                // Ratio of root height to display width. For example, a 1080 px wide display with
                // a 720 px tall root gives 0.667. If the root has not been laid out yet, getHeight
                // returns 0 and so does the scale.
                scale = getRootView().getHeight() / width;
            }
        }
    }

    public void applyScale(int speakerCount) {
        // Each slot from index 0 to viewIds.size()-1 gets the stored scale capped at 1. A ratio
        // above 1 therefore leaves the slots at full size.
        for (int i = 0; i < viewIds.size(); i++) {
            LivePlaceHolderView holderView = getHolderByIndex(i);
            holderView.setScale(Math.min(scale, 1.0F));
        }
    }

    public View getPlayerView() {
        // Inflates whatever layout setupPlayers set on the stub. If setupPlayers has not run, the
        // stub's default layout is used and viewIds is empty, so no slot can be resolved.
        if (playerView == null) {
            ViewStub playerStub = rootView.findViewById(R.id.live_player_placeholder);
            playerView = playerStub.inflate();
        }
        return playerView;
    }

    public void bindPlayerByResponse(IndexQueryResponse indexInfo, String deviceId, SurfaceView surfaceView) {
        // Picks the slot by the index carried in the response. The device is recorded against that
        // slot even when surfaceView is null.
        LivePlaceHolderView viewGroup = getHolderByIndex(indexInfo.index);
        if (viewGroup != null) {
            holdersByUid.put(deviceId, viewGroup);
            viewGroup.setRenderView(surfaceView);
        }
    }

    public void bindPlayerByUid(int index, String deviceId, SurfaceView surfaceView) {
        // Same as bindPlayerByResponse but with the index passed in directly. An index with no
        // slot leaves holdersByUid unchanged.
        LivePlaceHolderView viewGroup = getHolderByIndex(index);
        if (viewGroup != null) {
            holdersByUid.put(deviceId, viewGroup);
            viewGroup.setRenderView(surfaceView);
        }
    }

    public void setLiveStyle(int index, int role) {
        LivePlaceHolderView placeHolderView = getHolderByIndex(index);
        if (placeHolderView != null) {
            // Role codes map to slot styles as 3→0, 1→2 and 2→1. Any other role leaves the slot's
            // style as it was.
            if (role == 3) {
                placeHolderView.setLiveStyle(0);
            } else if (role == 1) {
                placeHolderView.setLiveStyle(2);
            } else if (role == 2) {
                placeHolderView.setLiveStyle(1);
            }
        }
    }

    public void bindSurface(String deviceId, SurfaceView view) {
        // Default unbind behaviour: passing a null view also drops the device's slot mapping.
        bindSurfaceWithReset(deviceId, view, true);
    }

    public void bindSurfaceWithReset(String deviceId, SurfaceView view, boolean reset) {
        LivePlaceHolderView viewGroup = getHolderByUid(deviceId);
        if (viewGroup != null) {
            // With reset false, a null view clears the slot's surface but keeps the mapping, so a
            // later bind for the same device finds the same slot.
            if (reset && view == null) holdersByUid.remove(deviceId);
            viewGroup.setRenderView(view);
        }
    }

    public LivePlaceHolderView getHolderByUid(String deviceId) {
        return holdersByUid.get(deviceId);
    }

    /**
     * An error for a device with no bound slot is dropped silently.
     */
    public void setErrorForUid(String deviceId, String deviceError) {
        LivePlaceHolderView holderView = getHolderByUid(deviceId);
        if (holderView != null) {
            holderView.setError(deviceError);
        }
    }

    public LivePlaceHolderView getHolder(int order) {
        // order 2 对应最后一个占位view
        int index = order == 2 ? viewIds.size() - 1 : order;
        // For example, order 2 gives index 2 in the three-slot layout and index 1 in the two-slot
        // layout. Orders 0 and 1 pass through unchanged.
        return getHolderByIndex(index);
    }

    private LivePlaceHolderView getHolderByIndex(int index) {
        LivePlaceHolderView viewGroup = holdersByIndex.get(index);
        // Only views that are found get cached, so a failed lookup is retried on the next call.
        // Indexes at or beyond viewIds.size() return null without inflating anything, and the
        // index must not be negative.
        if (viewGroup == null && index < viewIds.size()) {
            int viewId = viewIds.get(index);
            viewGroup = findHolderView(viewId);
            if (viewGroup != null) {
                // Entries stay in this map once stored, because nothing in this class removes
                // them.
                holdersByIndex.put(index, viewGroup);
            }
        }
        return viewGroup;
    }

    private LivePlaceHolderView findHolderView(int viewId) {
        // Going through getPlayerView means the first slot lookup also inflates the player layout.
        return getPlayerView().findViewById(viewId);
    }

    public void setStageApply(int stage) {
        LivePlaceHolderView holderView = getHolder(2);
        if (holderView != null) {
            // The last slot's apply state is switched on only when stage is 2; any other value
            // switches it off.
            holderView.setStageApply(stage == 2);
        }
    }

}
