/*
 * Builds the same attached-resume row as ResumeAttachItem from the view_resume_item2 layout, with
 * the same name, date, marker and icon rules. The difference is the menu. GestureBinder catches a
 * single tap on the more icon, and a PopupList opens at the screen coordinates of that touch. As
 * before, rename starts a screen for a result, email opens the send screen, and delete goes to the
 * registered ResumeActionCallback.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.geek.resume.RenameAttachResumeNameActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.SendResumeToEmailActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ResumeActionClickListener;

import net.bradelia.api.bean.ServerResumeBean;

import zpui.lib.ui.popup.PopupList;
import zpui.lib.ui.utils.listener.GestureBinder;

public class ResumeAttachItemV2 {
    /**
     * Read at the moment delete is chosen, so setting it after bind() still takes effect for rows
     * that are already bound.
     */
    private ResumeActionClickListener.ResumeActionCallback listener;

    public void setListener(ResumeActionClickListener.ResumeActionCallback listener) {
        this.listener = listener;
    }

    private Activity activity;
    private View rootView;
    private ImageView moreIcon;
    private TextView dateText;
    private TextView nameText;
    private TextView typeText;
    private ImageView typeIcon;

    public ResumeAttachItemV2(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, and getView() hands the row to the caller's container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_resume_item2, null);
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
     * With the icon gone, the row has no way to open the rename, email or delete popup.
     */
    public void setMoreVisible(boolean visible) {
        moreIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinding replaces the text and the gesture callback, but the type icon changes only when
     * the suffix is non-empty.
     */
    public void bind(ServerResumeBean bean) {
        dateText.setText(bean.resumeSizeDesc + " " + bean.uploadTime + "上传");
        String type = bean.suffixName;

        // Each non-empty part is followed by a dot, and the last dot is removed. For example,
        // "resume" plus "docx" shows "resume.docx", while only "docx" shows "docx".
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
        // The gesture callback captures this bean, so the popup actions always use the resume from
        // the latest bind.
        GestureBinder.attach(activity, moreIcon, new GestureBinder.GestureCallback() {
            @Override
            public void onSingleTap(View v, MotionEvent e) {
                PopupList.Builder builder = new PopupList.Builder(activity);
                builder.addItem("重命名", this::rename)
                        .addItem("发送至邮箱", this::sendEmail)
                        .addItem("删除", this::delete);

                // Uses the raw coordinates of the tap, so the popup appears where the finger
                // touched rather than at a fixed anchor.
                builder.setPosition(e.getRawX(), e.getRawY());
                PopupList popupMenu = builder.build();
                popupMenu.show();
            }

            private void rename(View v) {
                // Request code 100 identifies the rename result in the activity's
                // onActivityResult.
                RenameAttachResumeNameActivity.startForResult(activity, bean, 100);
            }

            private void sendEmail(View v) {
                SendResumeToEmailActivity.start(activity, bean);
            }

            private void delete(View v) {
                // Only the resume id is passed on, and the callback owner handles confirming and
                // removing it.
                listener.onDeleteResume(bean.resumeId);
            }
        });

        // The suffix is compared ignoring case; jpg and jpeg share one icon, and doc and docx
        // share another. An unlisted suffix gets the default icon, and an empty suffix skips the
        // icon update.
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
