/*
 * Starts a report about a geek and records an analytics event for it. A ReportBuilder collects the
 * ids, report type, reason, an optional pick listener and a dialog filter, and build(context)
 * produces the submitter. submit opens the web report page for geek users and the in-app
 * ReportDialog for everyone else. In the dialog, one fixed option is handled here by starting an
 * InterviewLoader lookup, and every other pick is forwarded to the builder's callback.
 */
package com.mitera.bradelia.common.report;

import android.content.Context;

import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;

public class ReportSubmitter {

    /**
     * The builder itself is kept, not copied, so setter calls made on it after build still change
     * what submit uses.
     */
    private ReportBuilder params;

    /**
     * Private, so instances come only from ReportBuilder.build, which refuses a null context.
     */
    private ReportSubmitter(ReportBuilder builder) {
        this.params = builder;
    }

    /**
     * 提交举报
     */
    public void submit() {
        if (UserManager.isGeek()) {
            openReportPage(params);
        } else {
            showReportDialog(params);
        }

        // The event is sent right after either path starts, whether or not a report is finally
        // made. p6 goes through mapReportType, so reportType 7 is logged as 5.
        AnalyticsTracker.create()
                .setAction("detail-report-click")
                .put("p", String.valueOf(params.geekId))
                .put("p2", String.valueOf(params.jobId))
                .put("p3", String.valueOf(params.targetId))
                .put("p6", String.valueOf(mapReportType(params.reportType)))
                .put("p7", String.valueOf(params.source))
                .send();
    }

    /**
     * 跳转新举报页面
     */
    private void openReportPage(ReportBuilder param) {
        new ReportLauncher().openGeekReport(
                param.context,
                param.geekId,
                param.jobId,
                param.reportType,
                param.reason,
                param.targetId
        );
    }

    /**
     * 弹框举报
     */
    private void showReportDialog(final ReportBuilder builder) {
        ReportDialog dialog = new ReportDialog();
        dialog.setListener(new ReportDialog.LevelPickListener() {
            @Override
            public void onLevelPicked(int fromType, long geekId, long jobId, long targetId, long parentLevel, String reportReason) {
                // Without a callback every pick is ignored, including the fixed option, because
                // matchesDirectReport is reached only inside this check.
                if (builder.callback != null) {
                    if (!matchesDirectReport(builder, parentLevel, reportReason)) {
                        builder.callback.onLevelPicked(fromType, geekId, jobId, targetId, parentLevel, reportReason);
                    }
                }
            }
        });
        dialog.setFilter(builder.reportItem) ;
        dialog.show(builder.context, builder.geekId, builder.jobId, builder.targetId);
    }

    private void handleDirectReport(ReportBuilder builder, long reportType, String reportReason) {
        String from = builder.reason;
        // Starts the two-step interview lookup for the builder's geekId, using the builder's
        // context for progress and navigation.
        new InterviewLoader(builder.context, from, builder.geekId).requestInterview();

        // p2 is 2 when the builder's reportType is 1, and 1 for any other type.
        AnalyticsTracker.create()
                .setAction("system-feedback-report-type")
                .put("p", reportReason)
                .putInt("p2", builder.reportType == 1 ? 2 : 1)
                .send();
    }

    /**
     * Matches only when the picked parentLevel equals FIXED_OPTION_A's code and the reason text
     * equals its name. On a match it also runs handleDirectReport, so this check has a side
     * effect, and returning true keeps the pick from reaching the callback.
     */
    private boolean matchesDirectReport(ReportBuilder builder, long reportType, String reportReason) {
        boolean matches = false;
        if (reportType == ReportDialog.FIXED_OPTION_A.code && ReportDialog.FIXED_OPTION_A.name.equals(reportReason)) {
            matches = true;
            handleDirectReport(builder, reportType, reportReason);
        }
        return matches;
    }

    /**
     * Keeps 1 to 4 unchanged, folds 5 and 7 into 5 and 6 and 8 into 6, and logs 0 for anything
     * else.
     */
    private int mapReportType(int source) {
        switch (source) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
            case 7:
                return 5;
            case 6:
            case 8:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * @desc : ReportSubmitter 的构造器
     */
    public static class ReportBuilder {
        private Context context;
        private long geekId;
        private long jobId;
        private int source;
        private int reportType;
        private long targetId;
        private String reason;
        private ReportDialog.LevelPickListener callback;
        private ReportDialog.LevelSelection reportItem;

        public ReportBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ReportBuilder setGeekId(long geekId) {
            this.geekId = geekId;
            return this;
        }

        public ReportBuilder setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        public ReportBuilder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }

        public ReportBuilder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public ReportBuilder setTargetId(long targetId) {
            this.targetId = targetId;
            return this;
        }

        public ReportBuilder setCallback(ReportDialog.LevelPickListener callback) {
            this.callback = callback;
            return this;
        }

        public ReportBuilder setReportItem(ReportDialog.LevelSelection reportItem) {
            this.reportItem = reportItem;
            return this;
        }

        public ReportBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Throws IllegalStateException on a null context, then stores the context, replacing any
         * set earlier through setContext.
         */
        public ReportSubmitter build(Context context) {
            if (context == null) {
                throw new IllegalStateException("context is not null !!!");
            }
            setContext(context);
            return new ReportSubmitter(this);
        }
    }
}
