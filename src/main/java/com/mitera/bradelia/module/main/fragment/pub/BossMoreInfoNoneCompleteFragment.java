/*
 * Shows a placeholder screen for a boss user: a background image and one action button.
 * refreshContent decides what they show, using the first action of the logged-in user's
 * bossInfo.f1PageGuide when there is one. Otherwise it uses a bundled image and a button that
 * broadcasts a main-tab switch and opens position creation. A receiver registered in onCreate and
 * unregistered in destroy listens for job-list-changed broadcasts, notifies the optional
 * ActionCallback when the fragment is visible, and rebuilds the content. refreshContent reads
 * bgImage and actionButton, which initViews assigns in onViewCreated.
 */
package com.mitera.bradelia.module.main.fragment.pub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.F1PageGuide;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.ActionCallback;
import com.mitera.bradelia.module.my.entity.ActionBean;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossMoreInfoNoneCompleteFragment extends BaseFragment {
    private SimpleDraweeView bgImage;
    private ZPUIRoundButton actionButton;

    /**
     * Optional callback whose onComplete runs when a job-list change arrives while the fragment is
     * visible; it may stay null, and the receiver checks for that.
     */
    private ActionCallback f1PageGuideListener;

    public void setOnF1PageGuideChangeListener(ActionCallback f1PageGuideListener) {
        this.f1PageGuideListener = f1PageGuideListener;
    }

    /**
     * Creates the fragment with the given bundle attached as its arguments.
     */
    public static BossMoreInfoNoneCompleteFragment newInstance(Bundle bundle) {
        BossMoreInfoNoneCompleteFragment f = new BossMoreInfoNoneCompleteFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than per view, and paired with the
        // unregister call in destroy so the receiver does not stay attached to the activity.
        BroadcastUtils.registerReceiver(activity, receiver, AppConstants.RECEIVER_JOB_LIST_CHANGED_ACTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_more_info_none_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Builds the content as soon as the views are found; later job-list broadcasts call
        // refreshContent again on the same views.
        refreshContent();
    }

    private void initViews(View view) {
        AppTitleView appTitleView = view.findViewById(R.id.title_view);
        appTitleView.setStyle(1);
        appTitleView.setTitle("牛人");
        bgImage = view.findViewById(R.id.iv_bg);
        actionButton = view.findViewById(R.id.btn_action);
    }

    /**
     * 更新展示的内容
     */
    private void refreshContent() {
        // useDefault starts true, so a missing login user or bossInfo falls back to the default
        // guide.
        boolean useDefault = true;
        // These stay empty unless a configured guide supplies them, and they are only read on the
        // non-default path.
        String url = "";
        String description = "";
        String center_img = "";
        // Both views are made visible on every refresh, whatever state an earlier call left them
        // in.
        bgImage.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            F1PageGuide f1PageGuide = userBean.bossInfo.f1PageGuide;
            // Only a non-null first entry in actionList turns off the default; a null guide or a
            // null first element keeps the built-in content.
            if (f1PageGuide != null && LList.getElement(f1PageGuide.actionList, 0) != null) {
                useDefault = false;
                center_img = f1PageGuide.centerImg;
                ActionBean actionBean = LList.getElement(f1PageGuide.actionList, 0);
                if (actionBean != null) {
                    url = actionBean.actionUrl;
                    description = actionBean.actionText;
                }
            } else {
                //没有配置引导，使用默认的
                useDefault = true;
            }
        }
        //默认的。然后设置按钮的响应
        if (useDefault) {
            // The bundled mipmap is turned into a URI because the drawee view loads images by URI.
            bgImage.setImageURI(StringUtils2.getResourceUri(R.mipmap.ic_none_more_info_boss));
            actionButton.setText("发布职位");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the main screen, by broadcast, to change its selected index, passing 3
                    // as DATA_INT, and then opens position creation for the current user's job
                    // parameters.
                    Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                    intent.putExtra(AppConstants.DATA_INT, 3);
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    activity.sendBroadcast(intent);
                    BossViewNavigator.openPositionCreate(activity, JobExtraParamBean.getSelf());
                }
            });
        } else {
            // An empty centerImg leaves the image view as the previous refresh set it; only the
            // button text and click target change.
            if (!TextUtils.isEmpty(center_img)) {
                bgImage.setImageURI(StringUtils2.toUri(center_img));
            }
            actionButton.setText(description);
            // Copied into a final local so the anonymous listener can capture it, since url is
            // reassigned above.
            final String targetUrl = url;
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ProtocolHandler(activity, targetUrl).handle();
                }
            });
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check and isAdded() make a broadcast that reaches a detached fragment do
            // nothing; content is refreshed even when the fragment is not visible, but the
            // callback fires only when it is.
            if (LText.equal(intent.getAction(), AppConstants.RECEIVER_JOB_LIST_CHANGED_ACTION) && isAdded()) {
                if (isVisible() && f1PageGuideListener != null) {
                    f1PageGuideListener.onComplete();
                }
                refreshContent();
            }
        }
    };

    @Override
    public void destroy() {
        BroadcastUtils.unregisterReceiver(activity, receiver);
    }
}
