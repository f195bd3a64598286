/*
 * Manages the video slots of a live broadcast screen. These slots sit in a layout that is inflated
 * lazily from a ViewStub. setLiveMode or configureSlots must run before the first
 * getSlotView/getPlayerView call, because the layout choice and the list of slot ids are fixed
 * once the stub is inflated. Slot views are looked up by index and cached. When bindUser runs, the
 * slot is also indexed by user id, so that later video, error and loading updates can reach the
 * slot by uid alone. Live mode, player count and the computed scale together decide the countdown,
 * the settings button and the stage-apply state of each slot.
 */
package com.mitera.bradelia.live.bluecollar.anchor.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.AnchorRoomState;
import com.mitera.bradelia.live.bluecollar.core.BlueCollarUtils;
import com.mitera.bradelia.live.net.response.IndexQueryResponse;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.ui.popup.ZPUIPopup;
import com.lordera.ui.popup.ZPUIPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zpui.lib.ui.utils.DensityUtils;

//占位视图
public class AnchorPlaceHolderManager implements BaseView {
    private View rootView;
    private View placeHolderRoot;
    /**
     * View ids in slot order, so list position i is slot index i; in the 1v1 layout index 1 maps
     * to live_2, not live_1.
     */
    private List<Integer> slotIds = new ArrayList<>();
    /**
     * Lazily filled cache from slot index to the view found in the inflated layout.
     */
    private Map<Integer, BossLivePlaceHolderView> slotViews = new HashMap<>();
    /**
     * Slot lookup by user id; a later bindUser for the same uid overwrites the entry.
     */
    private Map<String, BossLivePlaceHolderView> userViews = new HashMap<>();
    int playerCount;
    ZPUIPopup tipPopup;
    /**
     * Height-to-width ratio used to size slot contents; stays 1 for the single-player layout.
     */
    private float scale = 1;
    int liveMode;

    public AnchorPlaceHolderManager(View base) {
        rootView = base;
    }

    public View getRootView() {
        return rootView;
    }

    public View getPlayerView() {
        // Inflates the stub on first call and caches the result, so any layout chosen afterwards
        // by configureSlots is ignored.
        if (placeHolderRoot == null) {
            ViewStub inflate = rootView.findViewById(R.id.live_player_placeholder);
            placeHolderRoot = inflate.inflate();
        }
        return placeHolderRoot;
    }

