/*
 * Runs a full chat round trip through a real mosquitto broker process on a free local port,
 * started once per class. MmsClient connects through a Robolectric-bound MMSServiceNative using
 * the Profile's endpoint, topic and listener. A text ChatBean encoded by ChatProtoConverter is
 * sent and arrives back on the shared topic, where ChatReceiver puts each incoming protocol
 * message into a queue. ProtoChatConverter then turns it back into a ChatBean so each field can be
 * compared with what was sent.
 */
package message.chat.receive;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lordera.mms.client.DefaultServerProfile;
import com.lordera.mms.receiver.MmsClient;
import com.lordera.mms.receiver.SendCallback;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.Endpoint;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.NoOpListener;
import com.lordera.mms.transport.UserInfo;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.module.contacts.chat.ChatProtoConverter;
import com.mitera.bradelia.module.contacts.chat.ProtoChatConverter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat text goes out as the app encodes it (ChatProtoConverter) over MQTT to Debian's mosquitto
 * on 127.0.0.1 and comes back through ChatReceiver and ProtoChatConverter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiverTest {
    /**
     * Chosen at class start and shared by the system properties, the broker command line and the
     * connect wait.
     */
    private static int port;
    private static Process broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket is closed at once so the broker
        // can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Set before MmsClient.init runs in the test, so any reader of these properties sees the
        // broker's address.
        System.setProperty("bradelia.mqtt.host", "127.0.0.1");
        System.setProperty("bradelia.mqtt.port", String.valueOf(port));
        // Output is merged and discarded so the broker can never block on a full, unread pipe.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Waits up to 10 seconds for the broker to accept TCP, retrying every 50 ms with a 500 ms
        // connect timeout; after the deadline the last connect error is thrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 500);
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // destroy followed by waitFor ensures the broker has exited before the class finishes.
        broker.destroy();
        broker.waitFor();
    }

    /** The broker at HostConfig's MQTT address; everyone shares the topic "chat". */
    static class Profile extends DefaultServerProfile {
        /**
         * Counted down once by the listener's onConnected; the test waits on it for up to 20
         * seconds.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        final NoOpListener listener = new NoOpListener() {
            @Override
            public void onConnected() {
                connected.countDown();
            }
        };

        @Override
        public Endpoint getEndpoint() {
            // createUnresolved keeps the host as a name, so it is resolved at connect time rather
            // than here.
            return new Endpoint(InetSocketAddress.createUnresolved(HostConfig.currentAddr.getMqttAddr(),
                    HostConfig.currentAddr.getMqttPort()));
        }

        @Override
        public UserInfo getUserInfo() {
            return null;
        }

        @Override
        public NoOpListener getNoOpListener() {
            return listener;
        }

        @Override
        public ConnectConfig getHeartbeat() {
            return new ConnectConfig("chat", 30, 6 * 60, true, 1);
        }

        @Override
        public LostListener getLostListener() {
            return null;
        }
    }

    @Test
    public void textMessageGoesOutAndComesBack() throws Exception {
        // Robolectric's clock starts at boot time zero; a device has been up for a while.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Application app = RuntimeEnvironment.getApplication();
        Profile profile = new Profile();
        // Initialised first so that getInstance below returns a client built on this profile.
        MmsClient.init(app, profile);
        MMSServiceNative service = Robolectric.setupService(MMSServiceNative.class);
        // Robolectric does not bind services by itself; this maps the service's component to its
        // binder, so the client's bindService gets a connection to the real service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MMSServiceNative.class), service.onBind(null));
        BlockingQueue<ChatProtocol.MelrotorChatProtocol> got = new LinkedBlockingQueue<>();
        // got::add puts each received protocol message into the queue that the test polls later.
        MmsClient.getInstance().setMessageReceiver(new ChatReceiver(got::add));

        MmsClient.getInstance().connect("chat-client", "7-1-1.3-dev", "token");
        // Idling delivers callbacks posted to the main looper, such as the service connection; the
        // connect itself finishes elsewhere, so the latch wait follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not connected", profile.connected.await(20, TimeUnit.SECONDS));

        ChatBean bean = new ChatBean();
        bean.msgType = 1;
        bean.message = new ChatMessageBean();
        bean.message.fromUser = new ChatUserBean();
        bean.message.fromUser.id = 7;
        bean.message.toUser = new ChatUserBean();
        bean.message.toUser.id = 9;
        bean.message.clientTempMessageId = 123;
        bean.message.type = 1;
        bean.message.messageBody = new ChatMessageBodyBean();
        bean.message.messageBody.type = 1;
        bean.message.messageBody.templateId = 1;
        bean.message.messageBody.text = "你好";
        // Ids 7 and 9 and temp id 123 are distinct, so each field can be matched on the way back.
        byte[] bytes = ChatProtoConverter.getInstance().convertChatBean(bean).toByteArray();
        CountDownLatch sent = new CountDownLatch(1);
        // Only onSuccess releases the latch; a failure leaves it at 1, and the await below fails
        // after 10 seconds.
        MmsClient.getInstance().send(bytes, new SendCallback() {
            @Override
            public void onSuccess() {
                sent.countDown();
            }

            @Override
            public void onFailure() {
            }
        }, true);
        assertTrue("not sent", sent.await(10, TimeUnit.SECONDS));

        // Everyone shares the chat topic, so the sender receives its own message back.
        ChatProtocol.MelrotorChatProtocol protocol = got.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing received", protocol);
        // parseMessages returns a list; the single sent text must yield exactly one bean.
        List<ChatBean> list = ProtoChatConverter.getInstance().parseMessages(protocol);
        assertEquals(1, list.size());
        ChatBean back = list.get(0);
        assertEquals(1, back.msgType);
        assertEquals(7, back.fromUserId);
        assertEquals(9, back.toUserId);
        assertEquals(123, back.clientTempMessageId);
        assertEquals(1, back.message.messageBody.type);
        assertEquals("你好", back.message.messageBody.text);
        // Disconnects so the client no longer holds the broker connection after the test.
        MmsClient.getInstance().disconnect();
    }
}
