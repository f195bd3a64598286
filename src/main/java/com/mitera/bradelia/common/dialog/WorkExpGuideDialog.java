/*
 * Shows a bottom sheet that invites the user to add a work experience. Its message is built from a
 * fixed HTML template carrying the invite count and the brand name. The add button opens
 * CompanyWorkExpAddActivity with the argument 7, then closes the sheet. A null response shows
 * nothing. The dialog exists only after show(), so dismiss() before that does nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.views.BottomViewDialog;

import net.bradelia.api.GuideWorkExpPopUIResponse;

public class WorkExpGuideDialog {

    private Context context;
    private BottomViewDialog dialog;

    public WorkExpGuideDialog(Context context) {
        this.context = context;
    }

    /**
     * preStr opens a font tag with color #37C2BC, and inviteNum goes inside it. nextStr closes the
     * tag and inserts brandName into the text. For example, inviteNum 12 yields ...<font
     * color='#37C2BC'>12</font>..., and Html.fromHtml turns that into styled text in which only
     * the number is colored.
     */
    public CharSequence buildInviteMessage(int inviteNum, String brandName) {
        String preStr = "\u5DF2\u6709<font color='#37C2BC'>";
        String nextStr = "</font>\u4F4D\u6C42\u804C\u8005\u60F3\u8981\u4E86\u89E3\u5728" + brandName + "\u5DE5\u4F5C\u662F\u4E00\u79CD\u600E\u6837\u7684\u611F\u53D7\uff0C\u5FEB\u6765\u548C\u4ED6\u4EEC\u5206\u4EAB\u5427\uFF5E";
        String total = preStr + inviteNum + nextStr;
        return Html.fromHtml(total);
    }

    public void show(GuideWorkExpPopUIResponse message) {
        if (message == null) return;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_work_exp_example_dialog2, null);
        dialogView.findViewById(R.id.mClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView inviteMsg = dialogView.findViewById(R.id.tv_work_exp_share_msg);
        inviteMsg.setText(buildInviteMessage(message.inviteNum, message.brandName));

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);

        // This listener is attached after the sheet is shown; it works because it goes on the same
        // inflated view.
        dialogView.findViewById(R.id.btn_add_work_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWorkExpAddActivity.start(context, 7);
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
