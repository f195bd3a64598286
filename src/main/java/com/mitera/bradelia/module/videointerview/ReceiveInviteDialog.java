/*
 * Builds and shows a dimmed full-screen dialog for an invite, with a title, avatar, name,
 * description and two buttons. Callers first store content and listeners through the setters, then
 * call show, which inflates the layout and copies the stored values into it; setters called after
 * show do not change the visible dialog. Either button closes the dialog before running its
 * listener, and dismiss closes the most recently shown dialog.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class ReceiveInviteDialog {
    /**
     * Replaced on every show call, so dismiss only acts on the latest instance.
     */
    private Dialog dialog;
    private Context context;

    private String title;
    private String avatarUrl;
    private String name;
    private String desc;

    private View.OnClickListener leftListener;
    private String leftText;
    private View.OnClickListener rightListener;
    private String rightText;
    /**
     * Read once in show, so it must be set before show to take effect; it fires when the dialog is
     * cancelled, including by a touch outside it.
     */
    public DialogInterface.OnCancelListener onCancelListener;

    public ReceiveInviteDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLeftButton(View.OnClickListener onClickListener, String text) {
        this.leftListener = onClickListener;
        this.leftText = text;
    }

    public void setRightButton(View.OnClickListener onClickListener, String text) {
        this.rightListener = onClickListener;
        this.rightText = text;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receive_invite, null);
        MTextView typeText = view.findViewById(R.id.mDesc);
        MTextView mName = view.findViewById(R.id.mName);
        SimpleDraweeView mAvatar = view.findViewById(R.id.mAvatar);
        MTextView mTitle = view.findViewById(R.id.mTitle);
        MTextView mLeft = view.findViewById(R.id.mLeft);
        // A view's findViewById matches the view itself first, so this sets the listener on mLeft.
        mLeft.findViewById(R.id.mLeft).setOnClickListener(v -> onLeftClicked(v));
        mLeft.setText(leftText);
        MTextView mRight = view.findViewById(R.id.mRight);
        mRight.setOnClickListener(v -> onRightClicked(v));
        mRight.setText(rightText);

        mTitle.setText(title);
        typeText.setText(desc);
        mName.setText(name);
        mAvatar.setImageURI(StringUtils2.toUri(avatarUrl));

        dialog = new Dialog(context, R.style.common_dialog);
        // Touching outside cancels the dialog and reaches onCancelListener; button clicks call
        // dismiss instead, and a dismiss does not fire the cancel listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(onCancelListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog by 60 percent; FLAG_DIM_BEHIND is what makes
        // dimAmount take effect.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        params.dimAmount = 0.60f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.addContentView(view, layoutParams);
        dialog.show();
    }

    /**
     * Dismisses first so the listener runs with the dialog already closed; with a null listener
     * the click only closes it.
     */
    private void onLeftClicked(View v) {
        dismiss();
        if (leftListener != null) {
            leftListener.onClick(v);
        }
    }

    private void onRightClicked(View v) {
        dismiss();
        if (rightListener != null) {
            rightListener.onClick(v);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
