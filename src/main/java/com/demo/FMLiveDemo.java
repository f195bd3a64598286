/*
 * Runs a full-screen video call that waits for a reviewer to accept and then shows a running call
 * timer. onCreate sets window flags and the wake lock, reads the room and user ids, checks camera
 * and microphone permissions, starts a 50-second countdown that closes the screen unless an
 * "accept" server message cancels it first, and listens for headset plugging. Each resume with
 * permission builds the RtcEngine once, with this activity as its listener, and attaches a fresh
 * local preview, while each pause stops the camera. Engine callbacks that touch views switch to
 * the UI thread first. Every exit path goes through closeActivity, and onDestroy terminates the
 * engine, drops pending work and notifies TwlVideoManager.
 */
package com.demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.ToastUtils;

import org.json.JSONObject;

public class FMLiveDemo extends Activity implements FMEventListener {
    private static final String TAG = "FMSDK";
    /**
     * Analytics action names; the two public ones are also used by VideoDoubleNoticeDialog for its
     * two buttons.
     */
    public static final String ACTION_CER_MIDF_TAB_AGAIN = "bs_cer_midf_tab_again";
    public static final String ACTION_CER_MIDF_TAB_CENCEL = "bs_cer_midf_tab_cancel";
    private static final String ACTION_CER_MIDF_TAB = "bs_cer_midf_tab";
    /**
     * Milliseconds the call controls stay visible before the hide runnable removes them.
     */
    private static final int HIDE_DELAY = 4000;
    /**
     * Serves both as the countdown tick and as the call-timer step, so each timer run adds exactly
     * one second to duration.
     */
    private static final int TIMER_DELAY = 1000;
    /**
     * 50,000 ms to wait for acceptance; if MyCountDownTimer finishes before an accept message, the
     * activity closes.
     */
    private static final int RIME_TOUT = 50 * 1000;
    /**
     * Filled in by setupLocalVideo just before the engine is constructed, so changes made after
     * the engine exists have no effect on it.
     */
    private final Config mConfig = new Config();
    /**
     * Capture width and height, copied into mConfig when the engine is built.
     */
    private int mWidth = 540;
    private int mHeight = 720;
    private int mBitrate = 300;
    private int mFrameRate = 10;
    /**
     * Created in keepsScreenLight, acquired in every onResume and released in every onPause, so it
     * is held only while the screen is in the foreground.
     */
    private PowerManager.WakeLock wl;
    /**
     * Created lazily by the first successful setupLocalVideo; stays null before that or when
     * construction throws, which is why every use checks it.
     */
    private RtcEngine sdk = null;
    private TextView mHangUpText;
    private ImageView mHangUp;
    private TextView mConnectText;
    private FrameLayout mVideoContainer;
    private String mRoomId;
    private String mUserId;
    /**
     * True only once both permissions are known to be granted; onResume sets up video only when it
     * is true.
     */
    private boolean mHavePermission = false;
    private CustomerViewLayout mCustomerIcon;
    private View mCallingPanelView;

