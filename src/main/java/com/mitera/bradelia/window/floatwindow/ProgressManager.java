/*
 * Reports playback progress to the server one request at a time through a first-in, first-out
 * queue, and fetches play authorization for a resource. addRecord appends a record and starts a
 * send only if the queue was empty. The record being sent stays at the head until a successful
 * response removes it, and then the new head is sent. Outcomes of both kinds of request go to the
 * optional listener set with setListener.
 */
package com.mitera.bradelia.window.floatwindow;

import android.util.Log;

import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.LinkedList;

import net.bradelia.api.GetCoursePlayAuthRequest;
import net.bradelia.api.GetOperateProgressRequest;
import com.mitera.bradelia.get.net.request.GetVideoPlayAuthResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class ProgressManager {

    public interface ProgressCallback {
        void onUpdated();

        void onUpdateFailed(HttpError error);

        void onPlayAuth(GetVideoPlayAuthResponse authResponse, String metaId);

        void onPlayAuthFailed(HttpError error);
    }

    private ProgressCallback listener;

    /**
     * The head is the record whose request is in flight; the records behind it wait their turn.
     */
    private LinkedList<ProgressRecord> pendingRecords = new LinkedList<>();

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    public synchronized void addRecord(long progress, int isEnd, String id, String name) {
        Log.d("UpdateProgressManager", "isEnd:" + isEnd
                + "\nprogress:" + progress
                + "\nduration:" + progress
                + "\nId:" + id
                + "\nname:" + name);
        //1、添加进队列
        //2、成功后从队列移除该次，并查询第一位再继续发送
        ProgressRecord record = new ProgressRecord(isEnd, progress, id);
        // An empty queue means no request is in flight, so the new record becomes the head and is
        // sent at once.
        if (pendingRecords.size() == 0) {
            pendingRecords.addLast(record);
            sendProgress(record);
        } else {
            //不处于空闲状态时将记录添加到队列尾部
            pendingRecords.addLast(record);
        }
    }


    private void sendProgress(ProgressRecord record) {
        GetOperateProgressRequest request = new GetOperateProgressRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // Only a successful response advances the queue; onFailed just notifies the
                // listener and leaves the record at the head.
                if (extras != null && extras.value.isSuccess()) {
                    Log.d("UpdateProgressManager", "updateProgressSuccess");
                    // Removes the record that was just sent, since sendProgress is only called
                    // with the current head.
                    pendingRecords.removeFirst();
                    if (pendingRecords.size() > 0) {
                        ProgressRecord first = pendingRecords.getFirst();
                        sendProgress(first);
                    }

                    if (listener != null) {
                        listener.onUpdated();
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (listener != null) {
                    listener.onUpdateFailed(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // The record duration is in milliseconds and is truncated by integer division, so 90500
        // becomes 90.
        request.doneDuration = record.duration / 1000;
        request.isEnd = record.isEnd;
        request.resourceId = record.resourceId;
        HttpLauncher.execute(request);
    }

    public void requestPlayAuth(String resourceId, final String metaId) {
        GetCoursePlayAuthRequest request = new GetCoursePlayAuthRequest(new ApiRequestCallback<GetVideoPlayAuthResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetVideoPlayAuthResponse> extras) {
                if (listener != null) {
                    // Passes back the metaId captured from the call so the listener can tell which
                    // item the authorization belongs to.
                    listener.onPlayAuth(extras.value, metaId);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());

                if (listener != null) {
                    listener.onPlayAuthFailed(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.mediaId = resourceId;
        HttpLauncher.execute(request);
    }


    /**
     * Holds the values from one addRecord call until sendProgress builds a request from them.
     */
    private class ProgressRecord {
        /**
         * 进度 毫秒
         */
        public long duration;
        public String resourceId;
        /**
         * 是否学完
         */
        public int isEnd;

        public ProgressRecord(int isEnd, long duration, String resourceId) {
            this.isEnd = isEnd;
            this.duration = duration;
            this.resourceId = resourceId;
        }
    }
}
