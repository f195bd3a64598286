/*
 * Inflates the question-and-answer layout of the boss preview screen. In initViews it builds a
 * PreviewPresenter around a QaListHolder for the fl_live_qa_fragment_root view, then calls release
 * on it. Unlike the sibling fragments, no view model is observed here.
 */
package com.mitera.bradelia.live.boss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.holder.QaListHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.PreviewPresenter;

public class PreviewQuestionAnswerFragment extends BaseFragment {

    private PreviewPresenter presenter;

    /**
     * Stores the Bundle with setArguments so a fragment recreated by the system receives the same
     * arguments.
     */
    public static PreviewQuestionAnswerFragment newInstance(Bundle arguments) {
        PreviewQuestionAnswerFragment fragment = new PreviewQuestionAnswerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.layout.live_fragment_boss_question_answer, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View parent) {

        presenter = new PreviewPresenter(
                new QaListHolder(parent.findViewById(LiveResources.id.fl_live_qa_fragment_root))
        );

        presenter.release();
    }

}
