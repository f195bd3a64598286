/*
 * Receives the JobStatusUpdateResponse after a job status update.
 */
package com.mitera.bradelia.module.commend.interfaces;

import net.bradelia.api.JobStatusUpdateResponse;

public interface JobStatusListener {

    void onJobStatusUpdated(JobStatusUpdateResponse response);
}
