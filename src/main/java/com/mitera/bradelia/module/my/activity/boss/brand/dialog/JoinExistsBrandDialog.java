/*
 * Builds and shows a dimmed modal dialog saying a brand already exists and offering to join it.
 * Callers fill the display fields through the setters, then call show(). show inflates the layout,
 * fills the texts, logo and avatar row, and wires the join, cancel and close views to
 * clickListener. Join dismisses the dialog and then calls OnJoinListener, while cancel and close
 * only dismiss. Fields are read only inside show, so setters called after show do not change a
 * dialog that is already on screen.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.ImageLoaderUtils;
import com.mitera.bradelia.module.my.activity.boss.brand.view.AvatarContainerView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class JoinExistsBrandDialog {

    private Activity activity;
    private Dialog dialog;
    private String logoUrl;
    private String brandName;
    private String cityName;
    private String companyName;
    private List<String> avatarList;
    private String bossCount;
    private OnJoinListener joinListener;

    /**
     * Default handler: join dismisses before notifying joinListener, and the other two views only
     * dismiss.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_join) {//加入品牌
                dismiss();
                if (joinListener != null) {
                    joinListener.onJoin();
                }
            } else if (id == R.id.tv_cancel || id == R.id.iv_close) {
                dismiss();
            }
        }
    };

    public JoinExistsBrandDialog(Activity activity) {
        this.activity = activity;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setBossCount(String bossCount) {
        this.bossCount = bossCount;
    }

    /**
     * A replacement gets the clicks of all three views, and the built-in dismissal and onJoin call
     * no longer run.
     */
    public void setListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setJoinListener(OnJoinListener joinListener) {
        this.joinListener = joinListener;
    }

    public void show() {
        // Does nothing when there is no activity or it is finishing, so no window is shown for a
        // closing screen.
        if (activity == null || activity.isFinishing()) return;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_join_exits_brand, null);
        MTextView tvTitle = contentView.findViewById(R.id.tv_title);
        MTextView tvBrandInfo = contentView.findViewById(R.id.tv_brand_info);
        MTextView tvCompany = contentView.findViewById(R.id.tv_company_name);
        MTextView tvBossCount = contentView.findViewById(R.id.tv_avatar_count);
        SimpleDraweeView ivLogo = contentView.findViewById(R.id.iv_logo);
        LinearLayout llParent = contentView.findViewById(R.id.ll_parent);
        AvatarContainerView containerView = contentView.findViewById(R.id.avatar_container);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_join).setOnClickListener(clickListener);
        contentView.findViewById(R.id.iv_close).setOnClickListener(clickListener);

        tvTitle.setText(brandName + "已经存在\n您可直接加入");
        // The separator is used only when both parts are non-empty; otherwise the two are joined
        // directly, so brand "A" with an empty city shows "A".
        if (!LText.empty(brandName) && !LText.empty(cityName)) {
            tvBrandInfo.setText(brandName + "丨" + cityName);
        } else {
            tvBrandInfo.setText(brandName + cityName);
        }
        tvCompany.setText(companyName);
        // bossCount is a string and gets the Boss suffix appended as is.
        tvBossCount.setText(bossCount + "个Boss");
        ImageLoaderUtils.loadImage(ivLogo, 0, logoUrl);

        // The avatar row is set up with its list, size, parent layout and no count text, and
        // refresh applies these settings.
        containerView.setAvatarList(avatarList);
        containerView.setAvatarSize(16);
        containerView.setParentView(llParent);
        containerView.setTvAvatarCountDesc(null);
        containerView.refresh();

        // Each show call builds a new Dialog, and the field keeps the latest one for dismiss.
        dialog = new Dialog(activity, R.style.common_dialog);
        // Tapping outside does not close the dialog, so it closes through the join, cancel or
        // close views.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window resizes for the soft keyboard and dims the screen behind it by 0.6.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    private void dismiss() {
        // Cancels only a showing dialog, so calling this before show or a second time does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Called after the dialog is dismissed when the user taps join, as long as the default click
     * handler is in place.
     */
    public interface OnJoinListener {
        void onJoin();
    }
}
