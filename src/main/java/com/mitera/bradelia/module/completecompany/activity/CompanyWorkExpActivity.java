/*
 * Shows the work-experience posts of the logged-in boss's brand and reloads them from the server
 * each time the screen resumes or gets a new intent. The brand id used for loading, analytics and
 * sharing is read from the first brand in the login user's boss info, or is 0 when there is none.
 * A receiver registered in onCreate and unregistered in onDestroy updates the like state of a
 * listed post when a "WORK_EXP_LIKE_ACTION" broadcast arrives. Either invite button fetches
 * colleagues and opens a picker. The chosen colleague then goes to a confirm dialog, which sends
 * the share request with the typed message.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.dialog.ColleagueWelfareDialog;
import com.mitera.bradelia.module.company.dialog.InviteConfirmDialog;
import com.mitera.bradelia.module.completecompany.adapter.CompanyWorkExpAdapter;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandWorkExpRequest;
import net.bradelia.api.GetBrandWorkExpResponse;
import net.bradelia.api.GetMateBrandListRequest;
import net.bradelia.api.GetMateBrandListResponse;
import net.bradelia.api.ShareInviteWorkExpCompleteRequest;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpActivity extends BaseActivity {

    private MTextView publishButton;
    private MTextView inviteButton;
    private MTextView secondInviteButton;
    private MTextView titleText;
    private MTextView subTitleText;
    private RecyclerView recyclerView;

    private CompanyWorkExpAdapter adapter;

    private MTextView emptyView;

    /**
     * Buffer that is cleared and refilled on each successful load and then handed to the adapter,
     * so it only holds the latest server list.
     */
    List<ContentListBean> workExpList = new ArrayList<>();

    /**
     * The "type" extra set here is read back when the add screen is opened; a missing extra reads
     * as 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CompanyWorkExpActivity.class);
        intent.putExtra("type", type);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_work_exp);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        publishButton = findViewById(R.id.tv_publish);
        inviteButton = findViewById(R.id.inviteButton);
        secondInviteButton = findViewById(R.id.inviteButton1);
        titleText = findViewById(R.id.title_tv);
        subTitleText = findViewById(R.id.sub_title_tv);
        emptyView = findViewById(R.id.emptyView);

        // Registered once per instance here so that it pairs with the single unregister in
        // onDestroy.
        registerLikeReceiver();
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create()
                        .setAction("brand-work-taste-add")
                        .put("p", String.valueOf(getBrandId()))
                        .send();
                // Forwards the launching intent's "type" to the add screen; after the user
                // returns, onResume reloads the list so a new post appears.
                CompanyWorkExpAddActivity.start(CompanyWorkExpActivity.this, getIntent().getIntExtra("type", 0));
            }
        });
        // Both invite buttons run the same picker flow; loadWorkExps decides which one is visible.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatePicker();
            }
        });
        secondInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMatePicker();
            }
        });

        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setBackClickListener();
        appTitleView.setDividerInvisible();

        adapter = new CompanyWorkExpAdapter(this);

        adapter.setOnWorkExpActionListener(new CompanyWorkExpAdapter.OnWorkExpActionListener() {
        });
        recyclerView.setAdapter(adapter);

    }

    // Updates the like state and count of a shown item when it is liked or unliked elsewhere
    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the adapter exists, or that carry no action, are
            // ignored.
            if (adapter == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("WORK_EXP_LIKE_ACTION".equals(action)) {
                String id = intent.getStringExtra(AppConstants.DATA_STRING);
                int likeStatus = intent.getIntExtra(AppConstants.DATA_INT, 0);
                int i = 0;
                // Searches the shown items for the post whose numeric id equals the string extra
                // and stops at the first match; a null id skips the search. A non-numeric id makes
                // Integer.parseInt throw. Example: a post with 4 likes and likeStatus 1 becomes
                // liked with 5. Any other status marks it unliked with 3.
                while (id != null && i < adapter.getItems().size()) {
                    ContentListBean contentListBean = adapter.getItems().get(i);
                    if (contentListBean != null && contentListBean.getId() == Integer.parseInt(id)) {
                        int oldCount = contentListBean.getLikeCount();
                        contentListBean.setLike(likeStatus == 1);
                        if (likeStatus == 1) {
                            contentListBean.setLikeCount(oldCount + 1);
                        } else {
                            contentListBean.setLikeCount(oldCount - 1);
                        }
                        adapter.notifyItemChanged(i);
                        break;
                    }
                    i++;
                }
            }
        }
    };


    private void registerLikeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WORK_EXP_LIKE_ACTION");
        // From Android 13 (TIRAMISU) a runtime receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(likeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(likeReceiver, intentFilter);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; leaving the receiver registered would leak this
        // activity.
        unregisterReceiver(likeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps likes, counts and new posts current after returning from
        // other screens.
        loadWorkExps();
    }

    private void loadWorkExps() {
        GetBrandWorkExpRequest request = new GetBrandWorkExpRequest(new ApiRequestCallback<GetBrandWorkExpResponse>() {

            @Override
            public void onStart() {
                // The progress dialog shown here is closed in onComplete, which runs whether the
                // request succeeds or fails.
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandWorkExpResponse> response) {
                GetBrandWorkExpResponse getBrandWorkExpResponse = response.value;
                // Replaces the list instead of appending, so repeated loads from onResume and
                // onNewIntent do not duplicate posts.
                workExpList.clear();
                workExpList.addAll(getBrandWorkExpResponse.getContentList());
                adapter.setItems(workExpList, getBrandWorkExpResponse.getBrandName());
                titleText.setText("在" + getBrandWorkExpResponse.getBrandName() + "的工作体验");
                emptyView.setText("在这里工作是什么感受，最有趣的是什么？ 已有 " + getBrandWorkExpResponse.getInterest() + " 位求职者希望了解");
                // With an empty content list the empty hint (which includes the interest count) is
                // shown and the subtitle is hidden; with posts it is the other way round.
                emptyView.setVisibility(LList.isEmpty(getBrandWorkExpResponse.getContentList()) ? View.VISIBLE : View.GONE);
                subTitleText.setVisibility(LList.isEmpty(getBrandWorkExpResponse.getContentList()) ? View.GONE : View.VISIBLE);
                // hasWrite true hides the publish button and the first invite button and shows the
                // second invite button; false shows the first two and hides the second.
                publishButton.setVisibility(getBrandWorkExpResponse.isHasWrite() ? View.GONE : View.VISIBLE);
                inviteButton.setVisibility(getBrandWorkExpResponse.isHasWrite() ? View.GONE : View.VISIBLE);
                secondInviteButton.setVisibility(getBrandWorkExpResponse.isHasWrite() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The id is sent as a string; it is "0" when the user has no brand.
        request.brandId = String.valueOf(getBrandId());
        HttpLauncher.execute(request);
    }


    private void showMatePicker() {
        // Logs the invite click with the current brand id before the colleague request is sent.
        AnalyticsTracker.create().setAction("transfer-mate-taste-click")
                .put("p", String.valueOf(getBrandId())).send();
        GetMateBrandListRequest request = new GetMateBrandListRequest(new ApiRequestCallback<GetMateBrandListResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetMateBrandListResponse> response) {
                // The list stays null when the response, its value or its result is missing, and
                // the dialog is built with that null.
                List<CompanyMateBean> mateList = null;
                if (response != null && response.value != null) {
                    if (response.value.result != null) {
                        mateList = response.value.result.getMateList();
                    }
                }
                ColleagueWelfareDialog dialog = new ColleagueWelfareDialog(CompanyWorkExpActivity.this, mateList);
                dialog.setOnItemClickListener(new ColleagueWelfareDialog.OnColleagueSelectListener() {
                    @Override
                    public void onMateSelected(CompanyMateBean mate) {
                        shareWorkExp(mate);
                    }
                });
                dialog.show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Asks for the first page of 20 colleagues with an empty query, so the picker offers at
        // most that page.
        request.page = 1;
        request.pageSize = 20;
        request.queryParam = "";
        HttpLauncher.execute(request);
    }

    private void shareWorkExp(CompanyMateBean mate) {
        // Entered from the picker dialog and from onActivityResult. The confirm dialog returns the
        // mate and the message text that are sent.
        InviteConfirmDialog dialog = new InviteConfirmDialog(this, mate);
        dialog.setConfirmListener(new InviteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(CompanyMateBean confirmedMate, String content) {
                ShareInviteWorkExpCompleteRequest request = new ShareInviteWorkExpCompleteRequest(new ApiRequestCallback<HttpResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Progress shows from request start and is dismissed in onComplete after
                        // success or failure.
                        showProgressDialog("转发中…");
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> response) {
                        T.ss("转发成功");
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                // The target user id comes from the mate the dialog reports, while encryptUserId
                // comes from the mate passed into shareWorkExp.
                request.toUserId = confirmedMate.userId;
                request.messageText = content;
                request.encryptUserId = mate.encryptUserId;
                HttpLauncher.execute(request);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Recomputed on every call from the current login user, so it follows changes in the login
     * user. It returns the first brand's id, or 0 when there is no user, no boss info, or an empty
     * brand list.
     */
    public long getBrandId() {
        long brandId = 0;
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            List<BrandInfoBean> brandInfoBeanList = userBean.bossInfo.brandList;
            BrandInfoBean bean = LList.getElement(brandInfoBeanList, 0);
            if (bean != null) {
                brandId = bean.brandId;
            }
        }
        return brandId;
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to an existing instance triggers the same full reload as a
        // resume.
        loadWorkExps();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 100 returns a CompanyMateBean under DATA_ENTITY, which goes into the same
        // confirm-and-share flow as the picker; a missing mate is ignored.
        if (requestCode == 100) {
            CompanyMateBean mate = data.getParcelableExtra(AppConstants.DATA_ENTITY);
            if (mate != null) {
                shareWorkExp(mate);
            }
        }
    }


    /**
     * Lets the user close this screen with a swipe-back gesture.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }


}
