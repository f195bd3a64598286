/*
 * Builds the screen shown after a job post is created or edited, entirely in code, as a vertical
 * list of padded text rows. newInstance packs the entity into the arguments and onCreateView reads
 * it back. onCreateView then hands the entity to JobOpSuccessPresenter, which supplies the title,
 * the message, whether sharing is allowed and the share action itself. A share row is added only
 * when sharing is allowed, and a done row that finishes the host activity is always added.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.boss.manager.JobOpSuccessPresenter;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;

/**
 * 职位发布/修改结果页：标题、提示，可分享时显示分享，完成返回
 */
public class JobResultAFragment extends BaseFragment {
    protected JobOpSuccessEntity entity;
    protected JobOpSuccessPresenter presenter;
    protected LinearLayout content;

    public static JobResultAFragment newInstance(JobOpSuccessEntity entity) {
        return withArgs(new JobResultAFragment(), entity);
    }

    /**
     * Generic so that a subclass of this fragment can reuse the same argument packing and still
     * get its own type back. The key must match the one onCreateView reads.
     */
    static <T extends JobResultAFragment> T withArgs(T fragment, JobOpSuccessEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable(HandlePositionResultActivity.KEY_POSITION_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        entity = getArguments() != null ? (JobOpSuccessEntity) getArguments().getSerializable(HandlePositionResultActivity.KEY_POSITION_ENTITY) : null;
        // A missing argument bundle or entity falls back to a blank entity, so neither the
        // presenter nor the isCreate check below ever sees null.
        if (entity == null) {
            entity = new JobOpSuccessEntity();
        }
        presenter = new JobOpSuccessPresenter(activity, entity);
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        String title = presenter.getRemindTitle();
        // When the presenter's title is empty, a fixed create or edit message is used instead,
        // chosen by entity.isCreate.
        TextView titleView = text(TextUtils.isEmpty(title) ? (entity.isCreate ? "发布成功" : "修改成功") : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        content.addView(titleView);
        content.addView(text(presenter.getRemindText()));
        if (presenter.canShare()) {
            TextView share = text("分享职位");
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.share();
                }
            });
            content.addView(share);
        }
        TextView done = text("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(activity);
            }
        });
        content.addView(done);
        return content;
    }

    protected TextView text(String value) {
        TextView view = new TextView(activity);
        // 16dp is converted to pixels for the screen density and truncated, so a density of 2.75
        // gives 44px on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(value);
        return view;
    }
}
