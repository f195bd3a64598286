/*
 * Caches the search filter conditions fetched from the server in one shared instance and tracks
 * whether the currently selected job is part-time. requestFilterCondition starts an asynchronous
 * fetch unless a response is already cached, and the getters return null until its success
 * callback has stored one. setJobId looks the job up in the logged-in user's job list and keeps
 * the part-time result for isPartTimeJob, and findNameByCode turns a filter code into its display
 * name.
 */
package com.mitera.bradelia.module.commend.activity.advanced.helper;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BossSearchGetFilterConditionRequest;
import net.bradelia.api.BossSearchGetFilterConditionResponse;
import net.bradelia.base.ApiRequestCallback;

public final class FilterConditionManager {
    private BossSearchGetFilterConditionResponse response;
    private boolean requireJobRequirements;// 如果是职业要求
    private boolean partTimeJob;
    private long jobId;// 用于判断是否兼职

    private FilterConditionManager() {

    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initialises this holder class; class
         * initialisation makes the creation happen once even across threads.
         */
        private static final FilterConditionManager instance = new FilterConditionManager();
    }

    public static FilterConditionManager getInstance() {
        return FilterConditionManager.InstanceHolder.instance;
    }

    public FilterConditionManager setRequireJobRequirements(boolean requireJobRequirements) {
        this.requireJobRequirements = requireJobRequirements;
        return this;
    }

    public FilterConditionManager setJobId(long jobId) {
        // Recomputes only when the id changes; since jobId starts at 0 and checkPartTimeJob(0) is
        // false, a first call with 0 keeps partTimeJob false.
        if (this.jobId != jobId) {
            partTimeJob = checkPartTimeJob(jobId);
            this.jobId = jobId;
        }
        return this;
    }

    public boolean isPartTimeJob() {
        return partTimeJob;
    }

    public List<FilterBean> getJobRequirements() {
        // Null means either that no response has arrived yet or that job requirements were not
        // asked for through setRequireJobRequirements.
        if (response == null || !requireJobRequirements) return null;
        return response.geekJobRequirements;
    }

    public List<FilterBean> getSwitchFrequency() {
        return response != null ? response.switchFreq : null;
    }

    public List<FilterBean> getGenderFilters() {
        return response != null ? response.gender : null;
    }

    public void requestFilterCondition() {
        if (response != null) return;
        HttpLauncher.execute(new BossSearchGetFilterConditionRequest(new ApiRequestCallback<BossSearchGetFilterConditionResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossSearchGetFilterConditionResponse> requestExtras) {
                // An empty result leaves response null, so the next requestFilterCondition call
                // tries again.
                if (requestExtras == null || requestExtras.value == null) return;
                response = requestExtras.value;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    /**
     * Returns the first matching bean's name, or an empty string for an empty list or no match;
     * null entries are skipped.
     */
    public static String findNameByCode(long code, List<FilterBean> filterBeans) {
        if (LList.isEmpty(filterBeans)) {
            return "";
        }
        String result = "";
        for (FilterBean beam : filterBeans) {
            if (beam != null && beam.code == code) {
                result = beam.name;
                break;
            }
        }
        return result;
    }

    private boolean checkPartTimeJob(long jobId) {
        if (jobId == 0) return false;

        List<JobBean> jobs = UserManager.getJobList(UserManager.getLoginUser());
        final int count = LList.getCount(jobs);
        if (count == 0) return false;

        for (int i = 0; i < count; i++) {
            JobBean job = jobs.get(i);
            if (job != null && job.entityId == jobId) {
                return JobBean.isPartTimeJob(job.jobType);
            }
        }
        return false;
    }

}
