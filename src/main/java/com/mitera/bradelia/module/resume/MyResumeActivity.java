/*
 * Shows the signed-in user's resume in a list, with a title bar that changes as the list scrolls
 * and an action for sharing. On creation it lays out the views and shows the list at once with
 * whatever user it holds. It then asks LoginHelper to refresh the user and redraws the list with
 * the result, and the adapter can ask for that refresh again. When started with a non-empty extra
 * string, it also fetches NLP resume labels and opens a feedback dialog that carries that string.
 * The userBean field is shared by the list, the title bar and sharing, and stays null until a
 * refresh succeeds.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.common.share.ShareConfig;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.my.activity.geek.resume.ResumeFeedbackDialog;
import com.mitera.bradelia.module.resume.adapter.MyResumeAdapter;
import com.mitera.bradelia.module.resume.callback.ActionCallback;
import com.mitera.bradelia.module.resume.holder.GeekTitleActionView;
import com.mitera.bradelia.module.share.ShareSheet;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.views.WrapContentLinearLayoutManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.NlpResumeResponse;
import net.bradelia.api.NlpResumeResquest;
import net.bradelia.base.ApiRequestCallback;

public class MyResumeActivity extends BaseActivity {
    /**
     * Null until a login refresh succeeds; share() and the scroll listener both read it.
     */
    private UserBean userBean;
    private MyResumeAdapter adapter;
    private RecyclerView recyclerView;
    private GeekTitleActionView titleActionView;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the no-argument start was
     * used.
     */
    private String extraString = "";

    public static void start(Context context) {
        ActivityUtils.startActivity(context,
                new Intent(context, MyResumeActivity.class));
    }

    /**
     * A non-empty extra makes onCreate load NLP resume labels and later tags the feedback dialog
     * with this value.
     */
    public static void start(Context context, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_ENTITY, extra);
        Intent intent = new Intent(context, MyResumeActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        extraString = intent.getStringExtra(AppConstants.DATA_ENTITY);
        // The layout must be set before initViews looks up views, and initViews must run before
        // loadUserData, because showResume attaches the adapter to recyclerView.
        setContentView(R.layout.activity_my_resume);
        initViews();
        loadUserData();
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(extraString)) {
            loadNlpResume();
        }
    }

    private void initViews() {
        titleActionView = findViewById(R.id.title_action_view);
        // Action index 0 on the title bar starts sharing.
        titleActionView.setActionClickListener(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        recyclerView = findViewById(R.id.rv_list);
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                WrapContentLinearLayoutManager linearLayoutManager =
                        (WrapContentLinearLayoutManager) MyResumeActivity.this.recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View itemView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                if (itemView == null) {
                    return;
                }
                // Estimates the scrolled distance by treating every item above as having the first
                // visible item's height; for example, position 2 with height 100 px and top -40
                // gives 2*100+40 = 240 px.
                float scrolledY = firstVisibleItemPosition * itemView.getHeight() -
                        itemView.getTop();
                // The full rate is reached after 300 px, so 240 px gives 0.8; the value is clamped
                // to 0..1 so the title view never gets a rate outside that range.
                float scrollRate = scrolledY * 1.0f /
                        300.0f;
                if (scrollRate <= 0) {
                    scrollRate = 0.0f;
                } else if (scrollRate >= 1) {
                    scrollRate = 1f;
                }
                titleActionView.setScrollRate(scrollRate, userBean);
            }
        });
        recyclerView.scrollTo(0, 0);
    }

    private void loadUserData() {
        // Shows the list at once with status 1 and the current user, which is null on the first
        // call, before the refresh answers.
        showResume(userBean, 1);
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.setCallback(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(boolean success, String message) {
                if (success) {
                    // Re-reads the user from UserManager; if that is null the title is left as it
                    // was, but the list still gets status 0.
                    userBean = UserManager.getLoginUser();
                    if (userBean != null) {
                        titleActionView.setTitleText(userBean.name);

                        titleActionView.setAvatar(userBean.avatar, false);
                    }
                    showResume(userBean, 0);
                } else {
                    // On failure the message is toasted and the list keeps the previous user with
                    // status 2.
                    T.ss(message);
                    showResume(userBean, 2);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        loginHelper.builder();
    }


    /**
     * Builds the adapter on the first call and reuses it afterwards, so repeated refreshes only
     * swap the user and status.
     */
    private void showResume(UserBean userBean, int loadStatus) {
        if (adapter == null) {
            adapter = new MyResumeAdapter(this, userBean, loadStatus);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(userBean, loadStatus);
        }
        // The listener is set again on every call; its action restarts the whole refresh,
        // including the status 1 step.
        adapter.setActionListener(new ActionCallback() {
            @Override
            public void onAction() {
                loadUserData();
            }
        });
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    public void share() {
        // Sharing needs the user, its geek info and its share text; if any of them is null,
        // nothing happens.
        if (userBean == null) return;
        if (userBean.geekInfo == null) return;
        final GeekInfoBean item = userBean.geekInfo;
        // Captured now and compared with the current uid inside the callbacks, to tag the share as
        // the user's own resume or someone else's.
        final long userId = UserManager.getUid();
        final ShareTextBean shareText = item.shareText;
        if (shareText == null) return;
        ShareConfig.ShareBuilder shareBuilder = ShareConfig.ShareBuilder.of(this);
        shareBuilder.setWechatContent(shareText.wxTitle, shareText.wxDesc);
        shareBuilder.setSmsTitle(shareText.smsTitle);
        shareBuilder.setShareUrl(item.wapShareUrl);
        shareBuilder.setImageUrl(userBean.largeAvatar, item.headDefaultImageIndex);
        shareBuilder.setStateListener(new ShareCallbacks.ShareStateListener() {
            @Override
            public void onStart(ShareType shareType, int targetType, String chatId) {
                // A start event is sent only for a positive uid.
                if (userId > 0) {
                    if (userId == UserManager.getUid()) {
                        AnalyticsTracker.create()
                                .setAction("shgo")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "self_cv")
                                .send();
                    } else {
                        AnalyticsTracker.create()
                                .setAction("shgo")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "tosee_cv")
                                .put("p4", String.valueOf(userId))
                                .send();
                    }
                }
            }

            @Override
            public void onComplete(ShareType shareType, boolean isSuccess, int targetType, String chatId) {
                // A "shok" event is sent only on success with a positive uid, tagged self or
                // other as in onStart.
                dismissProgressDialog();
                if (isSuccess && userId > 0) {
                    if (userId == UserManager.getUid()) {
                        AnalyticsTracker.create()
                                .setAction("shok")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "self_cv")
                                .send();
                    } else {
                        AnalyticsTracker.create()
                                .setAction("shok")
                                .put("p", String.valueOf(shareType.get()))
                                .put("p2", "tosee_cv")
                                .put("p4", String.valueOf(userBean.id))
                                .send();
                    }
                }
            }
        });
        ShareSheet shareSheet = new ShareSheet(this, shareBuilder.build());
        // The moments option is kept only when the current user is a geek and the captured uid
        // still matches the signed-in one.
        if (!UserManager.isGeek() || userId != UserManager.getUid()) {
            shareSheet.hideMomentShare();
        }
        shareSheet.showDialog();
    }


    /**
     * Sends the NLP resume request. On success the returned result becomes the dialog's labels and
     * extraString its id. On failure the error reason is toasted, and onComplete closes any
     * progress dialog.
     */
    private void loadNlpResume() {
        HttpLauncher.execute(new NlpResumeResquest(
                new ApiRequestCallback<NlpResumeResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<NlpResumeResponse> response) {
                        L.d("---------->", response.value.result.toString());
                        ResumeFeedbackDialog dialog = new ResumeFeedbackDialog(MyResumeActivity.this);
                        dialog.setLabels(response.value.result);
                        dialog.setVjdId(extraString);
                        dialog.show();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                }
        ));
    }
}
