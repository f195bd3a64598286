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
        PushCenter.getInstance().init(RuntimeEnvironment.getApplication(), config);

        new MiPushReceiver().a(RuntimeEnvironment.getApplication(), new MiPushMessage("hello", null));

        assertEquals(Collections.singletonList(PushCenter.PUSH_TYPE_LOCAL + ":hello"), received);
    }
}
