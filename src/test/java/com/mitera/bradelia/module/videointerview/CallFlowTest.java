/*
 * Robolectric tests that drive the interview call screens, signed in as a BOSS account with
 * microphone and camera granted, against a backend that StandInCalls starts fresh for each test.
 * Each test builds a screen from an Intent that carries an interview bean. It then runs the main
 * looper with idle and checks which screen opened, what is on screen, or which requests the
 * backend recorded. started and waitForRequest poll in bounded loops because screens start and
 * send asynchronously, so a timeout ends in null or a failed assertion rather than a hang.
 */
package com.mitera.bradelia.module.videointerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.videointerview.audio.ReceiveAudioDialogActivity;
import com.mitera.bradelia.module.videointerview.audio_new.AudioNewActivity;
import com.mitera.bradelia.module.videointerview.audio_new.call.CallStateReceiver;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoFullScreenActivity;
import com.mitera.bradelia.module.videointerview.video.VideoActivity;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.module.videointerview.video.viewmodel.VideoViewModel;

import net.bradelia.api.InterviewMediaResponse;
import net.bradelia.api.bean.InterviewGeekMemberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.time.Duration;
import java.util.ArrayList;

/**
 * 音视频面试通话（RTC 替身）：通话页打开，挂断后通话结束、页面关闭
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    /**
     * Records the requests the screens send; last(path) gives the latest request for a path, or
     * null while none has arrived, and its params hold the sent values.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for every test, stopped in tearDown, so no recorded request leaks into the
        // next test.
        backend = StandInCalls.start();
        TestSession.account(ROLE.BOSS);
        // Granted on the application shadow, so every activity built afterwards sees both
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    /**
     * Each round sleeps 50 ms of real time so work on other threads can deliver, then advances the
     * main looper clock by 100 ms and runs what falls due; idle(10) is 1 s of looper time and at
     * least 0.5 s of wall time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Takes intents off the application's started-activity queue, up to 100 tries, and returns the
     * first whose component matches cls. Intents for other classes are consumed and skipped
     * without idling, and it idles only on an empty queue. A matched intent is consumed too, so a
     * second call cannot find it again. Returns null when nothing matched.
     */
    private static Intent started(Class<?> cls) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) idle(1);
        }
        return null;
    }

    /**
     * Up to 200 idle rounds (20 s of looper time), stopping as soon as a request for path is
     * recorded, then fails with "<path> not sent" if none came.
     */
    private void waitForRequest(String path) throws InterruptedException {
        for (int i = 0; i < 200 && backend.last(path) == null; i++) idle(1);
        assertNotNull(path + " not sent", backend.last(path));
    }

    /** v 有大小、整个落在页面窗口里 */
    private static boolean onScreen(Activity page, View v) {
        View window = page.getWindow().getDecorView();
        int[] at = new int[2];
        // Fills at with the view's top-left corner relative to the window. The checks need the
        // whole rectangle inside the decor view: a 100x50 view at (0, 1870) in a 1080x1920 window
        // passes because 1870 + 50 = 1920.
        v.getLocationInWindow(at);
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight();
    }

    /**
     * Builds a new bean on every call so a test can change it, as the multi-video test does with
     * geekId. Geek 9001 matches the contact inserted in the protocol test and the geek in the
     * media response.
     */
    private static AVideoInterviewBean incomingBean() {
        AVideoInterviewBean bean = new AVideoInterviewBean();
        bean.setType(0);
        bean.setRoomId("room-2");
        bean.setBossId(1234L);
        bean.setGeekId(9001L);
        bean.setFriendName("李明");
        bean.setCallingPart(false);
        return bean;
    }

    @Test
    public void audioInterviewFromProtocolJoinsAndHangsUp() throws Exception {
        // Inserted under the BOSS role with the same friendId (9001) as the friendId parameter in
        // the URL below, so the name on the call screen can be checked.
        ContactBean geek = new ContactBean();
        geek.friendId = 9001L;
        geek.friendName = "李明";
        ContactManager.getInstance().insertContact(geek, ROLE.BOSS.get());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // mediaType=0 asks for the audio interview in room-1; the test waits for the roomStatus
        // request before looking for the started screen.
        new ProtocolHandler(host, "bosszp://bosszhipin.app/openwith?type=joinMediaInterview&mediaType=0&mediaRoomId=room-1&inviteId=3&friendId=9001").handle();
        waitForRequest("zprelation/interview/media/roomStatus");
        Intent open = started(AudioNewActivity.class);
        assertNotNull("audio call screen not opened", open);
        // Built from the captured Intent, so the screen gets exactly the extras the handler put
        // in.
        AudioNewActivity call = Robolectric.buildActivity(AudioNewActivity.class, open).setup().get();
        idle(10);
        assertEquals("李明", ((android.widget.TextView) call.findViewById(R.id.audioNewName)).getText().toString());
        call.findViewById(R.id.audioNewHangUp).performClick();
        // Checked right after the click with no idling, so finish must happen inside the click
        // handler; the status request may still follow asynchronously.
        assertTrue(call.isFinishing());
        waitForRequest("zprelation/interview/media/status");
        // The status request must name the room from the URL, not room-2 from incomingBean.
        assertEquals("room-1", backend.last("zprelation/interview/media/status").params.get("mediaRoomId"));
    }

    /** 语音来电页：接听与挂断都在屏幕上 */
    @Test
    public void incomingAudioCallShowsAnswerAndHangUpOnScreen() throws Exception {
        Intent incoming = new Intent(RuntimeEnvironment.getApplication(), ReceiveAudioDialogActivity.class);
        incoming.putExtra("INTERVIEW_BEAN", incomingBean());
        ReceiveAudioDialogActivity receive = Robolectric.buildActivity(ReceiveAudioDialogActivity.class, incoming).setup().get();
        // Two rounds let work posted during setup run before positions are measured against the
        // window.
        idle(2);
        assertTrue(onScreen(receive, receive.findViewById(R.id.mAnswerCall)));
        assertTrue(onScreen(receive, receive.findViewById(R.id.mHungUp)));
    }

    /** 语音通话页关闭后交还它请求的音频焦点 */
    @Test
    public void closingAudioCallAbandonsAudioFocus() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioNewActivity.class);
        open.putExtra("INTERVIEW_BEAN", incomingBean());
        // setup() then destroy(): the focus request is expected while the screen is created and
        // the abandon while it is destroyed. Comparing listeners proves it gives back the same
        // focus it asked for.
        Robolectric.buildActivity(AudioNewActivity.class, open).setup().destroy();
        ShadowAudioManager audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class));
        assertNotNull("audio focus not requested", audio.getLastAudioFocusRequest());
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    /** 通话中插上耳机，系统的耳机广播送到通话状态的监听 */
    @Test
    public void headsetPlugDuringCallReachesListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        boolean[] plugged = new boolean[1];
        // No register call follows, so the constructor has to register the receivers itself for
        // the broadcast to arrive.
        CallStateReceiver receiver = new CallStateReceiver(host, incomingBean(), new CallStateReceiver.CallStateListener() {
            public void onRingerModeChanged() {}
            public void onMembersRefreshed(String userId) {}
            public void onHeadsetStateChanged(boolean on) { plugged[0] = on; }
            public void onCallHangup() {}
        });
        // In ACTION_HEADSET_PLUG, state 1 means plugged in and 0 means unplugged.
        host.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(1);
        // Unregistered before the assertion, so the receiver does not outlive the test even when
        // the assertion fails.
        receiver.unregisterReceivers();
        assertTrue("headset plug not received", plugged[0]);
    }

    /** 视频来电页点屏幕上的接听进通话页，通话页的挂断在屏幕上，显示“挂断” */
    @Test
    public void incomingVideoCallIsAnsweredThenHungUp() throws Exception {
        Intent incoming = new Intent(RuntimeEnvironment.getApplication(), ReceiveVideoFullScreenActivity.class);
        incoming.putExtra("INTERVIEW_BEAN", incomingBean());
        ReceiveVideoFullScreenActivity receive = Robolectric.buildActivity(ReceiveVideoFullScreenActivity.class, incoming).setup().get();
        idle(2);
        assertTrue(onScreen(receive, receive.findViewById(R.id.mHangUp)));
        assertTrue(onScreen(receive, receive.findViewById(R.id.mAnswerCall)));
        // Answering must start VideoActivity and finish the incoming screen, and both are checked
        // after five idle rounds.
        receive.findViewById(R.id.mAnswerCall).performClick();
        idle(5);
        Intent call = started(VideoActivity.class);
        assertNotNull("video call screen not opened", call);
        assertTrue(receive.isFinishing());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, call).setup().get();
        idle(10);
        assertTrue(onScreen(video, video.findViewById(R.id.mHangUp)));
        // Reads the hang-up view's text as well as checking its position, so a changed label fails
        // the test.
        assertEquals("挂断", ((android.widget.TextView) video.findViewById(R.id.mHangUp)).getText().toString());
        video.findViewById(R.id.mHangUp).performClick();
        idle(5);
        assertTrue(video.isFinishing());
    }

    /** 多人视频面试页：面试信息没有牛人 id 时，由面试媒体答复里的牛人补上 */
    @Test
    public void multiVideoCallTakesGeekIdFromMediaResponse() throws Exception {
        AVideoInterviewBean bean = incomingBean();
        // A geek id of 0 leaves the bean without one; the only 9001 left is in media.geekInfo, so
        // the assertion shows where the value came from.
        bean.setGeekId(0);
        InterviewMediaResponse media = new InterviewMediaResponse();
        media.geekInfo = new InterviewGeekMemberBean();
        media.geekInfo.geekId = 9001L;
        media.bossList = new ArrayList<>();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoActivity3.class);
        open.putExtra("INTERVIEW_BEAN", bean);
        open.putExtra("params_interviewmedia", media);
        VideoActivity3 call = Robolectric.buildActivity(VideoActivity3.class, open).setup().get();
        idle(2);
        // Read through the activity's VideoViewModel interview state, not from the Intent extras.
        assertEquals(9001L, VideoViewModel.of(call).interviewState.getValue().interview.getGeekId());
    }

    /** 视频来电页快速连点两下接听，只进一次通话页 */
    @Test
    public void doubleTapOnAnswerOpensOneVideoCall() throws Exception {
        Intent incoming = new Intent(RuntimeEnvironment.getApplication(), ReceiveVideoFullScreenActivity.class);
        incoming.putExtra("INTERVIEW_BEAN", incomingBean());
        ReceiveVideoFullScreenActivity receive = Robolectric.buildActivity(ReceiveVideoFullScreenActivity.class, incoming).setup().get();
        idle(2);
        // Two clicks with no looper idle in between, as a fast double tap.
        receive.findViewById(R.id.mAnswerCall).performClick();
        receive.findViewById(R.id.mAnswerCall).performClick();
        idle(5);
        // The first started call consumes the one VideoActivity intent. The second goes through
        // its full 100 tries with idling and must find no other.
        assertNotNull("video call screen not opened", started(VideoActivity.class));
        assertNull("video call screen opened twice", started(VideoActivity.class));
    }
}
