/*
 * Bottom-anchored dialog holding a four-column gift grid. A tap is ignored while the adapter
 * reports unlock or cool-down seconds left for that gift. Otherwise the gift is marked shown, the
 * dialog is dismissed and the listener is called. setGiftData replaces the grid's gifts with those
 * from a GiftListHolder.
 */
package com.mitera.bradelia.live.bluecollar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.bluecollar.audience.adapter.GiftListAdapter;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.GiftListHolder;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;

/**
 * 蓝领直播间礼物面板：礼物网格，未解锁或冷却中的礼物点了不送，其余交给 GiftClickListener
 */
public class GiftDialog extends Dialog {

    public interface GiftClickListener {
        void onGiftSelected(GiftBean bean);
    }

    private final GiftListAdapter adapter;
    private GiftClickListener listener;

    /**
     * @param startTime 进入直播间的时间，礼物的解锁倒计时从这里算起
     */
    public GiftDialog(Context context, long startTime) {
        super(context);
        adapter = new GiftListAdapter(context, new GiftListAdapter.OnGiftClickListener() {
            @Override
            public void onGiftClick(GiftBean gift) {
                // Both remaining times come from the adapter, which was given startTime. For
                // example, a gift with 3 unlock seconds left does nothing until that count reaches
                // 0.
                if (adapter.remainingUnlockSeconds(gift) > 0 || adapter.remainingCoolDownSeconds(gift) > 0) {
                    return;
                }
                adapter.markShown(gift);
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog or screen does so with this one already closing.
                dismiss();
                if (listener != null) {
                    listener.onGiftSelected(gift);
                }
            }
        }, startTime);
        RecyclerView giftList = new RecyclerView(context);
        giftList.setLayoutManager(new GridLayoutManager(context, 4));
        giftList.setAdapter(adapter);
        setContentView(giftList);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnClickGiftListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public void setGiftData(GiftListHolder holder) {
        adapter.setGifts(holder.gifts);
    }
}
