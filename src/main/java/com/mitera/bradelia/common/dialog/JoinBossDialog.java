/*
 * Shows a bottom sheet inviting the user to join, with a note chosen from startChat, and on
 * confirm closes it and opens GetStartedActivity2 carrying the job id.
 */
package com.mitera.bradelia.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

/**
 * 引导加入应用弹窗
 */
public class JoinBossDialog implements View.OnClickListener {
    private Context context;
    private BottomViewDialog dialog;
    private long jobId;
    private String tipText;

    /**
     * startChat only picks which of two tip texts the note shows; the text is fixed here and read
     * later in show.
     */
    public JoinBossDialog(Context context, long jobId, boolean startChat) {
        this.context = context;
        this.jobId = jobId;
        if (startChat) {
            tipText = "加入Hirely，立即和Boss开聊~";
        } else {
            tipText = "加入Hirely，查看更多信息~";
        }
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_entry_app, null);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);

        MTextView tvNote = view.findViewById(R.id.tv_note);
        tvNote.setText(tipText);

        // Only the confirm view is wired to this listener, so onClick needs no check of which view
        // was tapped.
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog.show(true);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        Intent intent = new Intent(context, GetStartedActivity2.class);
        // The job id is stored as a long under AppConstants.DATA_LONG.
        intent.putExtra(AppConstants.DATA_LONG, jobId);
        ActivityUtils.startActivity(context, intent);
    }
}
