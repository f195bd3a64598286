/*
 * Inflates one attached-resume row and fills it from a ServerResumeBean, showing the file name,
 * size, upload time, type icon and a marker shown when annexType is 1. Tapping the more icon opens
 * an ActionMenu anchored to it. The menu can start the rename screen for a result, open the
 * send-to-email screen, or pass the resume id to the registered ResumeActionCallback for deletion.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.geek.resume.RenameAttachResumeNameActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.SendResumeToEmailActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeActionClickListener;
import com.mitera.bradelia.views.ActionMenu;

import net.bradelia.api.bean.ServerResumeBean;

public class ResumeAttachItem {
    private Activity activity;
    private View rootView;
    private ImageView moreIcon;
    private TextView dateText;
    private TextView nameText;
    private TextView typeText;
    private ImageView typeIcon;

    /**
     * Read only when the delete item is chosen, so it may be set before or after bind() but must
     * be set before the user taps delete.
     */
    private ResumeActionClickListener.ResumeActionCallback listener;

    public ResumeAttachItem(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, and the caller adds getView() to its own container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_resume_item, null);
        moreIcon = rootView.findViewById(R.id.iv_more);
        dateText = rootView.findViewById(R.id.tv_date);
        nameText = rootView.findViewById(R.id.tv_name);
        typeText = rootView.findViewById(R.id.tv_type);
        typeIcon = rootView.findViewById(R.id.iv_icon);
    }


    public View getView() {
        return this.rootView;
    }

    /**
     * Hiding the more icon removes the only entry point to rename, email and delete for this row.
     */
    public void setMoreVisible(boolean visible) {
        moreIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(ResumeActionClickListener.ResumeActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Can be called again to rebind the row. It replaces the text and the more-icon listener, but
     * it changes the icon only when the suffix is non-empty.
     */
    public void bind(ServerResumeBean bean) {
        dateText.setText(bean.resumeSizeDesc + " " + bean.uploadTime + "上传");
        String type = bean.suffixName;

        // Joins the custom name and suffix with dots and then drops the trailing dot. For example,
        // "cv" and "pdf" give "cv.pdf."; after the trim this becomes "cv.pdf", a name with no
        // suffix gives "cv", and both empty give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(bean.customName)) {
            sb.append(bean.customName);
            sb.append(".");
        }
        if (!TextUtils.isEmpty(type)) {
            sb.append(type);
            sb.append(".");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        nameText.setText(sb.toString());

        typeText.setVisibility(bean.annexType == 1 ? View.VISIBLE : View.GONE);
        // The listener captures this bean, so every menu action works on the resume from the
        // latest bind.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionMenu.ActionMenuBuilder(activity)
                        .setAnchor(moreIcon)
                        .addItem("重命名", this::rename)
                        .addItem("发送至邮箱", this::sendEmail)
                        .addItem("删除", this::delete)
                        .build()
                        .show();
            }

            private void rename(View v) {
                // Request code 100 comes back in the activity's onActivityResult for the rename
                // result.
                RenameAttachResumeNameActivity.startForResult(activity, bean, 100);
            }

            private void sendEmail(View v) {
                SendResumeToEmailActivity.start(activity, bean);
            }

            private void delete(View v) {
                // Deletion is only forwarded, and the callback owner decides how to confirm it and
                // call the server.
                listener.onDeleteResume(bean.resumeId);
            }
        });

        // The suffix is matched ignoring case, so "PDF" and "pdf" get the same icon. Any unknown
        // suffix gets the default icon, and an empty suffix leaves the current icon as it is.
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("jpg")) {
                typeIcon.setImageResource(R.mipmap.ic_jpg);
            } else if (type.equalsIgnoreCase("jpeg")) {
                typeIcon.setImageResource(R.mipmap.ic_jpg);
            } else if (type.equalsIgnoreCase("png")) {
                typeIcon.setImageResource(R.mipmap.ic_png);
            } else if (type.equalsIgnoreCase("docx") || type.equalsIgnoreCase("doc")) {
                typeIcon.setImageResource(R.mipmap.ic_doc);
            } else if (type.equalsIgnoreCase("pdf")) {
                typeIcon.setImageResource(R.mipmap.ic_pdf);
            } else {
                typeIcon.setImageResource(R.mipmap.ic_def_resume);
            }
        }
    }
}
