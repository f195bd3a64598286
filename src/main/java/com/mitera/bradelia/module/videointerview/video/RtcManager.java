/*
 * Wraps one shared RtcEngine for the video call. init creates the engine and two SurfaceViews,
 * startCall, swapRenderers and the other controls bind the local camera and the peer's stream to
 * those surfaces, and release tears everything down so the next init starts fresh. The
 * localIsPrimary flag records which surface currently shows the local camera, and every rebinding
 * method reads or flips it. Engine events arrive through the FMEventListener methods, are
 * re-posted on the Handler created in init and forwarded to the listener given to init. Most
 * control methods do nothing while no engine exists.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import com.kanzhun.Config;
import com.kanzhun.FMEventListener;
import com.kanzhun.RtcEngine;

public class RtcManager implements FMEventListener {

    /**
     * Created eagerly when the class loads, and getInstance always returns this same object, so
     * state carries over between calls until release.
     */
    private static RtcManager INSTANCE = new RtcManager();

    private RtcEngine rtcEngine = null;
    private Handler handler;

    private FMEventListener listener;

    private Context context;
    private Config config;
    private String roomName;

    SurfaceView localRenderer;
    SurfaceView remoteRenderer;
    /**
     * True when localRenderer shows the local camera; false when the surfaces are swapped so
     * remoteRenderer shows it.
     */
    private boolean localIsPrimary = false;
    /**
     * Makes the first startCall with a peer after init put the local camera on remoteRenderer; it
     * is cleared after that use.
     */
    private boolean isFirstCall = true;

    public static RtcManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Config config, String roomName, FMEventListener listener) {
        this.context = context;
        this.config = config;
        this.roomName = roomName;

        this.listener = listener;
        // isFirstCall is reset only when a listener is supplied; with a null listener it keeps its
        // last value.
        if (this.listener != null)
            this.isFirstCall = true;

        // The engine is built once and reused by later init calls until release clears it. The
        // no-argument Handler binds to the calling thread's Looper, so every forwarded event runs
        // on that thread.
        if (rtcEngine == null) {
            handler = new Handler();
            try {
                rtcEngine = new RtcEngine(context, this, roomName, config);
            } catch (Exception e) {
                throw e;
            }
        }

        // Surfaces are created only when missing, so a repeated init keeps the existing
        // SurfaceView objects.
        if (localRenderer == null)
            localRenderer = rtcEngine.CreateRenderer();

        if (remoteRenderer == null)
            remoteRenderer = rtcEngine.CreateRenderer();
    }

    public SurfaceView getLocalRenderer() {
        // Recreated on demand after stopLocalPreview or release cleared it; this needs the engine
        // to exist.
        if (localRenderer == null) {
            localRenderer = rtcEngine.CreateRenderer();
        }

        return localRenderer;
    }

    public SurfaceView getRemoteRenderer() {
        return remoteRenderer;
    }

    /**
     * Stops capture and unbinds all surfaces before Terminate, then drops the engine and both
     * surfaces so the next init rebuilds them. The listener and handler are kept.
     */
    public void release() {
        if (rtcEngine != null) {
            rtcEngine.StopCamera();
            rtcEngine.RemoveLocalRenderer();
            rtcEngine.RemoveAllRemoteRenders();
            rtcEngine.Terminate();

            localRenderer = null;
            remoteRenderer = null;
            rtcEngine = null;
        }
    }

    public void startCall(String strPeerId) {
        if (rtcEngine != null) {
            // A null peer means joining alone: the local camera goes to localRenderer, the room is
            // joined and localIsPrimary becomes true.
            if (strPeerId == null) {
                rtcEngine.StartCamera();
                rtcEngine.AddLocalRenderer(localRenderer);
                rtcEngine.StartRender();
                rtcEngine.JoinRoom();
                localIsPrimary = true;
            } else {
                // Only the first peer call after init swaps the layout. With isFirstCall true,
                // localIsPrimary becomes false, so the local camera goes to remoteRenderer and the
                // peer's stream to localRenderer; later calls keep whatever layout is current.
                if (isFirstCall) {
                    localIsPrimary = false;
                    isFirstCall = false;
                }

                // Existing local and peer bindings are removed before being re-added with the
                // surfaces chosen by localIsPrimary.
                rtcEngine.RemoveLocalRenderer();
                rtcEngine.AddLocalRenderer((localIsPrimary ? localRenderer : remoteRenderer));
                rtcEngine.StartRender();

                rtcEngine.RemoveRemoteRender(strPeerId);
                // The peer gets whichever surface the local camera is not using. config.roomId
                // requires that init has stored a config.
                rtcEngine.AddUser(config.roomId, strPeerId, (localIsPrimary ? remoteRenderer : localRenderer));
            }
        }
    }

    public void attachMedia() {
        if (rtcEngine != null) {
            rtcEngine.AttachMedia();
        }
    }

    /**
     * Returns the engine's AddUser result, or -1 when there is no engine.
     */
    public int addUser(String peerId, Object obj) {
        if (rtcEngine != null) {
            return rtcEngine.AddUser(config.roomId, peerId, obj);
        } else {
            return -1;
        }
    }

    public void startLocalPreview() {
        if (rtcEngine != null) {
            rtcEngine.StartCamera();
            rtcEngine.AddLocalRenderer(localRenderer);
            rtcEngine.StartRender();
        }
    }

    /**
     * Nulls localRenderer so that getLocalRenderer creates a new surface next time; the camera
     * itself is not stopped here.
     */
    public void stopLocalPreview() {
        if (rtcEngine != null) {
            rtcEngine.RemoveLocalRenderer();
            localRenderer = null;
        }
    }

    /**
     * Unlike stopLocalPreview, the surface objects are kept, so resumeCall or startLocalPreview
     * can bind them again.
     */
    public void stopCamera() {
        if (rtcEngine != null) {
            rtcEngine.StopCamera();
            rtcEngine.RemoveLocalRenderer();
        }
    }

    public void switchCamera() {
        if (rtcEngine != null) {
            rtcEngine.RemoveLocalRenderer();
            // The surface currently showing the local camera, picked by localIsPrimary, is handed
            // to SwitchCamera, and AttachMedia then reattaches the media.
            rtcEngine.SwitchCamera(localIsPrimary ? localRenderer : remoteRenderer);
            rtcEngine.AttachMedia();
        }
    }

    /**
     * Trace with localIsPrimary true: the local camera moves to remoteRenderer, the peer moves to
     * localRenderer, and the flag becomes false; the next call reverses this. Nothing happens
     * without a peer id or an engine.
     */
    public void swapRenderers(String strPeerId) {
        if (strPeerId != null && rtcEngine != null) {
            rtcEngine.RemoveLocalRenderer();

            rtcEngine.RemoveRemoteRender(strPeerId);
            rtcEngine.AddLocalRenderer(localIsPrimary ? remoteRenderer : localRenderer);

            rtcEngine.StartRender();

            rtcEngine.AddUser(config.roomId, strPeerId, localIsPrimary ? localRenderer : remoteRenderer);
            localIsPrimary = !localIsPrimary;
        }
    }

    public void setSpeakerphone(boolean onSpeakerphone) {
        if (rtcEngine != null) {
            rtcEngine.SetLoudspeakerStatus(onSpeakerphone);
        }
    }

    /**
     * Events that arrive before init has created the handler are dropped.
     */
    private void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    @Override
    public void onSelfJoined() {
        // Posts an empty task, so self-joined is not passed on to the listener.
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Each forwarded event reads listener when the task runs on the handler thread, so already
     * queued events reach whatever listener is set at that moment.
     */
    @Override
    public void onPeerJoined(final String strPeerId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerJoined(strPeerId);
            }
        });
    }

    @Override
    public void onSelfConnected(boolean isFront) {
        Log.d("", "onSelfConnected : " + isFront);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSelfConnected(isFront);
            }
        });
    }

    @Override
    public void onSelfOffline() {
        Log.d("", "onSelfOffline. ");
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSelfOffline();
            }
        });
    }

    @Override
    public void onSelfConnectTimeout() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSelfConnectTimeout();
            }
        });
    }

    @Override
    public void onPeerConnected(final String strPeerId) {
        Log.d("", "onPeerConnected : " + strPeerId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerConnected(strPeerId);
            }
        });
    }

    @Override
    public void onPeerOffline(final String strPeerId) {
        Log.d("", "onPeerOffline : " + strPeerId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerOffline(strPeerId);
            }
        });
    }

    @Override
    public void onPeerConnectTimeout(final String strPeerId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerConnectTimeout(strPeerId);
            }
        });
    }

    @Override
    public void onPeerAudioProgress(final String strPeerId, final int nAudioProgress) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerAudioProgress(strPeerId, nAudioProgress);
            }
        });
    }


    @Override
    public void onSelfLeaved() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSelfLeaved();
            }
        });
    }

    @Override
    public void onPeerLeaved(final String strPeerId, final int nReason) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onPeerLeaved(strPeerId, nReason);
            }
        });
    }

    @Override
    public void onRtcError(final String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onRtcError(errorMsg);
            }
        });
    }

    @Override
    public void onServerMessage(final String strPeerId, final String strMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onServerMessage(strPeerId, strMsg);
            }
        });
    }

    @Override
    public void onClientStats(final String strPeerId, final int nUpBps) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onClientStats(strPeerId, nUpBps);
            }
        });
    }

    /**
     * These engine callbacks have empty bodies and are not forwarded to the listener.
     */
    @Override
    public void OnWriteMp4Process(int i) {

    }

    @Override
    public void OnKickOffPublish() {

    }

    @Override
    public void OnSelfStopPublish() {

    }

    @Override
    public void OnTrySwitchRtmpSubscribeLevel(int i) {

    }

    @Override
    public void onAudioFocusChange(int anInt) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAudioFocusChange(anInt);
            }
        });
    }

    @Override
    public void onCallStateChanged(int anInt, String s) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onCallStateChanged(anInt, s);
            }
        });
    }

    /**
     * Stream-pause and user-volume callbacks are likewise not forwarded.
     */
    @Override
    public void OnPeerAVstreamPause(String s, boolean b, boolean b1) {

    }

    @Override
    public void OnSendUserVolume(String s, int vol) {

    }

    /**
     * Stops capture only; the surface bindings are not removed here.
     */
    public void pauseCamera() {
        if (rtcEngine != null)
            rtcEngine.StopCamera();
    }

    /**
     * Restores the call after pauseCamera or stopCamera. The camera is rebound to the surface
     * localIsPrimary picks, rendering and video sending restart, and the room is joined again.
     */
    public void resumeCall() {
        if (rtcEngine != null) {
            rtcEngine.StartCamera();
            rtcEngine.AddLocalRenderer(localIsPrimary ? localRenderer : remoteRenderer);
            rtcEngine.StartRender();
            rtcEngine.SendVideoData();
            rtcEngine.JoinRoom();
        }

    }
}
