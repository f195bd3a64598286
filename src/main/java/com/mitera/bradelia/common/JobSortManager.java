/*
 * Builds the id strings for a boss job-list sort request and sends it. joinJobIds turns a job list
 * into one separated string, and sortJobList posts the hot and other id strings with the caller's
 * callback. syncJobSort resends the logged-in user's stored hotJobIds and otherJobIds and ignores
 * the response.
 */
package com.mitera.bradelia.common;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.error.HttpError;
import com.lordera.http.RequestExtras;

import java.util.List;

import net.bradelia.api.BossJobListSortRequest;
import net.bradelia.api.BossJobListSortResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobSortManager {

    /**
     * Joins job ids with the "#&#" separator, for example ids 1, 2, 3 become "1#&#2#&#3"; a null
     * or empty list gives "".
     */
    public String joinJobIds(List<JobBean> jobList) {
        StringBuilder sb = new StringBuilder();
        if (LList.isEmpty(jobList)) {
            return "";
        }
        if (LList.getCount(jobList) > 0) {
            int length = jobList.size();
            for (int i = 0; i < length; i++) {
                // Only the last id goes without a separator, so a single job yields just its id.
                if (i == length - 1) {
                    sb.append(jobList.get(i).jobId);
                } else {
                    sb.append(jobList.get(i).jobId).append("#&#");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 调用接口对职位列表排序
     *
     * @param hotJobIds   本期岗位id
     * @param otherJobIds 其他岗位id
     * @param callback    回调
     */
    public void sortJobList(String hotJobIds, String otherJobIds, HttpCallback<BossJobListSortResponse> callback) {
        // The response goes only to the callback passed in; this method adds no handling of its
        // own.
        BossJobListSortRequest r = new BossJobListSortRequest(callback);
        r.hotList = hotJobIds;
        r.otherList = otherJobIds;
        HttpLauncher.execute(r);
    }

    void syncJobSort() {
        // No request is sent when nobody is logged in.
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            // All three handlers are empty, so success and failure alike leave local state as it
            // was.
            sortJobList(user.hotJobIds, user.otherJobIds, new ApiRequestCallback<BossJobListSortResponse>() {
                @Override
                public void onSuccess(RequestExtras<BossJobListSortResponse> requestExtras) {
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailed(HttpError error) {
                }
            });
        }
    }
}
