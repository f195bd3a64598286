/*
 * Creates the status items that a job-detail list shows while loading, or after a load fails or
 * the job proves invalid or offline. The load-failed variant reads its message from a string
 * resource and always allows retry, while createFailureItem lets callers supply both the message
 * and the retry flag.
 */
package com.mitera.bradelia.module.jobdetails.data.manager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.jobdetails.data.entity.JobDetailItem;
import com.mitera.bradelia.module.jobdetails.data.entity.status.JobFailureItem;
import com.mitera.bradelia.module.jobdetails.data.entity.status.JobInvalidItem;
import com.mitera.bradelia.module.jobdetails.data.entity.status.JobLoadingItem;
import com.mitera.bradelia.module.jobdetails.data.entity.status.JobOfflineItem;

public class JobDetailItemFactory {
    public static JobDetailItem createInvalidItem() {
        return new JobInvalidItem();
    }

    public static JobDetailItem createLoadingItem() {
        return new JobLoadingItem();
    }

    public static JobDetailItem createOfflineItem() {
        return new JobOfflineItem();
    }

    public static JobFailureItem createLoadFailedItem() {
        // The message is read from the application context, so it follows the app's current locale
        // resources.
        String msg = App.getAppContext().getString(R.string.string_resume_loading_failed);
        return createFailureItem(msg, true);
    }

    public static JobFailureItem createFailureItem(String msg, boolean canRetry) {
        return new JobFailureItem(msg, canRetry);
    }

}
