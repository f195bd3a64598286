/*
 * Runs the wizard step where a student chooses an expected position, either by searching or by
 * tapping recommended job-class tags. Text typed into inputView is forwarded to
 * positionSelectionView. When that view reports a recommendation, its sub-level tips become tags
 * in a float layout. A searched position goes through savePosition and a tapped tag through
 * saveJobClass; both write into storageBean.expectStorageStudentBean, call saveTemp, navigate
 * toward the city step and log analytics. Taps on the input area or the selection view, and the
 * keyboard showing, post MSG_DELAY_TO_SHOW_HEADER to a main-thread handler, which animates the
 * header constraints through a ConstraintSet cloned in initView. The page keeps no answer fields
 * of its own: onCollectData copies the stored expectation into the bean.
 */
package com.mitera.bradelia.module_geek.component.completion.student.expection;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.transition.TransitionManager;

import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.common.GeekCompletionPositionSelectionView;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.bean.PositionWrapper;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.listener.KeyboardChangeListener;

import java.util.List;

import net.bradelia.api.bean.JobExpectTipsBean;

import zpui.lib.ui.floatlayout.ZPUIFloatLayout;

public class GeekStudentCompletionExpectPositionFragment extends GeekCompletionWizardBaseFragment
        implements GeekCompletionInputView.InputChangeListener, GeekCompletionInputView.InputFocusChangeListener {
    /**
     * Used only as the Message.what code. Any real delay is passed separately, as the 150 ms in
     * the keyboard listener.
     */
    private static final int MSG_DELAY_TO_SHOW_HEADER = 1000;

    private ConstraintLayout rootLayout;
    /**
     * Holds a clone of the root layout taken in initView. showHeader edits this same set on every
     * call, so repeated calls reapply the same constraints.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    private GeekCompletionInputView inputView;
    private GeekCompletionPositionSelectionView positionSelectionView;

    /**
     * The handler runs on the main thread. Returning false for other codes leaves them to the
     * Handler's default handling.
     */
    private Handler uiHandler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_TO_SHOW_HEADER) {
                showHeader();
                return true;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_expect_position;
    }

    /**
     * Unpins the header's top and aligns its bottom with the title view's bottom, stretched
     * between the parent's left and right edges. It also sets the header's alpha to 0, so the
     * header ends fully transparent.
     */
    private void showHeader() {
        // Must come before applyTo so that the constraint change animates instead of jumping.
        TransitionManager.beginDelayedTransition(rootLayout);
        int headerId = R.id.ll_header;
        constraintSet.constrainWidth(headerId, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(headerId, ConstraintSet.WRAP_CONTENT);
        constraintSet.clear(headerId, ConstraintSet.TOP);
        constraintSet.connect(headerId, ConstraintSet.LEFT, R.id.cl_parent, ConstraintSet.LEFT);
        constraintSet.connect(headerId, ConstraintSet.RIGHT, R.id.cl_parent, ConstraintSet.RIGHT);
        constraintSet.connect(headerId, ConstraintSet.BOTTOM, R.id.appTitleView, ConstraintSet.BOTTOM);
        constraintSet.setAlpha(R.id.ll_header, 0.f);

        constraintSet.applyTo(rootLayout);
    }

    @Override
    protected void initView(@NonNull View rootView) {
        rootLayout = rootView.findViewById(R.id.cl_parent);
        // showHeader edits this clone, so it depends on this line having run first.
        constraintSet.clone(rootLayout);

        AppTitleView vTitle = rootView.findViewById(R.id.appTitleView);
        vTitle.showBackButton();
        vTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        MTextView tvHeaderTitle = rootView.findViewById(R.id.tv_header_title);
        MTextView tvHeaderDesc = rootView.findViewById(R.id.tv_header_desc);
        ImageView ivTitleIc = rootView.findViewById(R.id.iv_title_ic);
        ivTitleIc.setImageResource(R.drawable.geek_ic_title_expect);
        tvHeaderTitle.setText("你想找什么工作");
        tvHeaderDesc.setText("根据你的专业推荐以下方向");

        // 类别导航区
        NestedScrollView recommendKeywordScrollView = rootView.findViewById(R.id.recommend_keyword_scroll_view);
        ZPUIFloatLayout floatLayout = rootView.findViewById(R.id.float_layout);
        floatLayout.setOnLineCountChangeListener(new ZPUIFloatLayout.OnLineCountChangeListener() {
            @Override
            public void onChange(int previousLineCount, int lineCount) {
                // Past four lines of tags, the scroll view gets a fixed height so the tags scroll
                // instead of growing. post defers this until after the current layout pass.
                if (lineCount > 4) {
                    recommendKeywordScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            setScrollHeight(recommendKeywordScrollView);
                        }
                    });
                }
            }

            private void setScrollHeight(NestedScrollView nestedScrollView) {
                // The cast requires the scroll view's parent to be a LinearLayout, and fails with
                // ClassCastException otherwise.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nestedScrollView.getLayoutParams();
                // 178 dp, converted to pixels for the current screen density.
                layoutParams.height = Scale.dip2px(activity, 178);
                nestedScrollView.setLayoutParams(layoutParams);
            }
        });

        // 搜索区
        inputView = rootView.findViewById(R.id.input_view);
        // The fragment receives each text change, and onInputChanged forwards it to
        // positionSelectionView.
        inputView.setOnInputChangeListener(this);
        inputView.setOnInputFocusChangeListener(this);

        inputView.getEditText().setHint("搜索感兴趣的职位");

        rootView.findViewById(R.id.ll_input_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with no delay, unlike the keyboard path.
                uiHandler.sendEmptyMessage(MSG_DELAY_TO_SHOW_HEADER);
            }
        });

        positionSelectionView = rootView.findViewById(R.id.position_selection_view);
        positionSelectionView.setTouchEventListener(new GeekCompletionPositionSelectionView.TouchEventListener() {
            @Override
            public void onTouched() {
                uiHandler.sendEmptyMessage(MSG_DELAY_TO_SHOW_HEADER);
            }
        });
        // Error tips from the selection view are shown on the input view.
        positionSelectionView.setErrorTipsCallback(inputView::setError);
        positionSelectionView.setExpectPositionChooseCallback(new GeekCompletionPositionSelectionView.PositionChooseCallback() {
            @Override
            public void onPositionChosen(PositionWrapper positionWrapper) {
                // Saves before navigating, so the city step sees this position in storage.
                savePosition(positionWrapper);
                navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectpositionfragment_to_geek_geekstudentcompletionexpectcityfragment);

                // Any exception while building or sending the event is swallowed. Navigation has
                // already happened by this point. p4 is 2 for an NLP recommendation and 3
                // otherwise, and p5 is empty when there is no second-level item.
                try {
                    LevelBean levelBean = positionWrapper.getSecondItem();
                    AnalyticsTracker.create()
                            .setAction("lifecycle-complete-expect-student-add")
                            .putInt("p", 2)
                            .putInt("p4", positionWrapper.isNLPRecommend() ? 2 : 3)
                            .put("p5", levelBean != null ? String.valueOf(levelBean.code) : "")
                            .send();
                } catch (Exception e) {
                }
            }

            @Override
            public void onRecommendTipsChosen(JobExpectTipsBean rootJobClass) {
                // Ignores a null recommendation or one with no sub-levels, so the header and tags
                // stay as they were.
                if (rootJobClass != null && !LList.isEmpty(rootJobClass.subLevelModelList)) {
                    final List<JobExpectTipsBean> tips = rootJobClass.subLevelModelList;
                    if (!LList.isEmpty(tips)) {
                        View llHeader = find(rootView, R.id.ll_header);
                        // The header becomes visible only once there are tips to show.
                        llHeader.setVisibility(View.VISIBLE);

                        // Clears the previous tags, so each recommendation replaces the set
                        // instead of appending to it.
                        floatLayout.removeAllViews();
                        for (JobExpectTipsBean bean : tips) {
                            // Tips with code 0 get no tag, so a tip with code 0 can never be saved
                            // through this path.
                            if (bean.code == 0) {
                                continue;
                            }

                            floatLayout.addView(createTag(bean, new JobTipCallback() {
                                @Override
                                public void onTipSelected(JobExpectTipsBean jobExpectTipsBean) {
                                    // This path logs p4=1 and the tip's own code, unlike the
                                    // search path's 2 or 3.
                                    saveJobClass(jobExpectTipsBean);
                                    navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectpositionfragment_to_geek_geekstudentcompletionexpectcityfragment);

                                    AnalyticsTracker
                                            .create()
                                            .setAction("lifecycle-complete-expect-student-add")
                                            .putInt("p", 2)
                                            .putInt("p4", 1)
                                            .putLong("p5", bean.code)
                                            .send();
                                }
                            }));
                        }
                    }
                }
            }

            // 根据 bean 创建一个 tag
            private View createTag(JobExpectTipsBean bean, JobTipCallback callback) {
                // Inflated with a null parent, so the item root's XML layout params are not
                // applied. addView supplies the container's default params.
                View rootView = LayoutInflater.from(activity).inflate(R.layout.geek_item_work_label, null);
                MTextView tvItem = rootView.findViewById(R.id.tv_text);
                tvItem.setBackgroundResource(R.drawable.geek_bg_label);
                tvItem.setText(bean.name);

                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null callback, the tag is shown but tapping it does nothing.
                        if (callback != null) {
                            callback.onTipSelected(bean);
                        }
                    }
                });

                return rootView;
            }
        });

        // Only the keyboard showing triggers the header change, after 150 ms. Hiding it does
        // nothing.
        new KeyboardChangeListener(activity).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    uiHandler.sendEmptyMessageDelayed(MSG_DELAY_TO_SHOW_HEADER, 150);
                }
            }
        });
    }

    @Override
    protected void setup() {

    }

    /**
     * 保存 职类 选中信息
     *
     * @param bean bean
     */
    private void saveJobClass(JobExpectTipsBean bean) {
        // Writes the same two job-class fields that savePosition writes, so whichever path ran
        // last wins.
        storageBean.expectStorageStudentBean.jobClassIndex = bean.code;         // 职类id
        storageBean.expectStorageStudentBean.jobClassName = bean.name;          // 职类名称

        saveTemp(storageBean);
    }

    /**
     * 保存 职位 选中信息
     *
     * @param selected bean
     */
    private void savePosition(PositionWrapper selected) {
        // When the second item is null, the job-class fields keep their previous values. The
        // report id and the NLP name are still overwritten.
        LevelBean levelBean = selected.getSecondItem();

        if (levelBean != null) {
            storageBean.expectStorageStudentBean.jobClassName = levelBean.name;         // 二级职位名称
            storageBean.expectStorageStudentBean.jobClassIndex = levelBean.code;        // 二级职位id
        }

        storageBean.expectStorageStudentBean.customReportId = selected.getReportedPositionId();      // 被上报的 职位Id
        storageBean.expectStorageStudentBean.nlpSuggestPosition = selected.getNlpReportName();

        saveTemp(storageBean);
    }

    @Override
    public void onInputChanged(String content) {
        // Every text change is forwarded, with no debounce in this code.
        positionSelectionView.onInputString(content);
    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        super.onCollectData(bean);

        // The page has no fields of its own, so the stored expectation is copied into the bean as
        // a whole.
        bean.expectStorageStudentBean.copy(storageBean.expectStorageStudentBean);
    }

    /**
     * Focus changes are ignored.
     */
    @Override
    public void onFocusChange(boolean hasFocus) {

    }

    /**
     * Connects a tapped tag in createTag back to the handler that saves and navigates.
     */
    public interface JobTipCallback {
        void onTipSelected(JobExpectTipsBean bean);
    }
}
