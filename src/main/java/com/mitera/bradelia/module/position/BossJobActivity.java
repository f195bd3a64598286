package com.mitera.bradelia.module.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.detail.JobActionPresenter;
import com.mitera.bradelia.module.position.detail.JobDetailView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 职位详情（牛人查看招聘者的职位）：按 ParamBean 的职位、招聘者与 securityId 取详情并展示。
 */
public class BossJobActivity extends BaseActivity {

    public static void start(Context context, ParamBean paramBean) {
        start(context, paramBean, false);
    }

    /**
     * fromChat 为从聊天/联系人进入
     */
    public static void start(Context context, ParamBean paramBean, boolean fromChat) {
        Intent intent = new Intent(context, BossJobActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, paramBean);
        intent.putExtra(AppConstants.DATA_BOOLEAN, fromChat);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParamBean paramBean = (ParamBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (paramBean == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        setContentView(createJobPage(this, paramBean.jobId, paramBean.userId, paramBean.securityId, paramBean.lid, paramBean.expectId));
    }

    /**
     * 一页职位详情：职位名、薪资、要求与描述，打开时向服务端请求；“分享”交给 JobActionPresenter
     */
    static View createJobPage(Activity activity, long jobId, long bossId, String securityId, String lid, long expectId) {
        ParamBean param = new ParamBean();
        param.jobId = jobId;
        param.userId = bossId;
        param.securityId = securityId;
        param.lid = lid;
        param.expectId = expectId;
        return new JobPage(activity, param).root;
    }

    private static class JobPage implements JobDetailView {
        private final Activity activity;
        private final ScrollView root;
        private final TextView nameText;
        private final TextView salaryText;
        private final TextView requireText;
        private final TextView descText;
        private final JobActionPresenter presenter;

        JobPage(Activity activity, ParamBean param) {
            this.activity = activity;
            root = new ScrollView(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            root.addView(layout);
            TextView shareText = new TextView(activity);
            shareText.setText("分享");
            shareText.setGravity(Gravity.END);
            nameText = new TextView(activity);
            nameText.setTextSize(22);
            salaryText = new TextView(activity);
            salaryText.setTextSize(18);
            requireText = new TextView(activity);
            descText = new TextView(activity);
            layout.addView(shareText);
            layout.addView(nameText);
            layout.addView(salaryText);
            layout.addView(requireText);
            layout.addView(descText);

            presenter = new JobActionPresenter(activity, this);
            presenter.setParam(param);
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.shareJob();
                }
            });

            GetJobDetailRequest request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetJobDetailResponse> extras) {
                    if (extras.value != null) {
                        presenter.setJobDetail(extras.value);
                        showJobDetail(extras.value);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                }
            });
            request.jobId = param.jobId;
            request.bossId = param.userId;
            request.securityId = param.securityId;
            request.lid = param.lid;
            request.expectId = param.expectId;
            HttpLauncher.execute(request);
        }

        @Override
        public void showJobDetail(GetJobDetailResponse response) {
            ServerJobBaseInfoBean job = response.jobBaseInfo;
            if (job == null) return;
            nameText.setText(job.positionName);
            salaryText.setText(job.salaryDesc);
            StringBuilder require = new StringBuilder();
            for (String s : new String[]{job.locationDesc, job.experienceName, job.degreeName}) {
                if (TextUtils.isEmpty(s)) continue;
                if (require.length() > 0) require.append(" · ");
                require.append(s);
            }
            requireText.setText(require);
            if (!TextUtils.isEmpty(job.jobDesc)) {
                descText.setText(Html.fromHtml(job.jobDesc));
            }
        }

        @Override
        public void showProgressDialog(String message) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgressDialog(message);
            }
        }

        @Override
        public void dismissProgressDialog() {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgressDialog();
            }
        }

        @Override
        public void setInterested(boolean interested) {
        }

        @Override
        public void setFavorite(boolean collected) {
        }

        @Override
        public void setActionState(int action) {
        }

        @Override
        public void setActionIcon(int action, int iconRes) {
        }

        @Override
        public void setActionLabel(int action, String label) {
        }

        @Override
        public void setBottomState(int state) {
        }

        @Override
        public void setParam(ParamBean paramBean) {
            presenter.setParam(paramBean);
        }

        @Override
        public void onJobInvalid() {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void onChatStarted() {
        }
    }
}