    /**
     * The NEW_TASK flag lets this start from a non-Activity context such as the one
     * TwlVideoManager stores; the extra keys must match those read in initIntent.
     */
    public static void show(Context context, String roomId, String userId) {
        Intent intent = new Intent(context, FMLiveDemo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Returns false both when there is no active network and when the lookup itself fails.
     */
    public static boolean isNetAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Any exception during the lookup becomes null, which isNetAvailable treats as offline.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and keepsScreenLight must create
        // the wake lock before onResume acquires it, so this order matters.
        setFullScreen();
        keepsScreenLight();
        setContentView(R.layout.activity_video_chat_view);
        initView();
        initIntent();
        startTimer();
        register();
    }

    private void startTimer() {
        // Below Android M, permissions are granted at install time, so the countdown starts at
        // once; otherwise a request with code 0 is answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                mHavePermission = true;
                mCountDownTimer = new MyCountDownTimer(RIME_TOUT, TIMER_DELAY);
                mCountDownTimer.start();
            } else {
                mHavePermission = false;
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA
                }, 0);
            }
        } else {
            mHavePermission = true;
            mCountDownTimer = new MyCountDownTimer(RIME_TOUT, TIMER_DELAY);
            mCountDownTimer.start();
        }
    }

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Only headset plug events are listened for; the receiver is unregistered in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果是插拔耳机动作
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // State 1 means a headset is plugged in; 0, or the -1 default when the extra is
                // missing, is treated as unplugged and switches to the loudspeaker.
                int state = intent.getIntExtra("state", -1);
                boolean isHeadphone = (state == 1);
                onHeadsetPlugChange(isHeadphone);
            }
        }
    };

    /**
     * 耳机插拔改变监听
     *
     * @param isHeadphone 是否是耳机,true 是耳机，false 不是耳机 使用扬声器
     */
    public void onHeadsetPlugChange(boolean isHeadphone) {
        // Events that arrive before the engine exists are dropped, and the engine then starts with
        // the loudspeaker on from mConfig.
        if (sdk != null) {
            sdk.SetLoudspeakerStatus(!isHeadphone);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            boolean result = grantResults.length > 0;
            // An empty grantResults array, as happens when the request is interrupted, leaves
            // result false and so counts as denied.
            for (int resultCode : grantResults) {
                // A single denied permission is enough to make the whole request count as denied.
                if (resultCode != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result) {
                mHavePermission = true;
                mCountDownTimer = new MyCountDownTimer(RIME_TOUT, TIMER_DELAY);
                mCountDownTimer.start();
            } else {
                Toast.makeText(this, "使用此功能需要打开您的相机以及麦克风权限", Toast.LENGTH_SHORT).show();
                // On denial the screen closes without ever creating the engine.
                closeActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wl.acquire();
        // While the permission prompt is still pending this is false, so video setup waits for a
        // resume after permission has been granted.
        if (mHavePermission) {
            setupLocalVideo(mUserId);
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        wl.release();
        // Only the camera and renderer are released here; the engine is kept, so the next
        // setupLocalVideo reuses it and just attaches a new renderer.
        if (sdk != null) {
            sdk.StopCamera();
            sdk.RemoveLocalRenderer();
        }
        super.onPause();
    }

    private void initView() {
        mHangUpText = (TextView) findViewById(R.id.mHangUpText);
        mHangUp = (ImageView) findViewById(R.id.mHangUp);
        mConnectText = (TextView) findViewById(R.id.mConnectText);
        mVideoContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        mCallingPanelView = findViewById(R.id.mCallingPanelView);
        mCustomerIcon = (CustomerViewLayout) findViewById(R.id.mCustomerIcon);
        mHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHangUpDialog();
            }
        });
        mVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of mConnectText stands for the whole overlay; removing the
                // pending hide before reposting it makes each tap restart the 4-second delay.
                if (mConnectText.getVisibility() == View.GONE) {
                    showContainer();
                    mHandler.removeCallbacks(hide);
                    mHandler.postDelayed(hide, HIDE_DELAY);
                } else {
                    hideContainer();
                }
            }
        });
    }

    private void onHangUpListener() {
        //挂断电话
        if (sdk != null) {
            sdk.StopCamera();
            sdk.RemoveLocalRenderer();
            // closeActivity then leads to onDestroy, which repeats these engine calls while sdk is
            // still non-null.
            sdk.Terminate();
        }
        closeActivity();
    }

    @Override
    public void onSelfJoined() {
        Log.d(TAG, "onSelfJoind");
    }

    private void initIntent() {
        // Either value is null if the activity was started without the extras that show puts in.
        mUserId = getIntent().getStringExtra("userId");
        mRoomId = getIntent().getStringExtra("roomId");
    }

    private void keepsScreenLight() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // A full wake lock keeps the screen bright, and the window flags below also let the call
        // appear over the lock screen.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "PowerManager:DoNotDimScreen");
        dismissKeyguard();
    }

    /**
     * 设置无标题无状态栏
     */
    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * @see Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Pending timer and hide runnables are removed first so they cannot update views after the
        // activity is gone.
        removeAllCallBack();
        Log.d(TAG, "onDestroy release sdk");
        if (sdk != null) {
            sdk.StopCamera();
            sdk.RemoveLocalRenderer();
            sdk.Terminate();
        }
        // The countdown is still running if the screen is destroyed before acceptance; cancelling
        // it keeps onFinish from showing its toast afterwards.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
        Log.d(TAG, "onDestroy end");
        // TwlVideoManager reports result code 1 to its callback however the call ended.
        TwlVideoManager.getInstance().refreshStatus();
        unregisterReceiver(receiver);
    }

    private void removeAllCallBack() {
        //清除所有回调
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPeerJoined(final String userId) {
        Log.d(TAG, "onUserJoind");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The own user id is skipped so only other participants are added as remote
                // streams.
                if (!mUserId.equals(userId)) {
                    setupRemoteVideo(mRoomId, userId);
                }
            }
        });
    }

    /**
     * Set by startTimer or onRequestPermissionsResult; stays null when permission was denied.
     */
    private MyCountDownTimer mCountDownTimer;

    /**
     * Becomes true once an accept message arrives; it selects "2" rather than "1" for the
     * analytics p value and is passed to the hang-up dialog.
     */
    private boolean isConnect;

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Toast.makeText(FMLiveDemo.this, "客服忙，请您稍后再拨", Toast.LENGTH_SHORT).show();
            closeActivity();
        }
    }


    /**
     * Created while the activity is constructed on the UI thread, so the timer and hide runnables
     * run on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Seconds since the call was accepted; only the timer runnable increments it.
     */
    private int duration;

    private void showContainer() {
        mConnectText.setVisibility(View.VISIBLE);
        mHangUp.setVisibility(View.VISIBLE);
        mHangUpText.setVisibility(View.VISIBLE);
    }

    private void hideContainer() {
        mConnectText.setVisibility(View.GONE);
        mHangUp.setVisibility(View.GONE);
        mHangUpText.setVisibility(View.GONE);
    }


    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every second until removeAllCallBack clears the handler,
            // so the first run after acceptance shows 00:00:01.
            duration = duration + 1;
            mConnectText.setText(durationFormatter());
            mHandler.postDelayed(timer, TIMER_DELAY);
        }
    };

    private Runnable hide = new Runnable() {
        @Override
        public void run() {
            hideContainer();
        }
    };

    /**
     * Reused for every formatting call; it is only touched from the UI thread.
     */
    private final StringBuffer durationBuilder = new StringBuffer();

    private String durationFormatter() {
        durationBuilder.setLength(0);
        // For example, 3725 seconds gives hh 1, mm 2, ss 5 and formats as "01:02:05"; 75 seconds
        // gives "00:01:15"; an hour value of 100 or more is printed with all its digits.
        int hh = duration / 60 / 60;
        int mm = duration / 60 % 60;
        int ss = duration % 60;
        if (hh > 0) {
            if (hh < 10) {
                durationBuilder.append("0");
            }
            durationBuilder.append(hh);
            durationBuilder.append(":");
        } else {
            durationBuilder.append("0");
            durationBuilder.append("0");
            durationBuilder.append(":");
        }
        if (mm < 10) {
            durationBuilder.append("0");
        }
        durationBuilder.append(mm);
        durationBuilder.append(":");
        if (ss < 10) {
            durationBuilder.append("0");
        }
        durationBuilder.append(ss);
        return durationBuilder.toString();
    }

    @Override
    public void onSelfConnected(boolean bConnect) {
        Log.d(TAG, "onSelfConnected : " + bConnect);
    }

    @Override
    public void onSelfOffline() {
        Log.d(TAG, "onSelfOffline");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A poor connection only shows a toast and the call stays open.
                Toast.makeText(getApplicationContext(), "当前网络环境较差,无法正常视频", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSelfConnectTimeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failing to connect in time ends the call screen.
                closeActivity();
            }
        });
    }

    @Override
    public void onPeerConnected(String userid) {
        Log.d(TAG, "onPeerConnected: ");
    }

    @Override
    public void onPeerOffline(String userId) {
        Log.d(TAG, "onPeerOffline: ");
    }

    @Override
    public void OnKickOffPublish() {

    }

    @Override
    public void onPeerConnectTimeout(String userid) {
        Log.d(TAG, "onPeerConnectTimeout: ");
    }

    @Override
    public void OnTrySwitchRtmpSubscribeLevel(int nLevel) {

    }

    @Override
    public void OnPeerAVstreamPause(String userId, boolean paused, boolean isGroup) {

    }

    @Override
    public void onPeerAudioProgress(String userId, int nProgress) {
        Log.d(TAG, "onPeerAudioProgress: ");
    }

    @Override
    public void OnSelfStopPublish() {

    }

    @Override
    public void OnWriteMp4Process(int nProgress) {

    }

    @Override
    public void onRtcError(final String msg) {
        Log.i(TAG, "onRecError " + msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Errors are shown as a dialog and do not close the call.
                showMessage("发生错误", msg, "好的");
            }
        });
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange: ");
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Log.d(TAG, "onCallStateChanged: ");
    }

    private void showHangUpDialog() {
        //上报挂断按钮的点击
        AnalyticsTracker.create()
                .setAction(ACTION_CER_MIDF_TAB)
                .put("p", isConnect ? "2" : "1")
                .save();
        VideoDoubleNoticeDialog noticeDialog = new VideoDoubleNoticeDialog(this, isConnect);
        // Only the dialog's cancel button ends the call; the other button just closes the dialog.
        noticeDialog.setOnCancelListener(new View.OnClickListener() {
            public void onClick(View v) {
                onHangUpListener();
                // Clears the timer and hide runnables right away, before onDestroy runs.
                removeAllCallBack();
            }
        });
        noticeDialog.show();
    }

    @Override
    public void onServerMessage(final String name, final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "callServiceTwo" messages with both parts present are handled; a JSON parse
                // error is printed and otherwise ignored, and any commandName other than "accept"
                // does nothing.
                if (name != null && args != null) {
                    if (name.equals("callServiceTwo")) {
                        try {
                            JSONObject jsonObject = new JSONObject(args);
                            String commandName = jsonObject.optString("commandName");
                            final String personNumber = jsonObject.optString("personNumber");
                            if (LText.equal(commandName, "accept")) {
                                //传换人员信息
                                if (mCountDownTimer != null) {
                                    // Cancelling here keeps onFinish from closing a call that has
                                    // just been accepted.
                                    mCountDownTimer.cancel();
                                }
                                isConnect = true;
                                ToastUtils.showText("审核人员" + personNumber + "号接入成功");
                                mConnectText.setText("已接通");
                                // The timer first fires one second later, and the overlay hides
                                // after HIDE_DELAY unless the user taps it.
                                mHandler.postDelayed(timer, TIMER_DELAY);
                                mHandler.postDelayed(hide, HIDE_DELAY);
                                mCallingPanelView.setVisibility(View.GONE);
                                mCustomerIcon.refreshConnectView(personNumber);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClientStats(String userId, int loss) {
        Log.d(TAG, "onClientStats: ");
    }

    @Override
    public void onSelfLeaved() {
        Log.d(TAG, "onSelfLeaved: ");

    }

    @Override
    public void onPeerLeaved(String userId, int reason) {
        // Any other user leaving the room ends the call for this user.
        if (!LText.equal(userId, mUserId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            });
        }
    }


    @Override
    public void OnSendUserVolume(String userId, int nVolume) {
        // Only volume reports for the own user id drive the voice wave.
        if (LText.equal(mUserId, userId)) {
            L.d("FMSDK", "" + nVolume);
            mCustomerIcon.refreshVoiceWave(nVolume);
        }
    }


    private void setupLocalVideo(final String userId) {
        // Without a network the screen closes before any engine is created.
        if (!isNetAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
            closeActivity();
            return;
        }
        // The engine is built only once; the config is filled here because mRoomId is known only
        // after initIntent.
        if (sdk == null) {
            mConfig.openLoudSpeaker = true;
            mConfig.appName = "live";
            mConfig.width = mWidth;
            mConfig.height = mHeight;
            mConfig.framePerSecond = mFrameRate;
            mConfig.roomId = mRoomId;
            mConfig.userId = userId;
            try {
                sdk = new RtcEngine(getBaseContext(), this, HostConfig.getRtcServerAddress(), mConfig);
            } catch (Exception e) {
                // If construction throws, the activity finishes and the block below is skipped
                // because sdk stays null.
                sdk = null;
                finish();
            }
        }

        if (sdk != null) {
            // Each call creates a new renderer and replaces whatever the container held, so
            // repeated resumes do not stack previews.
            SurfaceView surfaceView = sdk.CreateRenderer();
            surfaceView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.addView(surfaceView);
            mVideoContainer.getParent().requestLayout();
            //如果获取到权限，去打开摄像头
            sdk.StartCamera();
            sdk.AddLocalRenderer(surfaceView);
            sdk.StartRender();
            sdk.AttachMedia();
        }

    }

    private void setupRemoteVideo(String roomId, String userId) {
        if (null != sdk) {
            sdk.AddUser(mRoomId, userId, null);
        }
    }

    private void showMessage(String strTitle, String strMsg, String strOk) {
        // Finishing is checked both before building the dialog and again before showing it.
        if (isFinishing()) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(strTitle);
        alertDialog.setMessage(strMsg);
        // The button only closes the dialog, which AlertDialog does by default.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, strOk, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (isFinishing()) {
            return;
        }
        alertDialog.show();
    }

    private void dismissKeyguard() {
        Window win = getWindow();
        // These flags let the call window show above the lock screen, turn the screen on and keep
        // it on.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    private void closeActivity() {
        // Several paths (countdown end, connect timeout, a peer leaving, hang-up) may all call
        // this; the guard keeps finish from running twice.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }


}
