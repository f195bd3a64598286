/*
 * Wraps the live room's top info bar around a given container and hands out its close, brand,
 * viewer count, speaker, edit, share and reservation views by resource id. Each getter runs
 * findViewById on the container at call time, so nothing is cached and a view missing from the
 * layout comes back as null.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;

/**
 * 直播间顶部的房间信息：品牌、观看人数、宣讲人，关闭、修改、分享与预约按钮
 */
public class RoomInfoView implements BaseView {
    /**
     * Root that every getter searches under and that getView returns; set once in the constructor.
     */
    private final View container;

    public RoomInfoView(View container) {
        this.container = container;
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Each call repeats the lookup, so code that touches a view often can keep the returned
     * reference.
     */
    public View getCloseButton() {
        return container.findViewById(LiveResources.IdRes.iv_close);
    }

    public View getBrandLayout() {
        return container.findViewById(LiveResources.IdRes.clBrand);
    }

    public SimpleDraweeView getBrandLogo() {
        return container.findViewById(LiveResources.IdRes.imageView_brandLogo);
    }

    public MTextView getBrandNameText() {
        return container.findViewById(LiveResources.IdRes.tv_company_name);
    }

    public MTextView getViewerCountText() {
        return container.findViewById(LiveResources.IdRes.tv_audience_count);
    }

    public MTextView getSpeakerText() {
        return container.findViewById(LiveResources.IdRes.textView_speaker_name);
    }

    public View getEditButton() {
        return container.findViewById(LiveResources.IdRes.iv_room_edit);
    }

    public View getShareButton() {
        return container.findViewById(LiveResources.IdRes.iv_room_share);
    }

    public View getReservationButton() {
        return container.findViewById(LiveResources.IdRes.btn_room_reserve);
    }
}
