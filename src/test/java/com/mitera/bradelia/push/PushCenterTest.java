/*
 * Robolectric tests that hand a MiPushMessage to MiPushReceiver's a method and check where it ends
 * up. The first initialises PushCenter with its own PushConfig listener and expects the message to
 * reach it with type PUSH_TYPE_LOCAL. The second calls no init, relies on the application's own
 * setup, and expects exactly one notification carrying the URL.
 */
package com.mitera.bradelia.push;

import static org.junit.Assert.assertEquals;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushCenterTest {

    /** 无厂商推送的设备走 LOCAL（小米通道），透传消息带着该类型交给 PushConfig 的监听者 */
    @Test
    public void passThroughMessageReachesListenerWithDetectedType() {
        // Both callbacks add a "type:content" string to one list, so a single equality check also
        // catches an unexpected extras call or a duplicate.
        final List<String> received = new ArrayList<>();
        PushConfig config = new PushConfig();
        config.listener = new PushListener() {
            @Override
            public void onPushMessage(int pushType, String message) {
                received.add(pushType + ":" + message);
            }

            @Override
            public void onPushExtras(int pushType, Map<String, String> extras) {
                received.add(pushType + ":" + extras);
            }
        };
        // Initialised before the message is delivered, so the listener is in place when it
        // arrives.
        PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), config);

        new MiPushReceiver().a(RuntimeEnvironment.getApplication(), new MiPushMessage("hello", null));

        // Exactly one entry: the message callback with PUSH_TYPE_LOCAL and the text "hello".
        assertEquals(Collections.singletonList(PushCenter.PUSH_TYPE_LOCAL + ":hello"), received);
    }

    /** App 启动时按自己的配置初始化 PushCenter：透传消息发成通知，点开打开启动页并带上消息里的跳转地址 */
    @Test
    public void appShowsAPassThroughMessageAsANotification() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String url = "bosszp://bosszhipin.app/openwith?type=openpersonal";
        new MiPushReceiver().a(app, new MiPushMessage(url, null));

        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = org.robolectric.Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification. Its content text is the message itself, the URL.
        assertEquals(1, shown.size());
        assertEquals(url, org.robolectric.Shadows.shadowOf(shown.get(0)).getContentText());
        android.content.Intent open = org.robolectric.Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The notification's saved Intent must carry the same URL under NOTIFY_STRING_URL.
        assertEquals(url, open.getStringExtra(com.mitera.bradelia.config.AppConstants.NOTIFY_STRING_URL));
    }
}
