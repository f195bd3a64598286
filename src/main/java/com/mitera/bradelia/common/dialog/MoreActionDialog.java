/*
 * Bottom-sheet menu with preview, share, repost and cancel entries, built once in the constructor
 * and shown with showDialog. Any tap first dismisses the sheet, then forwards the chosen entry to
 * MoreActionCallback, with cancel forwarding nothing. Because dismissing drops the dialog
 * reference, an instance can be shown only until its first tap or dismissDialog call; later
 * showDialog calls do nothing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

public class MoreActionDialog implements View.OnClickListener {
    private Activity activity;
    private BottomViewDialog dialog;
    private LinearLayout repostView;
    private View shareView;
    private MoreActionCallback actionListener;
    /**
     * When false the share entry is hidden at build time; hideShare can also hide it later.
     */
    private boolean shareEnabled;

    public MoreActionDialog(Activity activity, boolean shareEnabled) {
        this.activity = activity;
        this.shareEnabled = shareEnabled;
        initViews();
    }

    public void setActionListener(MoreActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    // 隐藏分享按钮
    public void hideShare() {
        shareView.setVisibility(View.GONE);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_more_poupwindow, null);
        contentView.findViewById(R.id.ll_preview).setOnClickListener(this);
        contentView.findViewById(R.id.ll_cancel).setOnClickListener(this);
        shareView = contentView.findViewById(R.id.ll_share);
        shareView.setOnClickListener(this);
        if (!shareEnabled) {
            shareView.setVisibility(View.GONE);
        }
        repostView = contentView.findViewById(R.id.ll_repost);
        repostView.setOnClickListener(this);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    public void showDialog() {
        // Skips showing once the dialog has been dismissed or while the activity is finishing.
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch means the callback always runs with the sheet closed.
        dismissDialog();
        if (v.getId() == R.id.ll_repost) {
            if (actionListener != null) {
                actionListener.onRepost();
            }
        } else if (v.getId() == R.id.ll_preview) {
            if (actionListener != null) {
                actionListener.onPreview();
            }
        } else if (v.getId() == R.id.ll_share) {
            if (actionListener != null) {
                actionListener.onShare();
            }
        } else if (v.getId() == R.id.ll_cancel) {

        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface MoreActionCallback {
        void onRepost();

        void onPreview();

        void onShare();
    }
}
