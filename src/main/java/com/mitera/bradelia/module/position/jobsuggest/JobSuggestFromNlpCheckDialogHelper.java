/*
 * Builds and shows a bottom-sheet dialog for a server suggestion bean, and reports the user's
 * choice to a listener. Type 1 beans show a list of positions to pick one from, and type 2 beans
 * show a single suggested job name. show() stores the bean, buildDialog() inflates the matching
 * layout and wires its buttons, and showDialog() displays the result. Both steps recheck that the
 * bean type is 1 or 2 and that the activity is neither finishing nor destroyed. The left, right
 * and cancel buttons close the dialog and log an analytics event with the dialog kind (1 or 2) and
 * the action (1 left, 2 right, 3 cancel). The nested adapter holds the currently selected
 * position.
 */
package com.mitera.bradelia.module.position.jobsuggest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.List;

import net.bradelia.api.bean.ServerJobSuggestionFromNlpCheckBean;
import zpui.lib.ui.utils.DensityUtils;

public class JobSuggestFromNlpCheckDialogHelper {
    private BaseActivity activity;
    /**
     * Set by show() and read later by the builder and by every click handler, which report from
     * it.
     */
    private ServerJobSuggestionFromNlpCheckBean checkBean;
    /**
     * Null whenever no dialog is held; buildDialog() replaces it and dismissDialog() clears it.
     */
    private BottomViewDialog dialog;
    private JobSuggestActionListener listener;

    /**
     * onLeftClick serves the left button of both dialog kinds. onJobNameConfirmed receives the
     * type 2 suggestion. onPositionConfirmed receives the adapter's selection at the moment the
     * right button is pressed.
     */
    public interface JobSuggestActionListener {
        void onLeftClick();

        void onJobNameConfirmed(ServerJobSuggestionFromNlpCheckBean.JobNameSuggestBean jobNameSuggestBean);

        void onPositionConfirmed(ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean);
    }

    public void setListener(JobSuggestActionListener jobSuggestActionListener) {
        this.listener = jobSuggestActionListener;
    }

