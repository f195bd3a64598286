/*
 * Step of the company completion flow that edits the brand's start and end times. initView creates
 * BrandWorkTimePresenter and loads the saved times into the two fields. save sends the edited
 * times together with the loaded rest and overtime values. The presenter's onWorkTimeSaved result
 * then either closes the activity or moves on to the next step.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.brand.BrandWorkTimePresenter;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;

import net.bradelia.api.BossGetBrandWorkTimeResponse;
import net.bradelia.api.bean.WelfareWorkTimeBean;

/**
 * 编辑品牌的工作时间（上下班时间，休息和加班情况沿用已有设置）
 */
public class WelfareEditFragment extends BaseCompleteProcessFragment implements BrandWorkTimePresenter.WorkTimeCallback {

    /**
     * Protected, like setupViews, so a subclass can change the title bar.
     */
    protected AppTitleView titleView;
    private MEditText startTimeView;
    private MEditText endTimeView;
    private BrandWorkTimePresenter presenter;
    private WelfareWorkTimeBean workTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_work_time_edit, container, false);
        titleView = view.findViewById(R.id.title_view);
        startTimeView = view.findViewById(R.id.et_start_time);
        endTimeView = view.findViewById(R.id.et_end_time);
        view.findViewById(R.id.tv_next).setOnClickListener(v -> save(false));
        return view;
    }

    @Override
    public void initView() {
        // Created here, not in onCreateView, so save and the callbacks depend on initView having
        // run.
        presenter = new BrandWorkTimePresenter(activity, this);
        setupViews();
        presenter.loadBrandWorkTime(getBossBrandId());
    }

    protected void setupViews() {
        titleView.setTitle("工作时间");
        titleView.showBackButton();
        titleView.setBackClickListener(v -> notifyPrevStep());
        titleView.setActionButton("保存", v -> save(true));
    }

    private void save(boolean exit) {
        // Before a load arrives both fall back to 0; after it, the loaded values are sent back
        // unchanged.
        int rest = workTime != null ? workTime.rest : 0;
        int overTime = workTime != null ? workTime.overTime : 0;
        presenter.saveBrandWorkTime(getBossBrandId(), startTimeView.getTextContent(), endTimeView.getTextContent(), rest, overTime, exit);
    }

    @Override
    public void onWorkTimeLoaded(BossGetBrandWorkTimeResponse response) {
        // Results that arrive without work time, or after the fragment is no longer added, are
        // ignored.
        if (response == null || response.workTime == null || !isAdded()) {
            return;
        }
        workTime = response.workTime;
        startTimeView.setText(workTime.startTime);
        endTimeView.setText(workTime.endTime);
    }

    @Override
    public void onWorkTimeSaved(boolean save) {
        onSaveFinished(save);
    }

    /**
     * 「保存」后退出，「下一步」后进入下一步
     */
    public void onSaveFinished(boolean isExit) {
        if (isExit) {
            activity.finish();
        } else {
            notifyNextStep();
        }
    }
}
