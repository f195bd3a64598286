/*
 * Shows a post author's avatar, name, subtitle, certification badge, medal and one tag icon, and
 * turns taps on the avatar or name into an analytics event and a profile launch. bindData fills
 * the views and stores the user bean. onAvatarClick later reads that bean together with the
 * callback's current position. Because the position-23 tag is chosen at bind time, setCallback has
 * to come before bindData for it to apply. A tap on the medal opens a dialog built from the medal
 * info stored by the last bind.
 */
package com.mitera.bradelia.get.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.dialog.MedalDialog;
import com.mitera.bradelia.get.export.GetGrayService;
import com.mitera.bradelia.get.net.bean.MedalInfoBean;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.sankuai.waimai.router.Router;
import com.lordera.ui.ToastUtils;

public class GetUserInfoView extends FrameLayout {
    private SimpleDraweeView avatarView; //用户头像
    private ImageView vipIcon;
    private MTextView nameView; //用户名称
    private SimpleDraweeView medalView; //勋章
    private ImageView recruitingIcon; // 招聘中标签
    private MTextView positionView;//用户职位

    private PostUserInfoBean userInfo;
    private MedalInfoBean medalInfo;
    /**
     * Source of getCurrentPosition(), which picks the position-23 tag at bind time and the
     * analytics page name and profile route on click.
     */
    private FeedActionListener callback;
    public ImageView getIvVip() {
        return vipIcon;
    }

    public void setIvVip(boolean ifVip) {
        vipIcon.setVisibility(ifVip ? View.VISIBLE : View.GONE);
    }

    public GetUserInfoView(Context context) {
        super(context);
        initView();
    }

    public GetUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GetUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimpleDraweeView getSdvUserAvatar() {
        return avatarView;
    }

    public TextView getName() {
        return nameView;
    }

