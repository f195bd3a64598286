/*
 * Callback set for a task: progress updates with counts and a percent, a result report, and
 * completion.
 */
package com.mitera.bradelia.common.listener;

public interface ActionListener {

    void onProgress(int code, long download, long upload, int percent, String message);

    void onResult(long download, int upload, long resultSize, long progress, int mTaskId);

    void onComplete();
}
