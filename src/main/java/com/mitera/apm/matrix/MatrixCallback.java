/*
 * Listens to Matrix plugin lifecycle events and issue reports. The lifecycle callbacks only log
 * the plugin tag. onReportIssue forwards each usable issue to ApmAnalyzer as an "action_matrix"
 * event whose type is "type_" plus the issue tag, with the issue text as a parameter.
 */
package com.mitera.apm.matrix;

import android.text.TextUtils;

import com.mitera.apm.event.ApmAnalyzer;
import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.util.MatrixLog;

public class MatrixCallback implements PluginListener {

    public MatrixCallback() {
    }

    @Override
    public void onInit(Plugin plugin) {
        MatrixLog.i("Matrix.MatrixCallback", "%s plugin is inited", plugin.getTag());
    }

    @Override
    public void onStart(Plugin plugin) {
        MatrixLog.i("Matrix.MatrixCallback", "%s plugin is started", plugin.getTag());
    }

    @Override
    public void onStop(Plugin plugin) {
        MatrixLog.i("Matrix.MatrixCallback", "%s plugin is stopped", plugin.getTag());
    }

    @Override
    public void onDestroy(Plugin plugin) {
        MatrixLog.i("Matrix.MatrixCallback", "%s plugin is destroyed", plugin.getTag());
    }

    @Override
    public void onReportIssue(Issue issue) {
        if (issue != null) {
            String tag = issue.getTag();
            String activity = issue.getContent().optString("activity", "");
            MatrixLog.i("Matrix.MatrixCallback", "report issue content: %s", issue != null ? issue : "");
            // Issues without a tag or without an "activity" field in their content are logged but
            // not forwarded; an issue tagged "X" would be sent with type "type_X".
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(activity)) {
                return;
            }
            ApmAnalyzer.create()
                    .setActionAndType("action_matrix", "type_" + tag)
                    .addParam("", issue.toString())
                    .commit();
        }
    }
}