    private void initView() {
        // Inflated against this view to get its layout params but not attached; it is added at the
        // end of initView, after the child views and the medal listener are set up.
        View view = LayoutInflater.from(getContext()).inflate(GetResources.LayoutRes.get_user_info, this, false);
        avatarView = view.findViewById(GetResources.IdRes.sdvUserAvatar);
        vipIcon = view.findViewById(GetResources.IdRes.ivVip);
        nameView = view.findViewById(GetResources.IdRes.tvName);
        medalView = view.findViewById(GetResources.IdRes.ivMedal);
        recruitingIcon = view.findViewById(GetResources.IdRes.ivRecruiting);
        positionView = view.findViewById(GetResources.IdRes.tvPosition);
        medalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // medalInfo comes from the last bindData; a user without medal info leaves it
                // null, and the tap is then ignored.
                if (medalInfo == null) return;
                Context context = getContext();
                // MedalDialog is built from an Activity, so when this view's context is not an
                // Activity the tap shows nothing.
                if (context instanceof Activity) {
                    MedalDialog dialog = new MedalDialog(((Activity) context), medalInfo);
                    dialog.show();
                }
            }
        });
        addView(view);
    }

    public void setData(PostUserInfoBean userInfo) {
        bindData(userInfo, null,1);
    }

    public int getMark() {
        return mark;
    }

    /**
     * Assigned only in bindData, and only to 1 when the lecturer icon is shown; it starts at 0,
     * nothing resets it, and it stays 1 after any later bind.
     */
    public int mark;

    /**
     * A null userInfo hides the whole view and leaves every other field as it was. The tag icon is
     * hidden unless the lecturer check or position 23 shows it.
     */
    public void bindData(PostUserInfoBean userInfo, Runnable call,int mark) {
        this.userInfo = userInfo;
        if (userInfo == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            this.userInfo = userInfo;
            completeAction = call;
            avatarView.setImageURI(userInfo.avatar);
            // Avatar and name both route to onAvatarClick, which reads the stored userInfo at
            // click time, so a reused view opens the profile from its most recent bind.
            avatarView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onAvatarClick();
                }
            });
            nameView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onAvatarClick();
                }
            });
            nameView.setText(userInfo.title);
            positionView.setText(userInfo.subTitle);
            // Only isCertificated == 1 shows the badge; 0 or any other value hides it.
            vipIcon.setVisibility(userInfo.isCertificated == 1 ? View.VISIBLE : View.GONE);
            // A missing gray service counts as the course feature being off, which keeps the
            // lecturer icon hidden.
            GetGrayService service = Router.getService(GetGrayService.class, "key_get_gray_service");
            boolean isCourseShow = (null != service) && service.isCourseShow();
            // The mark parameter, not the field, is tested here, and setData passes 1, so only
            // direct bindData callers passing 2 can show the lecturer icon. Example: mark 2,
            // isLecturer 1 and the course feature on shows the icon and sets the field to 1.
            if(mark == 2&&userInfo.isLecturer==1&& isCourseShow){
                recruitingIcon.setVisibility(VISIBLE);
                recruitingIcon.setImageResource(GetResources.DrawableRes.get_icon_lecturer);
                this.mark = 1;
            } else {
                recruitingIcon.setVisibility(GONE);
            }
            medalInfo = this.userInfo.medalInfo;
            if (medalInfo != null) {
                medalView.setVisibility(View.VISIBLE);
                medalView.setImageURI(medalInfo.tinyImg);
            } else {
                medalView.setVisibility(View.GONE);
            }
            // Runs after the lecturer check and overrides it on position 23: canAsk 1 swaps in the
            // can-ask icon, and any other value hides the icon even if the lecturer branch just
            // showed it.
            if(callback != null && callback.getCurrentPosition()== 23){
                if(userInfo.canAsk==1){
                    recruitingIcon.setVisibility(VISIBLE);
                    recruitingIcon.setImageResource(GetResources.DrawableRes.get_ic_can_ask_logo);
                }else{
                    recruitingIcon.setVisibility(GONE);
                }
            }
        }
    }

    public void onAvatarClick() {
        // With no callback set, nothing happens at all: no analytics and no navigation.
        if (callback != null) {
            // 头像点击埋点
            if(getCallback()!=null && (getCallback().getCurrentPosition()== 12
                ||getCallback().getCurrentPosition()== 4
                ||getCallback().getCurrentPosition()== 3
                ||getCallback().getCurrentPosition()== 23)){
                // Each of the four positions admitted above maps to a page name, so the head-click
                // event below is sent for all of them.
                String pageName = null;
                if(getCallback().getCurrentPosition()== 12){
                    pageName = "explore";
                }else if(getCallback().getCurrentPosition()== 4){
                    pageName = "answerfeed";
                }else if(getCallback().getCurrentPosition()== 3){
                    pageName = "topicfeed";
                }else if(getCallback().getCurrentPosition()== 23){
                    pageName = "transfer";
                }
                // p8 is filled only on position 23: canAsk 0 gives "0" and 1 gives "1". Any other
                // canAsk value, or any other position, sends an empty string.
                String p8 = "";
                if(getCallback().getCurrentPosition()== 23){
                    if(userInfo.canAsk==0){
                        p8 = "0";
                    }else if(userInfo.canAsk==1){
                        p8= "1";
                    }
                }
                if (!TextUtils.isEmpty(pageName)) {
                    AnalyticsTracker.create()
                        .setAction("extension-get-head-click")
                        .put("p", pageName)
                        .putInt("p2", userInfo.identity)
                        .putLong("p3", userInfo.userId)
                        .put("p8", p8).send();
                }
            }
            // Anonymous users get a toast and no navigation, though the head-click event above has
            // already been sent for tracked positions.
            if (userInfo.anonymous == 1) {
                ToastUtils.showText("TA 未开放个人页");
                return;
            } else if (userInfo.identity == 0) {//跳去牛人个人页
                // identity 0 opens the GeekHomePageLauncher page. Positions 15, 16 and 17 pass 4
                // as the fourth argument, position 23 goes through openGeekHomeRemote with canAsk,
                // and every other position passes 1.
                if (callback.getCurrentPosition() == 15||callback.getCurrentPosition() == 16||callback.getCurrentPosition() == 17) {
                    GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 4,callback.getCurrentPosition());
                }else if(callback.getCurrentPosition() == 18||callback.getCurrentPosition() == 17){
                    GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition());
                } else if(callback.getCurrentPosition() == 19) {
                    if (callback.getVisibleCount() == 18) {
                        GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition());
                    } else {
                        GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition());
                    }
                }else if(callback.getCurrentPosition() == 12){
                    GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition());
                }else if(callback.getCurrentPosition() == 23){
                    GeekHomePageLauncher.openGeekHomeRemote(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition(),userInfo.canAsk);
                }else{
                    GeekHomePageLauncher.openGeekHomeWithSecurity(getContext(), userInfo.userId, userInfo.securityId, 1,callback.getCurrentPosition());
                }

            } else {
                // Any non-zero identity goes to BossHomeManager with 7. Positions 15, 16, 17 and
                // 19 pass 2 next, position 23 uses startGeekHomeFull with canAsk, and all others
                // pass 1.
                if (callback.getCurrentPosition() == 15||callback.getCurrentPosition() == 16||callback.getCurrentPosition() == 17 || callback.getCurrentPosition() == 19) {
                    BossHomeManager.startGeekHomeWithIds(getContext(), userInfo.userId, userInfo.securityId, 7, 2,callback.getCurrentPosition());
                }else if(callback.getCurrentPosition() == 23){
                    BossHomeManager.startGeekHomeFull(getContext(), userInfo.userId, userInfo.securityId, 7, 1,callback.getCurrentPosition(),userInfo.canAsk);
                }else{
                    BossHomeManager.startGeekHomeWithIds(getContext(), userInfo.userId, userInfo.securityId, 7, 1,callback.getCurrentPosition());
                }
            }
        }
    }

    public FeedActionListener getCallback() {
        return callback;
    }

    public void setCallback(FeedActionListener callback) {
        this.callback = callback;
    }


    private Runnable completeAction;
}
