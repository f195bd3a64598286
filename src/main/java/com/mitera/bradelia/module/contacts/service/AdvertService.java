/*
 * Shows a stored advert once, after its image has downloaded and while the main activity is
 * visible. A background thread loads the advert bean; if it is valid, the service starts the image
 * download and asks the handler to start a timer that ticks every 2 seconds. Each tick rechecks
 * validity, retries the download every tenth tick, and signals the handler once display is
 * possible. The handler then broadcasts the advert and stops the service. The advert bean, the
 * timer and the isSend flag are shared between the handler, the timer thread and the loader
 * thread.
 */
package com.mitera.bradelia.module.contacts.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.mitera.bradelia.common.ImageDownloader;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.entity.AdvertBean;
import com.mitera.bradelia.module.contacts.entity.manager.AdvertBeanManager;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.zalsara.lbase.util.LText;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertService extends Service {

    private Timer timer;

    /**
     * Set once the advert has been broadcast or the service is destroyed; later timer ticks then
     * return without doing anything.
     */
    private boolean isSend = false;

    private AdvertBean advertBean;

    public static void startupAdvertService(Context context) {
        ActivityUtils.startService(context, AdvertService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command spawns its own loader thread, so the bean is read from storage off
        // the calling thread.
        new Thread(myRunnable).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling so a tick already running on the timer thread stops posting
        // messages.
        isSend = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Message 0 stops the service, 1 (re)starts the 2-second timer, and 2 broadcasts the advert;
     * all three run on the looper of the thread that created the service.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    stopSelf();
                    break;
                case 1:
                    // Cancels any earlier timer so a repeated message 1 never leaves two timers
                    // ticking.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    MyTimerTask task = new MyTimerTask();
                    timer.schedule(task, 2000, 2000);
                    break;
                case 2:
                    if (!checkAdvertValid()) {
                        handler.sendEmptyMessage(0);
                        return true;
                    }
                    // Visibility and download state are checked again because they can change
                    // between the tick that posted this message and its handling.
                    if (MainActivity.isVisible && advertBean != null && advertBean.photoDownloadComplete) {
                        isSend = true;
                        Intent intent = new Intent();
                        intent.setAction(AppConstants.RECEIVER_ADVERT_SHOW_ACTION);
                        // Lets receivers in stopped packages receive the broadcast.
                        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.putExtra(AppConstants.DATA_ENTITY, advertBean);
                        AdvertService.this.sendBroadcast(intent);
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }

            return true;
        }
    });

    private void loadImage() {
        // Only a non-null bitmap marks the photo complete and saves the bean; a failed download
        // changes nothing, so the timer's retry will try again.
        if (!advertBean.photoDownloadComplete) {
            ImageDownloader downloader = new ImageDownloader();
            downloader.setCallback(new ImageDownloader.ImageDownloadListener() {
                @Override
                public void onDownloadComplete(final Bitmap bitmap) {
                    if (bitmap != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (advertBean == null) {
                                    return;
                                }

                                advertBean.photoDownloadComplete = true;
                                AdvertBeanManager.getInstance().save(advertBean);
                            }
                        }).start();
                    }
                }

                @Override
                public void onDownloadFailed() {

                }
            });
            downloader.downloadImage(advertBean.photoUrl);
        }
    }

    /**
     * For example, with startTime 1000 and endTime 5000, a current time of 3000 is valid, while
     * 5000 is not, because both bounds are strict.
     */
    private boolean checkAdvertValid() {
        return advertBean != null && !advertBean.isShowed && !LText.empty(advertBean.descText)
                && advertBean.startTime < System.currentTimeMillis() && advertBean.endTime > System.currentTimeMillis();
    }

    private class MyTimerTask extends TimerTask {

        private int count = 0;

        @Override
        public void run() {
            if (isSend) {
                return;
            }
            count++;
            if (!checkAdvertValid()) {
                handler.sendEmptyMessage(0);
                return;
            }

            // count rises once per 2-second tick, so the download is retried at ticks 10, 20, …,
            // which is every 20 seconds.
            if (count % 10 == 0) {
                loadImage();
            }
            if (MainActivity.isVisible && advertBean.photoDownloadComplete) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // If the advert is valid, the download starts here before the timer is requested,
            // giving it a head start on the first tick.
            advertBean = AdvertBeanManager.getInstance().getAdvertBean();
            if (!checkAdvertValid()) {
                handler.sendEmptyMessage(0);
            } else {
                loadImage();
                handler.sendEmptyMessage(1);
            }
        }
    };

}