    public void hidePlayerView() {
        if (placeHolderRoot != null) {
            placeHolderRoot.setVisibility(View.GONE);
        }
    }
    // Only picks the layout; the stub is inflated later by getPlayerView()
    public void configureSlots(int playerCount) {
        this.playerCount = playerCount;
        // Once inflated, neither the layout nor slotIds change, so calling this later does
        // nothing.
        if (placeHolderRoot == null) {
            ViewStub inflate = rootView.findViewById(R.id.live_player_placeholder);
            slotIds.clear();
            if (playerCount < 2) {
                inflate.setLayoutResource(R.layout.live_bluecollar_anchor_1v1_layout);
                slotIds.add(R.id.live_0);
                slotIds.add(R.id.live_2);
                scale = 1;
            } else {
                inflate.setLayoutResource(R.layout.live_bluecollar_anchor_1v2_layout);
                slotIds.add(R.id.live_0);
                slotIds.add(R.id.live_1);
                slotIds.add(R.id.live_2);
                float displayWidth = App.get().getDisplayWidth();
                // Root height over display width, e.g. 540 / 1080 gives 0.5; a root not yet laid
                // out has height 0, which gives 0.
                scale = getRootView().getHeight() / displayWidth;
            }
        }
    }
    public void updateSlots(int liveStatus) {
        for (int i = 0; i < slotIds.size(); i++) {
            BossLivePlaceHolderView slot = getSlotView(i);
            slot.setIndex(i);
            // The scale is capped at 1 and rounded to an int, so only 0 or 1 reaches the slot: 0.4
            // becomes 0 and 0.6 becomes 1.
            slot.setScale(Math.round(Math.min(scale, 1)));
            slot.setLiveStatus(liveStatus);
        }
        if (liveStatus == 0) {
            setStageApplyForLast(!AnchorRoomState.getInstance().isLiveJobActive());
        }
        if (liveStatus == 3) {
            // The countdown appears only on slot 0, and only in mode 3 or in mode 2 with a single
            // player.
            if(liveMode==3||(liveMode==2&&playerCount==1)){
                getSlotView(0).setCountDownView(true);
            }
        }
    }
    public void setLiveMode(int mode, int playerCount) {
        this.liveMode=mode;
        this.playerCount = playerCount;
        configureSlots(playerCount);
    }
    public void setLivePlaceHolderListener(BossLivePlaceHolderView.OnMoreClickListener listener){
        for (int i = 0; i < slotIds.size(); i++) {
            getSlotView(i).setOnMoreClickListener(listener);
        }
    }
    public void bindUser(IndexQueryResponse user, String uid, SurfaceView videoView){
        // user.index selects the slot; an index at or beyond the configured slot count yields
        // null, and the user is skipped.
        BossLivePlaceHolderView slot = getSlotView(user.index);
        if(slot!=null){
            slot.putAttribute("userName",user.userName);
            slot.setUid(uid);
            slot.setSettingLike(user.markStatus==1);
            userViews.put(uid,slot);
            slot.setRenderView(videoView);
            refreshSettingView(slot);
            if(BlueCollarUtils.isLiveUserId(uid)){
                showSettingTip(slot.getImgLiveSetting());
            }
        }
    }
    public void setSlotStyle(int slot,int style){
        BossLivePlaceHolderView slotView = getSlotView(slot);
        if(slotView!=null){
            // Maps the incoming style codes to slot styles: 3 to 0, 1 to 2, 2 to 1; any other
            // value leaves the slot unchanged.
            if(style==3){
                slotView.setLiveStyle(0);
            }else if (style==1){
                slotView.setLiveStyle(2);
            }else if(style==2){
                slotView.setLiveStyle(1);
            }
        }
    }
    public void bindVideo(String uid,SurfaceView videoView){
        bindVideoView(uid, videoView, true);
    }
    public void bindVideoView(String uid,SurfaceView videoView,boolean preview){
        BossLivePlaceHolderView view = getViewByUid(uid);
        if(view!=null){
            // A null preview video drops the uid mapping, but the slot itself is still cleared
            // below through setRenderView(null).
            if(preview&&videoView==null){
                userViews.remove(uid);
            }
            view.setRenderView(videoView);
            refreshSettingView(view);
        }
    }
    public BossLivePlaceHolderView getViewByUid(String uid){
        return userViews.get(uid);
    }
    private void refreshSettingView(BossLivePlaceHolderView placeHolderView){
        // This can only hide the settings view, in mode 2 with two players on a style-0 slot; it
        // never shows it again.
        if (liveMode==3) return;
        if(liveMode==2&&playerCount==2&&placeHolderView.getLiveStyle()==0){
            placeHolderView.setSettingView(false);
        }
    }
    public void setUserError(String uid, String msg){
        BossLivePlaceHolderView view = getViewByUid(uid);
        if(view!=null){
            view.setError(msg);
        }
    }
    public void setUserState(String uid,boolean active){
        BossLivePlaceHolderView view = getViewByUid(uid);
        if(view!=null){
            view.setLoadingVisible(active);
        }
    }
    private BossLivePlaceHolderView findSlotView(@IdRes int id) {
        return getPlayerView().findViewById(id);
    }

    /**
     * Calling this inflates the placeholder layout through findSlotView if it is not inflated yet;
     * a failed lookup is not cached, so it is retried on the next call.
     */
    public BossLivePlaceHolderView getSlotView(int i) {
        BossLivePlaceHolderView view = slotViews.get(i);
        if (view == null) {
            if (i < slotIds.size()) {
                view = findSlotView(slotIds.get(i));
                if (view != null) {
                    slotViews.put(i, view);
                }
            }
        }
        return view;
    }

    public void setStageApplyForLast(boolean status){
        // Targets the highest slot index, and only changes it when that slot has style 2.
        BossLivePlaceHolderView slotView = getSlotView(slotIds.size() - 1);
        if(slotView!=null&&slotView.getLiveStyle()==2) {
            slotView.setStageApply(status);
        }
    }
    private void showSettingTip(View anchor){
        if (anchor == null) return;
        // The stored flag makes the tip appear at most once for these user preferences; it is
        // written only after the popup is shown.
        int anInt = SpManager.getInstance().getUserPreferences().getInt("blue_collar_place_holder_setting", 0);
        if (anInt == 1) return;
        Context context = anchor.getContext();
        if (!(context instanceof Activity)||((Activity) context).isFinishing())
            return;
        ZPUIPopupView view = new ZPUIPopupView(context);
        view.setContent("点这里可以管理直播");
        view.setArrowPosition(Gravity.BOTTOM | Gravity.RIGHT, DensityUtils.dp2px(context, 10), 1);
        tipPopup = ZPUIPopup.create(context).setOutsideTouchable(true).setTouchable(true)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED)
                .setContentView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply();
        tipPopup.showAtAnchorView(anchor, 2, 4);
        SpManager.getInstance().getUserPreferences().edit().putInt("blue_collar_place_holder_setting", 1).apply();
    }
}
