/*
 * Shows the logged-in user's jobs in a list and lets one be highlighted and confirmed for
 * BossCirclePostActivity. Each onResume reloads the job list and recomputes the highlighted row
 * from the job id in the arguments. Tapping a row changes selectedIndex and redraws the list, and
 * the confirm button passes the chosen JobBean to the activity and closes the chooser. The host
 * must be BossCirclePostActivity, because every callback casts the activity to it. The static
 * helpers format a job's name, salary and description for both the activity's job card and the
 * list rows.
 */
package com.mitera.bradelia.module.company.circle;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.activity.advanced.module.listener.PositionPickListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @description boss的所有在线岗位选择
 */
public class BossOnlinePositionFragment extends BaseFragment implements PositionPickListener {

    private static final String KEY_SELECTED_JOB = "key_selected_job";

    /**
     * A single list cleared and refilled in onResume; the adapter reads it directly.
     */
    private final List<JobBean> jobs = new ArrayList<>();

    /**
     * confirmSelection treats a null result as nothing selected.
     */
    private JobBean getSelectedJob() {
        return LList.getElement(jobs, selectedIndex);
    }

    /**
     * -1 means no row is highlighted. It is set by findJobIndex or by a row tap.
     */
    private int selectedIndex = -1;
    private RecyclerView recyclerView;

    /**
     * The activity passes 0 when no job is chosen yet, so findJobIndex highlights nothing unless a
     * job has id 0.
     */
    public static BossOnlinePositionFragment newInstance(long selectedJobId) {
        BossOnlinePositionFragment fragment = new BossOnlinePositionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_SELECTED_JOB, selectedJobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Linear search that returns the index of the first job with a matching id, or -1 if none
     * matches.
     */
    private int findJobIndex(long selectedJobId) {
        for (int i = 0; i < jobs.size(); i++) {
            JobBean bean = LList.getElement(jobs, i);
            if (bean != null && bean.id == selectedJobId) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_online_position, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppTitleView titleView = view.findViewById(R.id.appTitleView);
        titleView.setBackButton(R.mipmap.ic_action_close_black, new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPostActivity().closePositionChooser();
            }
        });
        titleView.setActionButton("", new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        titleView.getTvBtnAction().setTextColor(Color.parseColor(""));
        titleView.setupRightView();

        recyclerView = view.findViewById(R.id.rv_position);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 15 dp of space below every row.
                outRect.set(0, 0, 0, Scale.dip2px(activity, 15));
            }
        });
        recyclerView.setAdapter(new RecyclerView.Adapter<PositionHolder>() {

            @NonNull
            @Override
            public PositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PositionHolder(
                        BossOnlinePositionFragment.this,
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_choose_post_position,
                                parent,
                                false
                        )
                );
            }

            @Override
            public void onBindViewHolder(@NonNull PositionHolder holder, int position) {

                JobBean bean = LList.getElement(jobs, position);
                if (bean != null) {
                    holder.nameView.setTextColor(Color.parseColor(""));
                    holder.descView.setTextColor(Color.parseColor(""));
                    // Both branches set a background because row views are recycled: the selected
                    // row gets the green border and all others the gray fill.
                    if (position == selectedIndex) {
                        holder.nameView.setTextColor(Color.parseColor(""));
                        holder.descView.setTextColor(Color.parseColor(""));
                        holder.itemView.setBackgroundResource(R.drawable.bg_green_1dp_border_solid_6dp_corner);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_gray_solid_6dp_corner);
                    }
                    holder.bind(bean);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the row is tapped, not when it was bound.
                            // The full redraw updates both the old and the new highlighted rows.
                            selectedIndex = holder.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return jobs.size();
            }
        });
    }

    /**
     * onJobPicked runs before the chooser is removed, so the activity's job card is already filled
     * when it becomes visible again.
     */
    private void confirmSelection() {
        JobBean bean = getSelectedJob();
        if (bean != null) {
            getPostActivity().onJobPicked(bean);
            getPostActivity().closePositionChooser();
        } else {
            T.ss("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The selection is recomputed from the argument's job id on every resume.
        final List<JobBean> myJobs = UserManager.getJobList(UserManager.getLoginUser());
        this.jobs.clear();
        if (LList.getCount(myJobs) > 0) {
            this.jobs.addAll(myJobs);
        }
        Bundle args = getArguments();
        if (args != null) {
            long selectedJobId = args.getLong(KEY_SELECTED_JOB);
            selectedIndex = findJobIndex(selectedJobId);
        }
        // recyclerView is set in onViewCreated, which runs before onResume.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPositionClick(JobBean jobBean) {
        getPostActivity().setJob(jobBean);
    }

    @Override
    public void onMoreClick() {

    }

    private BossCirclePostActivity getPostActivity() {
        return (BossCirclePostActivity) activity;
    }

    /**
     * Fills a job card found by the tv_position_name, tv_salary and tv_position_desc ids, so the
     * activity's card and the list rows render a job the same way.
     */
    public static void bindJobCard(View container, JobBean bean) {
        MTextView tvJobName = container.findViewById(R.id.tv_position_name);
        MTextView tvSalary = container.findViewById(R.id.tv_salary);
        MTextView desView = container.findViewById(R.id.tv_position_desc);
        tvJobName.setText(bean.positionName);
        tvSalary.setText(bean.salaryDesc);
        bindJobDescription(bean, desView);
    }

    /**
     * area takes priority over areaDistrict; for example, an empty area and a set areaDistrict
     * uses areaDistrict. The chosen location is joined with locationName and businessDistrict, and
     * then with experience and degree.
     */
    static void bindJobDescription(JobBean bean, MTextView descView) {
        String loc = "";
        if (!TextUtils.isEmpty(bean.area)) {
            loc = bean.area;
        } else if (!TextUtils.isEmpty(bean.areaDistrict)) {
            loc = bean.areaDistrict;
        }
        String descArea = StringUtils2.join("", bean.locationName, loc, bean.businessDistrict);
        descArea = StringUtils2.join("", descArea, bean.experienceName, bean.degreeName);
        descView.setText(descArea);
    }
}