    public JobSuggestFromNlpCheckDialogHelper(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * checkBean must be assigned before buildDialog() reads it, and showDialog() only shows
     * something if a dialog reference exists.
     */
    public void show(ServerJobSuggestionFromNlpCheckBean serverJobSuggestionFromNlpCheckBean) {
        this.checkBean = serverJobSuggestionFromNlpCheckBean;
        buildDialog();
        showDialog();
    }

    /**
     * Lets callers test a bean before calling show(). It applies the same type 1 or 2 rule as
     * isBeanValid(), but to the argument, and gives false for null.
     */
    public boolean isSupportedType(ServerJobSuggestionFromNlpCheckBean serverJobSuggestionFromNlpCheckBean) {
        if (serverJobSuggestionFromNlpCheckBean == null) {
            return false;
        }
        if (serverJobSuggestionFromNlpCheckBean.type == 1 || serverJobSuggestionFromNlpCheckBean.type == 2) {
            return true;
        }
        return false;
    }

    private void buildDialog() {
        View decorView;
        if (isBeanValid() && isActivityAlive()) {
            // Any bean that is not type 1 here is type 2, since isBeanValid() admits only those
            // two values.
            if (this.checkBean.type == 1) {
                decorView = LayoutInflater.from(this.activity).inflate(R.layout.view_job_suggest_position_from_nlp_check_dialog, null);
                ((MTextView) decorView.findViewById(R.id.tv_desc)).setText(this.checkBean.subTitle);
                RecyclerView recyclerView = (RecyclerView) decorView.findViewById(R.id.rv_list);
                AppDividerDecorator appDividerDecorator = new AppDividerDecorator();
                appDividerDecorator.setDividerHeight(DensityUtils.dp2px(this.activity, 0.5f));
                appDividerDecorator.setDividerColor(ContextCompat.getColor(this.activity, R.color.app_divider1));
                recyclerView.addItemDecoration(appDividerDecorator);
                // The adapter preselects the first position, so pressing the right button without
                // tapping a row confirms that first entry.
                final PositionSuggestAdapter positionSuggestAdapter = new PositionSuggestAdapter(this.checkBean.positionList);
                positionSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        Object item = quickAdapter.getItem(position);
                        if (item instanceof ServerJobSuggestionFromNlpCheckBean.PositionListBean) {
                            ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean = (ServerJobSuggestionFromNlpCheckBean.PositionListBean) item;
                            // Tapping the row that is already selected returns early, so no rebind
                            // happens for a no-op tap.
                            if (positionSuggestAdapter.isSelected(positionListBean)) {
                                return;
                            }
                            positionSuggestAdapter.setSelectedBean(positionListBean);
                            // A full rebind is needed so the previously checked row switches to
                            // the unchecked icon while the tapped row switches to the checked one.
                            positionSuggestAdapter.notifyDataSetChanged();
                        }
                    }
                });
                recyclerView.setAdapter(positionSuggestAdapter);
                decorView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                        if (JobSuggestFromNlpCheckDialogHelper.this.listener != null) {
                            JobSuggestFromNlpCheckDialogHelper jobSuggestFromNlpCheckDialogHelper = JobSuggestFromNlpCheckDialogHelper.this;
                            // The event carries the codes of the whole suggested list, not only
                            // the selected entry.
                            jobSuggestFromNlpCheckDialogHelper.trackPositionClick(1, 1, jobSuggestFromNlpCheckDialogHelper.checkBean.positionList);
                            JobSuggestFromNlpCheckDialogHelper.this.listener.onLeftClick();
                        }
                    }
                });
                decorView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                        // The selection is read when the button is clicked, so it reflects the
                        // latest row tapped in the list.
                        ServerJobSuggestionFromNlpCheckBean.PositionListBean selectedBean = positionSuggestAdapter.getSelectedBean();
                        if (JobSuggestFromNlpCheckDialogHelper.this.listener != null) {
                            JobSuggestFromNlpCheckDialogHelper jobSuggestFromNlpCheckDialogHelper = JobSuggestFromNlpCheckDialogHelper.this;
                            jobSuggestFromNlpCheckDialogHelper.trackPositionClick(1, 2, jobSuggestFromNlpCheckDialogHelper.checkBean.positionList);
                            JobSuggestFromNlpCheckDialogHelper.this.listener.onPositionConfirmed(selectedBean);
                        }
                    }
                });
                decorView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper jobSuggestFromNlpCheckDialogHelper = JobSuggestFromNlpCheckDialogHelper.this;
                        jobSuggestFromNlpCheckDialogHelper.trackPositionClick(1, 3, jobSuggestFromNlpCheckDialogHelper.checkBean.positionList);
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                    }
                });
            } else if (this.checkBean.jobNameSuggest == null) {
                return;
            } else {
                decorView = LayoutInflater.from(this.activity).inflate(R.layout.view_job_suggest_name_from_nlp_check_dialog, null);
                ((MTextView) decorView.findViewById(R.id.tv_desc)).setText(this.checkBean.subTitle);
                MTextView positionNameText = (MTextView) decorView.findViewById(R.id.tv_position_name);
                MTextView positionClassNameText = (MTextView) decorView.findViewById(R.id.tv_position_class_name);
                positionNameText.setText(String.valueOf(this.checkBean.jobNameSuggest.suggestName));
                positionClassNameText.setText(String.valueOf(this.checkBean.jobNameSuggest.config.name));
                decorView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                        if (JobSuggestFromNlpCheckDialogHelper.this.listener != null) {
                            // The numeric config code is concatenated with an empty string to pass
                            // it as text to the tracker.
                            JobSuggestFromNlpCheckDialogHelper.this.trackNameClick(2, 1, "" + JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.config.code, JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.suggestName);
                            JobSuggestFromNlpCheckDialogHelper.this.listener.onLeftClick();
                        }
                    }
                });
                decorView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                        if (JobSuggestFromNlpCheckDialogHelper.this.listener != null) {
                            JobSuggestFromNlpCheckDialogHelper.this.trackNameClick(2, 2, "" + JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.config.code, JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.suggestName);
                            JobSuggestFromNlpCheckDialogHelper.this.listener.onJobNameConfirmed(JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest);
                        }
                    }
                });
                decorView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JobSuggestFromNlpCheckDialogHelper jobSuggestFromNlpCheckDialogHelper = JobSuggestFromNlpCheckDialogHelper.this;
                        jobSuggestFromNlpCheckDialogHelper.trackNameClick(2, 3, "" + JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.config.code, JobSuggestFromNlpCheckDialogHelper.this.checkBean.jobNameSuggest.suggestName);
                        JobSuggestFromNlpCheckDialogHelper.this.dismissDialog();
                    }
                });
            }
            // Dismissing any earlier dialog before the field is overwritten keeps a previous
            // dialog from staying on screen with no reference left to close it.
            dismissDialog();
            // The dialog is only constructed here; showDialog() is what actually displays it.
            this.dialog = new BottomViewDialog(this.activity, R.style.BottomViewTheme_Transparent, decorView);
            this.dialog.setAnimation(R.style.BottomToTopAnim);
        }
    }

    private boolean isBeanValid() {
        return this.checkBean != null && (this.checkBean.type == 1 || this.checkBean.type == 2);
    }

    private boolean isActivityAlive() {
        // Reports the activity as alive only when it exists, is not finishing, and its isDestroy
        // flag is false.
        return !(this.activity == null || this.activity.isFinishing() || this.activity.isDestroy);
    }

    /**
     * Does nothing unless buildDialog() produced a dialog and the activity and bean checks still
     * pass at call time.
     */
    public void showDialog() {
        if (isActivityAlive() && isBeanValid() && this.dialog != null) {
            this.dialog.show(true);
        }
    }

    /**
     * Nulling the field makes repeated calls harmless and keeps showDialog() from showing a
     * dismissed dialog.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Sends nothing for a null or empty list. For entries with codes 101, 205 and 330, the joined
     * value is "101#205#330".
     */
    private void trackPositionClick(int type, int action, List<ServerJobSuggestionFromNlpCheckBean.PositionListBean> list) {
        if (LList.isEmpty(list)) {
            return;
        }
        // position codes joined with '#'
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        int lastIndex = size - 1;
        // The separator is appended after every element except the last, so a single entry
        // produces just its code with no '#'.
        for (int index = 0; index <= lastIndex; index++) {
            sb.append(list.get(index).config.code);
            if (index != lastIndex) {
                sb.append("#");
            }
        }
        AnalyticsTracker.create().setAction("job-suggestion-click").putInt("", type).put("", sb.toString()).put("", "").putInt("", action).send();
    }

    private void trackNameClick(int type, int action, String code, String name) {
        AnalyticsTracker.create().setAction("job-suggestion-click").putInt("", type).put("", code).put("", name).putInt("", action).send();
    }

    /**
     * Displays the suggested positions as rows with a check icon and keeps exactly one selected
     * entry, or none if the list was empty.
     */
    static class PositionSuggestAdapter extends BaseRvAdapter {
        private ServerJobSuggestionFromNlpCheckBean.PositionListBean selectedBean;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object obj) {
            bindPosition(baseViewHolder, (ServerJobSuggestionFromNlpCheckBean.PositionListBean) obj);
        }

        public void setSelectedBean(ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean) {
            this.selectedBean = positionListBean;
        }

        public ServerJobSuggestionFromNlpCheckBean.PositionListBean getSelectedBean() {
            return this.selectedBean;
        }

        PositionSuggestAdapter(List<ServerJobSuggestionFromNlpCheckBean.PositionListBean> list) {
            super(R.layout.item_job_reject_suggest_machine_audit, list);
            // The first list element becomes the initial selection before any row is tapped.
            setSelectedBean(LList.getElement(list, 0));
        }

        protected void bindPosition(BaseViewHolder baseViewHolder, ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean) {
            if (positionListBean == null) {
                return;
            }
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_switch);
            MTextView jobNameText = (MTextView) baseViewHolder.getView(R.id.tv_job_name);
            MTextView jobDescText = (MTextView) baseViewHolder.getView(R.id.tv_job_desc);
            if (positionListBean.config != null) {
                jobNameText.setText(positionListBean.config.name, View.GONE);
            }
            jobDescText.setText(StringUtils2.format("", new String[0]), View.GONE);
            // The icon reflects isSelected(), so it stays correct after notifyDataSetChanged()
            // rebinds every row.
            if (isSelected(positionListBean)) {
                imageView.setImageResource(R.mipmap.ic_pay_checked);
            } else {
                imageView.setImageResource(R.mipmap.ic_pay_unchecked);
            }
        }

        /**
         * Selection is matched by config code rather than by object identity. A missing config
         * counts as code 0, so two entries that share a code, or that both lack a config, show as
         * checked together.
         */
        boolean isSelected(ServerJobSuggestionFromNlpCheckBean.PositionListBean positionListBean) {
            return this.selectedBean != null && getLevelCode(this.selectedBean.config) == getLevelCode(positionListBean.config);
        }

        private long getLevelCode(LevelBean levelBean) {
            if (levelBean != null) {
                return levelBean.code;
            }
            return 0L;
        }
    }
}
