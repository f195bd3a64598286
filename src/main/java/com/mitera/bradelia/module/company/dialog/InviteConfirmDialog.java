/*
 * Builds and shows a new dialog on each show call, displaying a colleague's avatar and name above
 * a text box. Cancel and confirm both dismiss the dialog before calling the listener. Confirm
 * passes the colleague together with whatever was typed, which may be an empty string. The
 * listener is read when a button is tapped, so setConfirmListener may come after show.
 */
package com.mitera.bradelia.module.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

/**
 * 转发给同事前的确认框：展示同事，可附一段留言
 */
public class InviteConfirmDialog {

    private final Context context;
    private final CompanyMateBean mate;
    private ConfirmListener listener;

    public InviteConfirmDialog(Context context, CompanyMateBean mate) {
        this.context = context;
        this.mate = mate;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mate_invite, null);
        SimpleDraweeView avatar = view.findViewById(R.id.sdv_avatar);
        TextView nameView = view.findViewById(R.id.tv_name);
        final EditText input = view.findViewById(R.id.et_input);
        if (mate != null) {
            // An empty avatar link clears the image instead of parsing an empty URI; with no
            // colleague, the layout's defaults stay and onConfirm receives null.
            avatar.setImageURI(TextUtils.isEmpty(mate.tiny) ? null : Uri.parse(mate.tiny));
            nameView.setText(mate.name);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(mate, input.getText().toString());
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public interface ConfirmListener {
        void onConfirm(CompanyMateBean mate, String content);

        void onCancel();
    }
}
