/*
 * Holds one job's scene-card context in static fields shared across the app, with helpers around
 * it. setJobScene stores a job id, source and prolong type; sendJobSceneIntent broadcasts the
 * stored values, and clearJobScene resets them to zero. closeSceneCard sends a close request built
 * from its own arguments and ignores the outcome, while indexOfJob finds the stored job id in a
 * list.
 */
package com.mitera.bradelia.module.main.state;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.SceneCardCloseRequest;
import net.bradelia.api.SceneCardCloseResponse;
import net.bradelia.base.ApiRequestCallback;

public class JobSceneHolder {
    /**
     * Public and static, so any code can read or overwrite it; 0 means no job is held.
     */
    public static long jobId;
    private static int source;
    private static int prolongType;

    public static void setJobScene(long jobId, int source, int delayProlongType) {
        JobSceneHolder.jobId = jobId;
        JobSceneHolder.source = source;
        JobSceneHolder.prolongType = delayProlongType;
    }

    public static void clearJobScene() {
        jobId = 0L;
        source = 0;
        prolongType = 0;
    }

    /**
     * Sends whatever is stored at call time, so it sends zeros before any setJobScene or after
     * clearJobScene.
     */
    public static void sendJobSceneIntent() {
        L.d("JOB_SCENE", "jobId = " + jobId + " | delayProlongType = " + prolongType);
        Intent intent = new Intent(AppConstants.RECEIVER_CLOSE_SCENE_CARD);
        intent.putExtra(AppConstants.SCENE_CARD_JOB_ID, jobId);
        intent.putExtra(AppConstants.SCENE_CARD_SOURCE, source);
        intent.putExtra(AppConstants.SCENE_CARD_TYPE, prolongType);
        BroadcastUtils.sendBroadcast(App.get().getContext(), intent);
    }

    /**
     * Uses its parameters, not the stored fields, and its empty handlers report neither success
     * nor failure.
     */
    public static void closeSceneCard(long jobId, int source, int prolongType) {

        SceneCardCloseRequest request = new SceneCardCloseRequest(new ApiRequestCallback<SceneCardCloseResponse>() {
            @Override
            public void onSuccess(RequestExtras<SceneCardCloseResponse> data) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.jobId = jobId;
        request.source = source;
        request.prolongType = prolongType;

        HttpLauncher.execute(request);
    }

    /**
     * 查找当前 jobId 在列表中的位置
     *
     * @return 下标，未找到时返回 -1
     */
    public static int indexOfJob(List<JobBean> jobs) {
        // Returns -1 when no positive job id is stored or LList reports the list empty. Example:
        // jobId 42 and entity ids [7, 42, 42] return 1, the first match.
        if (jobId > 0 && !LList.isEmpty(jobs)) {
            // Searches a copy, so changes to the caller's list during the loop don't shift the
            // indexes being checked.
            List<JobBean> jobBeans = new ArrayList<>(jobs);
            int size = jobBeans.size();
            for (int i = 0; i < size; i++) {
                if (jobBeans.get(i).entityId == jobId) {
                    return i;
                }
            }
        }
        return -1;
    }


}
