/*
 * Shows a dimmed confirmation dialog that previews a candidate card before it is forwarded to a
 * group chat. The caller constructs it with the activity, the card bean and the target group, can
 * register a share listener, and then calls show. show builds a fresh Dialog on each call and
 * fills the inflated layout from both beans. Either button dismisses the dialog first; only the
 * send button then passes the click on to the share listener.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class GeekShareDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * Set by show and cleared by dismiss, so a second dismiss does nothing.
     */
    private Dialog dialog;
    private View.OnClickListener shareClickListener;//转发点击
    private ServerGeekCardBean geek;
    private GroupInfoBean group;

    public GeekShareDialog(Activity activity, ServerGeekCardBean geek, GroupInfoBean group) {
        this.activity = activity;
        this.geek = geek;
        this.group = group;
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }


    public void show() {
        // Nothing is shown when the activity is null or finishing, or when either bean is null,
        // since the views below read fields from both.
        if (activity == null || activity.isFinishing() || geek == null || group == null) {
            return;
        }
        dialog = new Dialog(activity, R.style.common_dialog);
        // Tapping outside does not close it, which leaves the two buttons as the way out.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_group_share_resume, null);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // dimAmount dims the window behind to 60%, and it takes effect only together with the
            // FLAG_DIM_BEHIND flag added below.
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        MTextView tvTitle = view.findViewById(R.id.tv_share_title);
        SimpleDraweeView ivGroupAvatar = view.findViewById(R.id.iv_group_avatar);
        SimpleDraweeView ivGeekAvatar = view.findViewById(R.id.iv_geek_avatar);
        ImageView ivGender = view.findViewById(R.id.iv_gender);
        MTextView tvGeekName = view.findViewById(R.id.tv_geek_name);
        MTextView tvGeekInfo = view.findViewById(R.id.tv_geek_info);
        MTextView tvGeekSalary = view.findViewById(R.id.tv_geek_salary);
        MTextView tvEduInfo = view.findViewById(R.id.tv_edu_info);
        MTextView tvWorkStatus = view.findViewById(R.id.tv_geek_work_status);
        // The group title and avatar are set only when present; otherwise the layout's defaults
        // stay.
        if (!TextUtils.isEmpty(group.name)) {
            tvTitle.setText(activity.getString(R.string.string_send_share_title, group.name));
        }
        if (!TextUtils.isEmpty(group.avatarUrl)) {
            ivGroupAvatar.setImageURI(group.avatarUrl);
        }
        if (!TextUtils.isEmpty(geek.geekAvatar)) {
            ivGeekAvatar.setImageURI(geek.geekAvatar);
        }
        // An unknown gender value clears the icon by setting resource 0.
        switch (geek.geekGender) {
            case 0: //女
                ivGender.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1: //男
                ivGender.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                ivGender.setImageResource(0);
                break;
        }
        tvGeekName.setText(geek.geekName, View.GONE);
        ServerHighlightDescBean highlightDescBean = geek.middleContent;
        if (highlightDescBean != null && !TextUtils.isEmpty(highlightDescBean.content)) {
            tvGeekInfo.setText(highlightDescBean.content, View.GONE);
        }
        tvGeekSalary.setText(geek.salary);
        tvEduInfo.setText(StringUtils2.join(""));
        tvWorkStatus.setText(geek.applyContent);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        LinearLayout.LayoutParams layoutDes = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.addContentView(view, layoutDes);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Because dismissal comes first, the share listener runs with the dialog already closed
        // and receives the send button view.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            //cancel
        } else if (id == R.id.btn_send) {
            //share
            if (shareClickListener != null) {
                shareClickListener.onClick(v);
            }
        }
    }
}
