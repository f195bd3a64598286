/*
 * Builds a group-schedule dialog in code: a vertical layout holds the schedule's title, its
 * content and a share button whose label names the group when one is known. The caller adds the
 * share action with setOnShareClickListener and shows the dialog with showDialog.
 */
package com.mitera.bradelia.get.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.get.net.bean.ScheduleBean;
import com.zalsara.lbase.util.Scale;

/**
 * 群日程详情：标题与内容，“分享到群聊”把日程卡片发到该群
 */
public class ScheduleDetailDialog extends Dialog {

    /**
     * Kept as a field so the share action can be attached after construction; until then a tap
     * does nothing.
     */
    private final Button shareButton;

    public ScheduleDetailDialog(Activity activity, ScheduleBean schedule, GroupInfoBean groupInfo) {
        super(activity);
        // 20 dp, converted to pixels, on all four sides.
        int padding = Scale.dip2px(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setTextSize(17);
        // schedule must be non-null, since its fields are read directly.
        titleView.setText(schedule.title);
        layout.addView(titleView);
        TextView contentView = new TextView(activity);
        contentView.setText(schedule.content);
        layout.addView(contentView);
        shareButton = new Button(activity);
        // Falls back to the generic label when the group info or its name is null.
        shareButton.setText(groupInfo != null && groupInfo.name != null ? "分享到" + groupInfo.name : "分享到群聊");
        layout.addView(shareButton);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    public void setOnShareClickListener(final View.OnClickListener listener) {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the caller's listener gets the button view;
                // a null listener throws NullPointerException on tap.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public void showDialog() {
        show();
    }
}
