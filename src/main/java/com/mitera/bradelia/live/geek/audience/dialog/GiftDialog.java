/*
 * Bottom dialog listing gifts as text rows. updateGifts rebuilds the rows and the gifts list
 * together, so row i always matches gifts.get(i). updateGift refreshes one row in place, such as
 * when a countdown ticks or a lock changes. bindGift sets each row's text, enabled state and click
 * handling from the gift's lock and countdown fields.
 */
package com.mitera.bradelia.live.geek.audience.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.live.geek.audience.mvp.event.GiftListEvent;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：每个礼物一行，未解锁的礼物不可点，点击后交给 OnGiftSelectListener
 */
public class GiftDialog extends Dialog {

    public interface OnGiftSelectListener {
        void onGiftSelected(GiftBean gift);
    }

    private final LinearLayout giftList;
    private final List<GiftBean> gifts = new ArrayList<>();
    private OnGiftSelectListener listener;

    public GiftDialog(Context context) {
        super(context);
        giftList = new LinearLayout(context);
        giftList.setOrientation(LinearLayout.VERTICAL);
        setContentView(giftList);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnClickGiftListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    public void updateGifts(GiftListEvent event) {
        gifts.clear();
        giftList.removeAllViews();
        // A null event or an empty gift list leaves the dialog empty, since the old rows were
        // already removed.
        if (event == null || LList.isEmpty(event.gifts)) return;
        for (GiftBean gift : event.gifts) {
            gifts.add(gift);
            TextView row = new TextView(getContext());
            // 15dp per side, converted to pixels.
            int padding = (int) (15 * getContext().getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            giftList.addView(row);
            bindGift(row, gift);
        }
    }

    /**
     * 更新第 index 个礼物（倒计时、解锁状态）
     */
    public void updateGift(int index, GiftBean gift) {
        // A null gift or out-of-range index is ignored. The bound is the row count, which equals
        // gifts.size().
        if (gift == null || index < 0 || index >= giftList.getChildCount()) return;
        gifts.set(index, gift);
        bindGift((TextView) giftList.getChildAt(index), gift);
    }

    private void bindGift(TextView row, final GiftBean gift) {
        String text = gift.name == null ? "" : gift.name;
        if (!gift.lock && gift.countdown > 0) {
            // Unlocked gifts still counting down show the seconds left; for example, countdown 5
            // gives "name 5s".
            text += " " + gift.countdown + "s";
        }
        row.setText(text);
        row.setEnabled(!gift.lock);
        // Locked rows are disabled and dimmed to 40% opacity.
        row.setAlpha(gift.lock ? 0.4f : 1f);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are also ignored during a countdown, even though such a row stays
                // enabled.
                if (gift.lock || gift.countdown > 0) return;
                if (listener != null) {
                    listener.onGiftSelected(gift);
                }
            }
        });
    }
}
