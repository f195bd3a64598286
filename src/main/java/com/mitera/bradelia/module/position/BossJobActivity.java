package com.mitera.bradelia.module.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

    public static void launch(Activity activity, ParamBean paramBean, boolean fromChat) {
        start(activity, paramBean, fromChat);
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
     * 一页职位详情：职位名、薪资、要求与描述，打开时向服务端请求
     */
    static View createJobPage(Context context, long jobId, long bossId, String securityId, String lid, long expectId) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout);
        final TextView nameText = new TextView(context);
        nameText.setTextSize(22);
        final TextView salaryText = new TextView(context);
        salaryText.setTextSize(18);
        final TextView requireText = new TextView(context);
        final TextView descText = new TextView(context);
        layout.addView(nameText);
        layout.addView(salaryText);
        layout.addView(requireText);
        layout.addView(descText);

        GetJobDetailRequest request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetJobDetailResponse> extras) {
                ServerJobBaseInfoBean job = extras.value != null ? extras.value.jobBaseInfo : null;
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
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.jobId = jobId;
        request.bossId = bossId;
        request.securityId = securityId;
        request.lid = lid;
        request.expectId = expectId;
        HttpLauncher.execute(request);
        return scrollView;
    }
}
