/*
 * Hosts the audience question-and-answer area: it wraps the fl_live_qa_fragment_root container in
 * a QaListHolder and gives it, with this fragment, to a QuestionAnswerPresenter. When the view is
 * destroyed, it sets the new-question, delete and praise LiveData of the activity-scoped
 * AudienceViewModel to null. LiveData hands its last value to observers registered later, so the
 * next view of this area receives null instead of values left from this one.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.QuestionAnswerPresenter;
import com.mitera.bradelia.live.boss.live.mvp.holder.QaListHolder;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.melrotor.lib.tlog.TLog;

// 观众端职位问答区
public class QuestionAnswerFragment extends BaseFragment {
    private QuestionAnswerPresenter presenter;
    private AudienceViewModel viewModel;

    public static QuestionAnswerFragment newInstance(Bundle bundle) {
        QuestionAnswerFragment fragment = new QuestionAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.LayoutRes.live_fragment_geek_question_answer, container, false);
        initMvp(view);
        TLog.verbose("zl_log", "QuestionAnswerFragment: onCreateView()");
        return view;
    }

    private void initMvp(View root) {
        viewModel = AudienceViewModel.getInstance((FragmentActivity) activity);
        // The fragment itself is passed to the presenter as well as the holder.
        this.presenter = new QuestionAnswerPresenter(new QaListHolder(root.findViewById(LiveResources.IdRes.fl_live_qa_fragment_root)),this);
        TLog.verbose("zl_log", "QuestionAnswerFragment: initMvp()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.verbose("zl_log", "QuestionAnswerFragment: onDestroyView()");
        // Runs after super.onDestroyView, once this view is gone, so the nulls reach only
        // observers that are still active.
        clearLiveData();
    }

    /**
     * setValue is synchronous and must be called on the main thread, which onDestroyView is; any
     * active observer of these three fields is called with null.
     */
    private void clearLiveData() {
        // viewModel is still null if onCreateView never reached initMvp.
        if (viewModel != null) {
            viewModel.newQaData.setValue(null);
            viewModel.deleteQaData.setValue(null);
            viewModel.praiseData.setValue(null);
            TLog.verbose("zl_log", "QuestionAnswerFragment: clearLiveData()");
        }
    }
}
