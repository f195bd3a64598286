/*
 * A plain dialog tied to an activity; release just dismisses it.
 */
package com.mitera.bradelia.live.get.audience.gift;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

/**
 * 社区直播间的礼物列表弹窗；release 收起
 */
public class GiftListDialog extends Dialog {

    public GiftListDialog(FragmentActivity activity) {
        super(activity);
    }

    public void release() {
        dismiss();
    }
}
