/*
 * Shows a candidate's VIP resume as a single RecyclerView whose content is driven by one adapter
 * and an integer state. onCreate reads the "resume_param" ParamBean and "curr_job" JobBean from
 * the arguments and builds a placeholder response from the name, avatar and gender, so the adapter
 * has data before any request finishes. requestLoading sends a GetGeekResumeVipRequest keyed by
 * securityId, and its callbacks call showState with 1 on start, 0 on success and 2 on a null body,
 * a failure or missing parameters. showState creates the adapter on demand and pushes the current
 * response, job, state and error text into it. Scrolling reports the first visible position to the
 * PageCallback, while the adapter's retry re-runs the request and its refresh is forwarded to that
 * callback.
 */
package com.mitera.bosszhpin.module_boss.component.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.callback.PageCallback;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeVipAdapter;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetGeekResumeVipRequest;
import net.bradelia.api.GetGeekResumeVipResponse;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * After onCreate, resumeVipResponse is never null: it holds either the placeholder built from the
 * arguments or the last successful server body.
 */
public class BossViewResumeVipPagerFragment extends LazyLoadFragment {
    private JobBean job;
    private ParamBean paramBean;
    private RecyclerView recyclerView;
    private BossViewResumeVipAdapter adapter;
    private GetGeekResumeVipResponse resumeVipResponse;
    /**
     * Applied only in initViews and only when non-null, so the host must call setRecycledViewPool
     * before the view is created for the pool to be shared.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private PageCallback actionListener;

    /**
     * The bundle should carry a Serializable ParamBean under "resume_param" and a JobBean under
     * "curr_job", because onCreate casts both.
     */
    public static BossViewResumeVipPagerFragment newInstance(Bundle bundle) {
        BossViewResumeVipPagerFragment fragment = new BossViewResumeVipPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener gets onPageChanged on every scroll event and onRefresh when the adapter asks
     * for a refresh; a null listener silently drops both.
     */
    public void setOnVipGeekResumeActionListener(PageCallback actionListener) {
        this.actionListener = actionListener;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        this.recycledViewPool = pool;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which later makes requestLoading show state 2
        // instead of sending a request.
        Bundle argMent = getArguments();
        if (argMent != null) {
            paramBean = (ParamBean) argMent.getSerializable("resume_param");
            job = (JobBean) argMent.getSerializable("curr_job");
        }
        // The placeholder is always created so that setData never receives null, even when the
        // request is never sent.
        resumeVipResponse = new GetGeekResumeVipResponse();
        // Only the header fields are seeded from the arguments; everything else stays empty until
        // the server response replaces this object.
        if (paramBean != null) {
            resumeVipResponse.geekBase4Vip = new ServerVipGeekBaseInfoBean();
            resumeVipResponse.geekBase4Vip.name = paramBean.geekName;
            resumeVipResponse.geekBase4Vip.headImgUrl = paramBean.geekAvatar;
            resumeVipResponse.geekBase4Vip.gender = paramBean.geekGender;
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResourceIds.BossLayoutRes.boss_fragment_view_resume_vip;
    }

    @Override
    protected void initViews(View root) {
        recyclerView = root.findViewById(ResourceIds.BossIdRes.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool);
        }

        // This fires for every scroll delta, so the same index can be reported many times. It is
        // -1 (RecyclerView.NO_POSITION) when no item is laid out.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int index = layoutManager.findFirstVisibleItemPosition();
                if (actionListener != null) {
                    actionListener.onPageChanged(index);
                }
            }
        });
    }

    @Override
    protected void onViewHidden(boolean hidden) {
        // Each time the fragment becomes visible again, the list jumps back to the top and the
        // adapter reference is dropped, so the next showState builds and attaches a fresh adapter.
        if (!hidden) {
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (adapter != null) {
                adapter = null;
            }
        }
    }

    @Override
    protected void requestLoading() {
        // Without a ParamBean there is no securityId, so the error state is shown with empty text
        // and no request is sent.
        if (paramBean == null) {
            showState(2);
        } else {
            // 请求简历
            ApiRequestCallback<GetGeekResumeVipResponse> callback = new ApiRequestCallback<GetGeekResumeVipResponse>() {
                @Override
                public void onStart() {
                    // State 1 is applied before the network call starts, so a retry from the error
                    // state first switches to this state.
                    showState(1);
                }

                @Override
                public void onSuccess(RequestExtras<GetGeekResumeVipResponse> extras) {
                    // A null body shows the error state so the user can retry.
                    if (extras.value != null) {
                        // The server body replaces the placeholder completely, so the name, avatar
                        // and gender from the arguments are no longer used.
                        resumeVipResponse = extras.value;

                        showState(0);
                    } else {
                        showState(2);
                    }
                }

                @Override
                public void onFailed(HttpError httpError) {
                    // The server's error reason becomes the adapter's error message, unlike the
                    // other error paths, which pass an empty string.
                    showState(2, httpError.getErrorReason());
                }

                @Override
                public void onComplete() {}
            };
            GetGeekResumeVipRequest request = new GetGeekResumeVipRequest(callback);
            // A null or empty securityId is sent as an empty string, never as null.
            request.securityId = TextUtils.isEmpty(paramBean.securityId) ? "" : paramBean.securityId;
            HttpLauncher.execute(request);
        }
    }

    /**
     * The public overload always clears any earlier error text by passing an empty message.
     */
    public void showState(int state) {
        showState(state, "");
    }

    /**
     * Even in state 2, setData receives the current response: the placeholder, or the last
     * successful body after a failed reload.
     */
    private void showState(int state, String errInfo) {
        // The first call creates and attaches the adapter; state and error text are applied on
        // every call.
        if (adapter == null) {
            adapter = new BossViewResumeVipAdapter(activity);
            recyclerView.setAdapter(adapter);
        }
        adapter.setErrorMessage(errInfo);
        adapter.setData(resumeVipResponse, job, state);

        // The listener is replaced on every call. Retry calls requestLoading, which re-enters this
        // method through onStart with state 1.
        adapter.setOnResumeListener(new BossViewResumeVipAdapter.OnResumeActionListener() {
            @Override public void onRetry() {
                requestLoading();
            }

            @Override public void onRefresh() {
                if (actionListener != null) {
                    actionListener.onRefresh();
                }
            }
        });
    }
}
