/*
 * Shows a bottom sheet of share targets and routes each tap to the helper's callbacks, optional
 * listeners and a server report. Callers set the visibility flags and listeners, then call
 * showDialog, which inflates a fresh layout each time and reads the flags only then, so a flag
 * changed after showing applies on the next showDialog. One shared click listener serves every
 * item, and after any tap, including cancel, it dismisses the sheet. The WeChat, moment and QQ
 * items also post a share-complete request with type 1 and an empty security id.
 */
package com.mitera.bradelia.module.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.module.share.linteners.ActionListener;
import com.mitera.bradelia.utils.DeviceUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;

import net.bradelia.api.GetWxShareCompleteRequest;
import net.bradelia.api.GetWxShareCompleteResponse;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.error.HttpError;
import com.lordera.http.RequestExtras;

public class ShareSheet {
    private ShareCallbacks shareHelper;
    private Activity activity;
    private BottomViewDialog bottomDialog;
    /**
     * Moment and link items start visible and QQ starts hidden, but both constructors overwrite
     * the QQ flag through setQqShareVisible.
     */
    private boolean momentShareVisible = true;
    private boolean qqShareVisible = false;
    private boolean linkShareVisible = true;
    /**
     * When false, the WeChat item skips shareHelper.onShow but still reports the share and
     * notifies the select listener.
     */
    private boolean wechatCallbackEnabled = true;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Items are matched by view id; the cancel view matches no branch and only reaches the
            // dismiss at the end.
            if (v.getId() == R.id.tv_share_friend) {
                if (shareFriendListener != null) {
                    shareFriendListener.onAction();
                }
            } else if (v.getId() == R.id.tv_share_wechat) {
                // The report is issued before the helper callback and the select listener run.
                sendShareComplete(1, "");
                if (wechatCallbackEnabled) {
                    shareHelper.onShow();
                }
                if (shareSelectListener != null) {
                    // The select listener receives 1 for WeChat and 2 for moment; no other item
                    // calls it.
                    shareSelectListener.onShareSelected(1);
                }
            } else if (v.getId() == R.id.tv_share_moment) {
                sendShareComplete(1, "");
                shareHelper.onDismiss();
                if (shareSelectListener != null) {
                    shareSelectListener.onShareSelected(2);
                }
            } else if (v.getId() == R.id.tv_share_sms) {
                shareHelper.onConfirm();
            } else if (v.getId() == R.id.tv_share_qq) {
                sendShareComplete(1, "");
                shareHelper.onCancel();
            } else if (v.getId() == R.id.tv_share_link) {
                ((ShareConfig) shareHelper).copyShareLink(((ShareConfig) shareHelper).getShareLink());
            }
            // Runs after every branch, so the sheet closes even when a listener is null; the link
            // branch above casts the helper to ShareConfig, so that item needs a helper of that
            // type.
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }
    };
    private ActionListener shareFriendListener;
    private ShareSelectListener shareSelectListener;

    public ShareSheet(Activity activity, ShareCallbacks shareHelper) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        // QQ is requested visible here, but setQqShareVisible still hides it when the device check
        // fails.
        setQqShareVisible(true);
    }

    public ShareSheet(Activity activity, ShareCallbacks shareHelper, boolean isShowQQShare) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        setQqShareVisible(isShowQQShare);
    }

    public void setWechatCallbackEnabled(boolean isEnabled) {
        this.wechatCallbackEnabled = isEnabled;
    }

    public void setOnShareFriendListener(ActionListener listener) {
        shareFriendListener = listener;
    }

    public void hideMomentShare() {
        momentShareVisible = false;
    }

    public void setQqShareVisible(boolean visible) {
        // Device support overrides the request: passing true on an unsupported device leaves the
        // flag false.
        if (DeviceUtils.isQqShareSupported()) {
            qqShareVisible = visible;
        } else {
            qqShareVisible = false;
        }
    }

    public void setLinkShareVisible(boolean visible) {
        linkShareVisible = visible;
    }

    public void showDialog() {
        if (activity == null) {
            return;
        }
        // Dismissing and dropping the previous sheet keeps only one on screen when showDialog is
        // called again.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        MTextView shareFriend = contentView.findViewById(R.id.tv_share_friend);
        MTextView shareSms = contentView.findViewById(R.id.tv_share_sms);
        MTextView shareWechat = contentView.findViewById(R.id.tv_share_wechat);
        MTextView shareMoment = contentView.findViewById(R.id.tv_share_moment);
        MTextView shareQQ = contentView.findViewById(R.id.tv_share_qq);
        MTextView tvShareLink = contentView.findViewById(R.id.tv_share_link);
        // Hidden items use GONE, so the remaining items close up in the layout instead of leaving
        // gaps.
        tvShareLink.setVisibility(linkShareVisible ? View.VISIBLE : View.GONE);
        shareMoment.setVisibility(momentShareVisible ? View.VISIBLE : View.GONE);
        shareQQ.setVisibility(qqShareVisible ? View.VISIBLE : View.GONE);
        MTextView cancel = contentView.findViewById(R.id.tv_cancel);

        shareFriend.setOnClickListener(itemClickListener);
        shareWechat.setOnClickListener(itemClickListener);
        shareMoment.setOnClickListener(itemClickListener);
        shareQQ.setOnClickListener(itemClickListener);
        shareSms.setOnClickListener(itemClickListener);
        cancel.setOnClickListener(itemClickListener);
        tvShareLink.setOnClickListener(itemClickListener);
        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        // The dialog is built even when the activity is finishing, but it is only shown otherwise.
        if (!activity.isFinishing()) {
            bottomDialog.show(true);
        }
    }

    public void setShareSelectListener(ShareSelectListener selectListener) {
        shareSelectListener = selectListener;
    }

    // Reports the share to the server; the response is ignored
    public void sendShareComplete(int shareType, String securityId) {
        GetWxShareCompleteRequest getWxShareCompleteRequest = new GetWxShareCompleteRequest(new ApiRequestCallback<GetWxShareCompleteResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onSuccess(RequestExtras<GetWxShareCompleteResponse> requestExtras) {

            }
        });
        // A null or empty id is sent as an empty string, so the field is never left unset.
        if (!LText.empty(securityId)) {
            getWxShareCompleteRequest.securityId = securityId;
        } else {
            getWxShareCompleteRequest.securityId = "";
        }
        // Every caller in this class passes 1.
        getWxShareCompleteRequest.shareType = shareType;
        HttpLauncher.execute(getWxShareCompleteRequest);
    }

    public interface ShareSelectListener {
        void onShareSelected(int shareType);
    }
}
