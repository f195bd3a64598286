/*
 * Binds each blue-collar live room record into a row of the live_item_bluecollar_list layout, on
 * top of a base recycler adapter that calls convert for every bound row. convert casts the item
 * and hands it to bindItem, which fills logo, title, company, start time, host label, viewer
 * count, a coloured live-status label and a reservation button whose look follows the watch
 * status. The status colour is applied both to the label text and, through tintStartDrawable, to
 * the icon at its left.
 */
package com.mitera.bradelia.live.bluecollar.audience.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LText;

import java.util.List;

import zpui.lib.ui.utils.BitmapUtils;

public class BlueCollarLiveListAdapter extends BaseRvAdapter {
    public BlueCollarLiveListAdapter() {
        // Passes null data to the base adapter, so the list starts without rows.
        this(null);
    }

    public BlueCollarLiveListAdapter(List data) {
        super(LiveResources.LayoutRes.live_item_bluecollar_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a ServerBlueCollarLiveRoomBean; an item of any other type throws
        // ClassCastException at this cast.
        this.bindItem(helper, (ServerBlueCollarLiveRoomBean) item);
    }

    protected void bindItem(BaseViewHolder helper, ServerBlueCollarLiveRoomBean item) {
        if (item == null) {
            return;
        }
        SimpleDraweeView ivLogo = helper.getView(LiveResources.IdRes.iv_logo);
        // The logo URI is set only for a non-empty URL; otherwise the view is left as it was.
        if (!TextUtils.isEmpty(item.speakerHeadTiny)) {
            ivLogo.setImageURI(item.speakerHeadTiny);
        }
        helper.setText(LiveResources.IdRes.tv_live_title, item.liveTitle);
        helper.setText(LiveResources.IdRes.tv_com_name, item.companyName);
        // The company name is visible only when it is non-empty, and GONE otherwise.
        helper.setGone(LiveResources.IdRes.tv_com_name, !LText.isEmptyOrNull(item.companyName));
        helper.setText(LiveResources.IdRes.tv_live_start_time, item.startTimeDesc);

        String name = StringUtils2.format("", new String[]{});
        helper.setText(LiveResources.IdRes.tv_live_host_name, mContext.getString(LiveResources.StringRes.live_string_live_host_name, name));

        helper.setText(LiveResources.IdRes.tv_job_recruit_count, "多个岗位等待投递");

        helper.setText(LiveResources.IdRes.tv_reservation_count, item.liveViewersCntDesc);

        MTextView statusTv = helper.getView(LiveResources.IdRes.tv_live_status);
        statusTv.setText(item.getLiveStatusString(mContext));
        // Live states 0 and 3 colour both text and icon with app_green; every other state, for
        // example 1, takes text_c6_light.
        if (item.liveState != 0 && item.liveState != 3) {
            statusTv.setTextColor(ContextCompat.getColor(mContext, LiveResources.Color2.text_c6_light));
            tintStartDrawable(statusTv, ContextCompat.getColor(mContext, LiveResources.Color2.text_c6_light));
        } else {
            statusTv.setTextColor(ContextCompat.getColor(mContext, LiveResources.Color2.app_green));
            tintStartDrawable(statusTv, ContextCompat.getColor(mContext, LiveResources.Color2.app_green));
        }

        // roomType 2 shows the job count line and hides the reserve button, and any other roomType
        // does the opposite, so exactly one of the two is visible.
        helper.setGone(LiveResources.IdRes.tv_job_recruit_count, item.roomType != 2);
        helper.setGone(LiveResources.IdRes.btn_reserve, item.roomType == 2);

        // 预约状态
        helper.setText(LiveResources.IdRes.btn_reserve, item.watchStatus == 0 ? "" : "");
        // Only watchStatus 1 counts as reserved, with the subscribed background and text_c3 text;
        // 0 or any other value gets the unsubscribed background and app_green text.
        if (item.watchStatus == 1) {
            helper.setBackgroundRes(LiveResources.IdRes.btn_reserve, LiveResources.DrawableRes.live_bg_subscribed);
            helper.setTextColor(LiveResources.IdRes.btn_reserve, ContextCompat.getColor(mContext, LiveResources.Color2.text_c3));
        } else {
            helper.setBackgroundRes(LiveResources.IdRes.btn_reserve, LiveResources.DrawableRes.live_bg_unsubscribed);
            helper.setTextColor(LiveResources.IdRes.btn_reserve, ContextCompat.getColor(mContext, LiveResources.Color2.app_green));
        }

        // Both the reserve button and the whole row report taps through the base adapter's child
        // click callback, so the listener has to tell them apart by view id.
        helper.addOnClickListener(LiveResources.IdRes.btn_reserve, LiveResources.IdRes.cl_parent);
    }


    /**
     * Tints the left compound drawable of the label in place and sets it back as the label's only
     * compound drawable.
     */
    private void tintStartDrawable(MTextView textView, int color) {
        Drawable drawable = textView.getCompoundDrawables()[0];
        if (drawable != null) {
            // mutate gives this view its own drawable state, so tinting one row does not recolour
            // the same icon in other rows that share the resource.
            drawable = drawable.mutate();
            BitmapUtils.tint(drawable, color);
        }

        // Passing null for top, right and bottom clears any drawables there; a null left drawable
        // is passed through as null.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
