/*
 * Shows the current brand's news list and lets the user delete items, toggle the news robot
 * switch, open the robot explanation dialog, and go to the publish screen. onCreate wires the
 * views and listeners and then calls loadNews, which fetches the list and switch state for
 * getBrandId(). onNewIntent calls loadNews again, so a new intent reaching an existing instance
 * (as CompanyNewsAddActivity sends after publishing) refreshes the list. newsList and switchOn are
 * shared between the callbacks. They change only in a successful load, a successful delete, or a
 * successful toggle.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.completecompany.adapter.CompanyNewsAdapter;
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

import net.bradelia.api.DeleteCompanyTrendsRequest;
import net.bradelia.api.GetBrandNewsRequest;
import net.bradelia.api.GetBrandNewsResponse;
import net.bradelia.api.SwitchCompanyNewsRobotStatusRequest;
import net.bradelia.api.bean.BrandNews;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

@Deprecated
public class CompanyNewsActivity extends BaseActivity {

    private MTextView publishView;
    private ImageView switchButton;
    private RecyclerView recyclerView;
    private CompanyNewsAdapter adapter;
    private MTextView emptyView;
    private ImageView robotTipView;
    /**
     * A new dialog is built on each tap of the tip icon. The field keeps it so the "know" button
     * can dismiss it.
     */
    Dialog robotDialog;

    /**
     * Handed to the adapter. loadNews and the delete callback change this same object rather than
     * replacing it.
     */
    List<BrandNews> newsList = new ArrayList<>();
    /**
     * Starts as on, so the first toggle before loadNews succeeds is computed from this default.
     */
    boolean switchOn = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyNewsActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_news);

        robotTipView = (ImageView) findViewById(R.id.robot_tip_iv);
        switchButton = (ImageView) findViewById(R.id.iv_switch_btn);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        publishView = (MTextView) findViewById(R.id.tv_publish);
        emptyView = (MTextView) findViewById(R.id.emptyView);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyNewsAddActivity.start(CompanyNewsActivity.this);
            }
        });

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCompanyNewsRobotStatusRequest request = new SwitchCompanyNewsRobotStatusRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The button stays unclickable from request start until onComplete, so
                        // taps cannot send overlapping toggle requests.
                        switchButton.setClickable(false);
                    }

                    @Override
                    public void onComplete() {
                        switchButton.setClickable(true);
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> result) {
                        // Local state flips only after the server accepts the change; the icon and
                        // toast then follow the new value.
                        switchOn = !switchOn;
                        switchButton.setImageDrawable(getResources().getDrawable(switchOn ? R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off));
                        T.ss(switchOn ? "开启成功" : "关闭成功");
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                // loadNews treats flag 0 as on, so while on this sends "1" and while off it sends
                // "0", asking for the opposite of the current state.
                request.switchFlag = switchOn ? "1" : "0";
                request.brandId = String.valueOf(getBrandId());
                HttpLauncher.execute(request);
            }
        });

        robotTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                robotDialog = new Dialog(CompanyNewsActivity.this, R.style.edit_AlertDialog_style);
                robotDialog.setContentView(R.layout.layout_robot_dialog);
                // Only the "know" button closes the dialog, because outside touches are disabled.
                robotDialog.setCanceledOnTouchOutside(false);
                robotDialog.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        robotDialog.dismiss();
                    }
                });
                robotDialog.show();
            }
        });

        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setTitle("资讯管理");
        appTitleView.setBackClickListener();

        adapter = new CompanyNewsAdapter(this);
        adapter.setOnNewsActionListener(new CompanyNewsAdapter.OnNewsActionListener() {
            @Override
            public void onNewsAction(BrandNews news, int position) {
                DeleteCompanyTrendsRequest request = new DeleteCompanyTrendsRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("删除中");
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> result) {
                        T.ss("删除成功");

                        // position is the index the adapter reported when the action fired. The
                        // item is removed from the shared list before the adapter is notified, and
                        // the empty view shows once the last item is gone.
                        newsList.remove(position);
                        adapter.setNews(newsList);
                        adapter.notifyItemRemoved(position);
                        emptyView.setVisibility(LList.isEmpty(newsList) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandNewsId = news.id;
                // getBrandId() is 0 when the logged-in user has no first brand.
                request.brandId = getBrandId();
                HttpLauncher.execute(request);
            }
        });
        recyclerView.setAdapter(adapter);

        loadNews();
    }

    private void loadNews() {
        GetBrandNewsRequest getBrandNewsRequest = new GetBrandNewsRequest(new ApiRequestCallback<GetBrandNewsResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandNewsResponse> result) {
                GetBrandNewsResponse trendResponse = result.value;
                newsList.clear();
                // Replaces contents instead of the list object, so later deletes work on the same
                // list passed to the adapter.
                newsList.addAll(trendResponse.list);
                adapter.setNews(newsList);
                // Server flag 0 means the switch is on, and any other value means off.
                switchOn = trendResponse.switchFlag == 0;
                switchButton.setImageDrawable(getResources().getDrawable(switchOn ?
                        R.mipmap.ic_online_switch_on : R.mipmap.ic_online_switch_off));
                // Visibility follows the freshly loaded list: an empty list shows the empty view.
                emptyView.setVisibility(!LList.isEmpty(trendResponse.list) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        getBrandNewsRequest.brandId = String.valueOf(getBrandId());
        HttpLauncher.execute(getBrandNewsRequest);
    }

    /**
     * Reads the first brand of the logged-in user's boss info and falls back to 0 when the user,
     * the boss info or that first brand is missing.
     */
    protected long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) return brandInfoBean.brandId;
        }
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads from the server whenever a new intent is delivered to this instance, such as
        // after a publish.
        loadNews();
    }
}
