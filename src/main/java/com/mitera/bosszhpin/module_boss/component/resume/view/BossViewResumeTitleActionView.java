/*
 * Builds the resume detail title bar by inflating the title layout. Its setters show or hide each
 * action icon and attach its click listener, set the title, avatar and elite tag, and fade the
 * title as the page scrolls. By default the back icon finishes the hosting activity, until
 * setBackListener replaces that listener. applyScrollAlpha can be called on every scroll change,
 * and each call decides again whether tapping the small avatar opens the full avatar.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.resume.GeekAvatarActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.event.AnalyticsTracker;

/**
 * 牛人简历详情 title 交互部分view
 */
public class BossViewResumeTitleActionView extends FrameLayout {
    private Context context;


    private ConstraintLayout titleLayout;
    private ImageView backIcon;
    private ImageView coorIcon;
    private ImageView shareIcon;
    private ImageView reportIcon;
    private ImageView favorIcon;
    private ImageView instructionIcon;

    private MTextView titleText;
    private SimpleDraweeView avatarView;
    private SimpleDraweeView eliteTagView;
    private View divider;


    public BossViewResumeTitleActionView(Context context) {
        this(context, null);
    }

    public BossViewResumeTitleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossViewResumeTitleActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(ResourceIds.BossLayoutRes.boss_view_resume_title, this);
        titleLayout = rootView.findViewById(ResourceIds.BossIdRes.cl_title);
        backIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_back);
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(context);
            }
        });

        coorIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_coor);
        favorIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_favor);
        reportIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_report);
        shareIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_share);
        instructionIcon = rootView.findViewById(ResourceIds.BossIdRes.iv_instruction);
        titleText = rootView.findViewById(ResourceIds.BossIdRes.tv_title);
        avatarView = rootView.findViewById(ResourceIds.BossIdRes.iv_avatar_title);
        divider = rootView.findViewById(ResourceIds.BossIdRes.divider);
        eliteTagView = rootView.findViewById(ResourceIds.BossIdRes.iv_elite_tag);
    }

    public ImageView getIvCoor() {
        return coorIcon;
    }

    /**
     * The coor, favor, share and report setters each set visibility and listener together. Passing
     * a null listener clears any previous one.
     */
    public void setCoorAction(int visibility, OnClickListener listener) {
        coorIcon.setVisibility(visibility);
        coorIcon.setOnClickListener(listener);
    }

    public void setFavorAction(int visibility, boolean hasFavored, OnClickListener listener) {
        favorIcon.setVisibility(visibility);
        // Picks the on or off drawable from hasFavored.
        favorIcon.setImageResource(hasFavored ? ResourceIds.BossDrawableRes.ic_action_favor_on_green : ResourceIds.BossDrawableRes.ic_action_favor_off_black);
        favorIcon.setOnClickListener(listener);
    }

    /**
     * The visibility argument is applied first and then overwritten: a null or empty url hides the
     * icon, and any other url shows it. With an empty url no listener is set, so an older listener
     * stays attached to the hidden icon.
     */
    public void setInstructionAction(int visibility, final String url) {
        instructionIcon.setVisibility(visibility);
        if (TextUtils.isEmpty(url)) {
            instructionIcon.setVisibility(GONE);
        } else {
            instructionIcon.setVisibility(VISIBLE);
            instructionIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("DATA_URL", url);
                    ActivityUtils.startActivity(context, intent);
                }
            });
        }

    }

    public void setBackListener(OnClickListener listener) {
        backIcon.setOnClickListener(listener);
    }

    public void setShareAction(int visibility, OnClickListener listener) {
        shareIcon.setVisibility(visibility);
        shareIcon.setOnClickListener(listener);
    }

    public void setReportAction(int visibility, OnClickListener listener) {
        reportIcon.setVisibility(visibility);
        reportIcon.setOnClickListener(listener);
    }

    /**
     * Covers only favor, share, report and instruction; back and coor stay clickable. Android's
     * setOnClickListener makes a view clickable again, so calling one of the set...Action methods
     * after this re-enables that icon.
     */
    public void setActionsClickable(boolean clickable) {
        favorIcon.setClickable(clickable);
        shareIcon.setClickable(clickable);
        reportIcon.setClickable(clickable);
        instructionIcon.setClickable(clickable);
    }

    public void setTitleText(String titleStr) {
        titleText.setText(titleStr);
    }

    /**
     * An empty string hides the avatar and leaves its image and overlay untouched. Otherwise the
     * image is loaded from the string converted to a Uri, and each call adds or removes the
     * contacting overlay.
     */
    public void setAvatar(String avatarStr, boolean isContacting) {
        if (TextUtils.isEmpty(avatarStr)) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(VISIBLE);
            avatarView.setImageURI(StringUtils2.toUri(avatarStr));
            GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
            if (isContacting) {
                hierarchy.setOverlayImage(context.getResources().getDrawable(ResourceIds.BossDrawableRes.ic_overlay_contacting));
            } else {
                hierarchy.setOverlayImage(null);
            }
        }
    }

    /**
     * The tag string is passed straight to setImageURI as the image address.
     */
    public void setEliteGeekTag(String tagStr) {
        if (TextUtils.isEmpty(tagStr)) {
            eliteTagView.setVisibility(GONE);
        } else {
            eliteTagView.setVisibility(VISIBLE);
            eliteTagView.setImageURI(tagStr);
        }
    }

    /**
     * Fades the title's parent view and the divider by alpha. The avatar can be tapped only in
     * small format with alpha above 0.9. Alpha 0.95 attaches the listener, while 0.9 exactly, or
     * any alpha in the large format, removes it.
     */
    public void applyScrollAlpha(float alpha, final GeekBean geekBean, final ParamBean pb, boolean isSmallFmt) {
        View titleView = (View) titleText.getParent();
        titleView.setAlpha(alpha);
        divider.setAlpha(alpha);
        if (isSmallFmt && alpha > 0.9f) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing without a geek, for built-in avatars, or without a large
                    // avatar url. Otherwise, when pb exists, a tracking event with the user, job
                    // and expect ids and lid is sent, and then GeekAvatarActivity opens.
                    if (geekBean == null) return;
                    if (geekBean.userHeadImg > 0 && geekBean.userHeadImg < 17) return;//系统自带头像
                    if (TextUtils.isEmpty(geekBean.userAvatarLarge)) return;
                    if (pb != null) {
                        AnalyticsTracker.create()
                                .setAction("detail-headimg")
                                .put("", String.valueOf(pb.userId))
                                .put("", String.valueOf(pb.jobId))
                                .put("", String.valueOf(pb.expectId))
                                .put("", pb.lid)
                                .send();
                    }
                    GeekAvatarActivity.start(context, geekBean);
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }
}
