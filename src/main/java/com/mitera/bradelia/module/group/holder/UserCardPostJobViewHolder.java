/*
 * Holder for one job posted by a group member. bind fills the title, salary and city from the
 * wrapped ServerGroupMemberPostJobBean, passes experience and education to the tag layout, and
 * makes the whole row open the job's url through ProtocolHandler.
 */
package com.mitera.bradelia.module.group.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.group.bean.GroupUserCardPostJob;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;

import net.bradelia.api.bean.ServerGroupMemberPostJobBean;

public class UserCardPostJobViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so bind can attach the click listener to the entire item, not to one child view.
     */
    private View rootView;
    private MTextView titleView, salaryView, companyInfoView;
    private PositionCardTagLayout tagLayout;

    public UserCardPostJobViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView = itemView;
        titleView = itemView.findViewById(R.id.tv_job_name);
        salaryView = itemView.findViewById(R.id.tv_job_salary);
        companyInfoView = itemView.findViewById(R.id.tv_com_info);
        // The view with id ll_company_info is used as the tag layout.
        tagLayout = itemView.findViewById(R.id.ll_company_info);
    }

    public void bind(GroupUserCardPostJob bean) {
        ServerGroupMemberPostJobBean memberPostJobBean = bean.job;

        titleView.setText(memberPostJobBean.title);
        salaryView.setText(memberPostJobBean.salary);
        // The company info line shows only the city.
        companyInfoView.setText(memberPostJobBean.city);
        tagLayout.setTags(memberPostJobBean.experience, memberPostJobBean.education);

        // The listener is replaced on every bind and captures the current job, so a recycled
        // holder opens the url of the job it now shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the handler with the application context from App rather than the item
                // view's context.
                new ProtocolHandler(App.get().getContext(), memberPostJobBean.url).handle();
            }
        });
    }
}
