/*
 * Second wizard step, choosing an identity and, for identities 0 and 3 only, a follow-up status
 * from a list that is rebuilt after each pick. The fragment is the StatusListener for both rows;
 * picking a new identity clears the status, drops the old last row and appends the matching one,
 * while picking a status only rebuilds. The next button is enabled only when both values are
 * non-negative. Submit stores both values and either navigates directly in test mode or calls the
 * view model, whose identitySaveResult observer routes to the career page for identity 0 or the
 * education page for identity 3.
 */
package com.mitera.bradelia.module_geek.component.completion.basicinfo;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekProfessionCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.StatusListener;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectIdentityEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectWorkStatusEntity;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.BottomCircleButton;
import com.mitera.bradelia.module_geek.view.animation.CompletionFadeInUpAnimator;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GeekCompletionBasicInfoSelectIdentityFragment extends GeekCompletionWizardBaseFragment implements StatusListener {
    private RecyclerView recyclerView;
    private BottomCircleButton nextButton;

    private GeekProfessionCompletionAdapter adapter;

    /**
     * Identity code; 0 and 3 are the values this step routes on, and 0 is used when nothing was
     * saved.
     */
    private int freshGraduate = 0;
    /**
     * -1 means no status picked yet, which keeps the next button disabled.
     */
    private long applyStatus = -1;

    @Override
    protected int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_fragment_completion_basic_info_select_identity;
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean savedBean) {
        super.onBindData(savedBean);
        freshGraduate = savedBean.freshGraduate;
        // A negative saved identity is clamped to 0, so this step always starts with an identity
        // selected.
        if (freshGraduate < 0) {
            freshGraduate = 0;
        }
        applyStatus = savedBean.applyStatus;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean savedBean) {
        savedBean.freshGraduate = freshGraduate;
        savedBean.applyStatus = applyStatus;

        super.onCollectData(savedBean);
    }

    @Override
    protected void initView(View root) {
        AppTitleView titleView = root.findViewById(GeekResourceIds.IdRes.title_view);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        recyclerView = root.findViewById(GeekResourceIds.IdRes.rv_list);
        // Custom animator for this list: removed rows slide down by three quarters of their height
        // while fading out over 350 ms, and added rows reverse that motion.
        recyclerView.setItemAnimator(new CompletionFadeInUpAnimator() {
            @Override
            protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
                final View view = holder.itemView;

                ViewCompat.animate(view)
                        .translationY(view.getHeight() * .75f)
                        .alpha(0)
                        .setDuration(350L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new DefaultRemoveVpaListener(holder))
                        .setStartDelay(getRemoveDelay(holder))
                        .start();
            }

            @Override
            protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
                // Must match the starting state that animateAddImpl animates from, or added rows
                // would jump before fading in.
                ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight() * .75f);
                ViewCompat.setAlpha(holder.itemView, 0);
            }

            @Override
            protected void animateAddImpl(RecyclerView.ViewHolder holder) {
                ViewCompat.animate(holder.itemView)
                        .translationY(0)
                        .alpha(1)
                        .setDuration(350L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new DefaultAddVpaListener(holder))
                        .setStartDelay(getAddDelay(holder))
                        .start();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        nextButton = root.findViewById(GeekResourceIds.IdRes.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Created after nextButton so both exist when setup calls refreshList.
        adapter = new GeekProfessionCompletionAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void observeViewModel() {
        // 初始化时清空之前保存的值以防一来就被触发
        viewModel.identitySaveResult.setValue(false);
        viewModel.identityLoading.setValue(null);
        viewModel.identityError.setValue(null);

        viewModel.identitySaveResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onResult(aBoolean);
            }

            public void onResult(Boolean result) {
                dismissProgressDialog();
                if (result) {
                    // The route depends on the identity chosen when the result arrives.
                    navigateNext();
                }
            }
        });
        viewModel.identityLoading.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                onLoading(msg);
            }

            public void onLoading(String msg) {
                if (msg == null) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog("");
                }
            }
        });
        viewModel.identityError.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                onError(httpError);
            }

            public void onError(HttpError httpError) {
                if (httpError != null) {
                    ToastUtils.showText(httpError.getErrorReason());
                }
            }
        });
    }

    @Override
    protected void setup() {
        observeViewModel();

        refreshList();
    }

    private void refreshList() {
        adapter.setNewDiffData(new CompletionItemDiffUtil(buildEntities()));
        // Since freshGraduate is never negative after onBindData, applyStatus decides this in
        // practice: for example, identity 0 with status -1 keeps the button disabled.
        if (freshGraduate < 0 || applyStatus < 0) {
            nextButton.setEnable(false);
        } else {
            nextButton.setEnable(true);
        }
    }

    private List<GeekCompletionBaseEntity> buildEntities() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();

        // 添加【选择身份】
        entities.add(new GeekCompletionSelectIdentityEntity(freshGraduate, this));

        // Other identity codes get no status row, so the list holds only the identity picker.
        if (freshGraduate == 0 || freshGraduate == 3) {
            // 添加【选择求职状态】或【选择在校生实习情况】
            entities.add(new GeekCompletionSelectWorkStatusEntity(freshGraduate, applyStatus, this));
        }

        return entities;
    }

    private void navigateNext() {
        // 0社会、3在校
        if (freshGraduate == 0) {
            // For identities other than 0 and 3 neither branch runs and no navigation takes place.
            navigateTo(GeekResourceIds.IdRes.geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekprofessioncompletionworkcareerfragment);
        } else
        if (freshGraduate == 3) {
            navigateTo(GeekResourceIds.IdRes.geek_action_geek_completion_basic_info_select_identity_fragment_to_geek_geekstudentcompletioneducationdegreefragment);
        }
    }

    /**
     * 选择身份
     */
    @Override
    public void onIdentityPicked(int freshGraduate) {
        // Re-picking the current identity changes nothing, so the chosen status survives.
        if (this.freshGraduate == freshGraduate) {
            return;
        }

        this.freshGraduate = freshGraduate;
        // A status belongs to the old identity, so it is cleared and the button disables until a
        // new one is picked.
        applyStatus = -1; // 重置求职状态

        // 删除最后一项
        adapter.notifyItemRemoved(adapter.getItemCount() - 1);

        refreshList();

        // Scroll to the last row so the newly added status row is visible.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 选择求职状态或者选择在校生实习情况
     */
    @Override
    public void onStatusPicked(int status) {
        // The int argument is widened to long for the comparison, so repeating the current status
        // is a no-op.
        if (applyStatus == status) {
            return;
        }
        applyStatus = status;

        refreshList();

        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void submit() {
        storageBean.freshGraduate = freshGraduate;
        storageBean.applyStatus = applyStatus;
        // The chosen identity is sent with the event under the key p14.
        AnalyticsTracker.create().setAction("lifecycle-complete-identity-add").putInt("p14", freshGraduate).send();
        // Saved locally before any server call, as in the name step.
        saveTemp(storageBean);
        // Test mode skips the server save and routes immediately by identity.
        if (completionTest) {
            navigateNext();
        } else {
            // 调用保存接口
            viewModel.submitIdentity(storageBean);
        }
    }

}
