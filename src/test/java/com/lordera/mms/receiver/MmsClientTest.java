/*
 * Integration tests of the chat transport against a real MQTT broker process started on a free
 * local port. startBroker picks the port, writes the host and port into system properties and
 * launches the broker; TestProfile builds the client's endpoint from HostConfig, and Events turns
 * service callbacks into strings that await matches. The first test drives MmsClient over a bound
 * MMSServiceNative and exchanges messages with a paho peer. The others call the service's binder
 * interface directly to check lost-link reporting, foreground reconnect and send failure. All
 * tests share one broker, which the lost-link test restarts.
 */
package com.lordera.mms.receiver;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lordera.mms.ConnectionCallback;
import com.lordera.mms.MMSMessage;
import com.lordera.mms.MMSServiceInterface;
import com.lordera.mms.client.DefaultServerProfile;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.transport.ConnectConfig;
import com.lordera.mms.transport.Endpoint;
import com.lordera.mms.transport.LostListener;
import com.lordera.mms.transport.MessageFactory;
import com.lordera.mms.transport.NoOpListener;
import com.lordera.mms.transport.UserInfo;
import com.mitera.bradelia.config.HostConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.Before;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat transport against Debian's mosquitto on 127.0.0.1: client, service, MQTT connection
 * and paho as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class MmsClientTest {
    private static final String TOPIC = "chat";
    private static int port;
    private static Process broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        // Port 0 lets the OS choose a free port; the socket is closed at once so the broker can
        // bind the same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("bradelia.mqtt.host", "127.0.0.1");
        System.setProperty("bradelia.mqtt.port", String.valueOf(port));
        broker = launchBroker();
    }

    /** Robolectric's clock starts at boot time zero; a device has been up for a while. */
    @Before
    public void upForAnHour() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // waitFor blocks until the process has exited, so the broker is gone before the class
        // finishes.
        broker.destroy();
        broker.waitFor();
    }

    private static Process launchBroker() throws Exception {
        // Stderr is merged into stdout and both are discarded, so the broker never stalls writing
        // to a pipe nobody reads.
        Process p = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Tries a TCP connect with a 500 ms timeout every 50 ms for up to 10 s. It returns the
        // process on the first connect that succeeds, and rethrows the last connect failure once
        // the deadline has passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 500);
                return p;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    /** Profile pointing at the broker through HostConfig, as MqttConfig does. */
    static class TestProfile extends DefaultServerProfile {
        /**
         * Counted down by the listener's onConnected; the test waits on it to know the link is up.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        /**
         * Payloads handed to the listener, decoded with the platform charset and kept in arrival
         * order.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final NoOpListener listener = new NoOpListener() {
            @Override
            public void onConnected() {
                connected.countDown();
            }

            @Override
            public void onMessage(byte[] data) {
                received.add(new String(data));
            }
        };

        @Override
        public Endpoint getEndpoint() {
            // createUnresolved keeps the host as a name without a DNS lookup; host and port are
            // read from HostConfig.currentAddr on each call.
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
            // Uses the shared TOPIC, so the paho peer subscribed to it sees what the app
            // publishes.
            return new ConnectConfig(TOPIC, 30, 6 * 60, true, 1);
        }

        @Override
        public LostListener getLostListener() {
            return null;
        }
    }

    /**
     * Records each service callback as a string such as "result 2" or "delivered 5 false" in one
     * queue, so tests can wait for one exact event.
     */
    static class Events extends ConnectionCallback.Base {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public byte[] getConnectionData() {
            return null;
        }

        @Override
        public void onConnectResult(int result) {
            events.add("result " + result);
        }

        @Override
        public void onPush(MMSMessage message) {
            events.add("push " + new String(message.getData()));
        }

        @Override
        public void onDelivered2(int id, boolean result) {
            events.add("delivered " + id + " " + result);
        }

        @Override
        public void onConnectionLost(int code) {
            events.add("lost " + code);
        }

        /**
         * Consumes events until one equals the target; non-matching events taken on the way are
         * dropped. Each poll waits for the time left, at least 1 ms: for a 20 s limit with 3 s
         * already spent it waits 17000 ms. A null poll means the deadline passed, and the test
         * fails.
         */
        void await(String event, long seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000;
            String e;
            while ((e = events.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
                if (e.equals(event)) return;
            }
            throw new AssertionError("no [" + event + "] within " + seconds + " s");
        }
    }

    /**
     * Initializes the client with a fresh profile and wraps the service's binder with asInterface,
     * so tests call the service as a bound client would.
     */
    private static MMSServiceInterface startService() {
        MmsClient.init(RuntimeEnvironment.getApplication(), new TestProfile());
        MMSServiceNative service = Robolectric.setupService(MMSServiceNative.class);
        return MMSServiceInterface.ServiceStubBase.asInterface(service.onBind(null));
    }

    /**
     * Returns the next value that is not skip, waiting up to 10 s for each poll. A timeout yields
     * null, which leaves the loop because skip.equals(null) is false, and the caller's
     * assertEquals then fails.
     */
    private static String poll(BlockingQueue<String> queue, String skip) throws InterruptedException {
        String value;
        do {
            value = queue.poll(10, TimeUnit.SECONDS);
        } while (skip.equals(value));
        return value;
    }

    private static MqttClient peer(BlockingQueue<String> got) throws Exception {
        // The nanoTime suffix, taken mod 100000, gives each peer its own client id; an MQTT broker
        // drops an earlier client that connects with the same id.
        MqttClient peer = new MqttClient("tcp://127.0.0.1:" + port, "peer" + System.nanoTime() % 100000, new MemoryPersistence());
        peer.connect();
        // Subscribes at QoS 1 on the app's topic, so the peer receives both the app's publishes
        // and its own.
        peer.subscribe(TOPIC, 1, (topic, message) -> got.add(new String(message.getPayload())));
        return peer;
    }

    @Test
    public void connectsReceivesAndSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestProfile profile = new TestProfile();
        MmsClient.init(app, profile);
        MMSServiceNative service = Robolectric.setupService(MMSServiceNative.class);
        // Registers this service's binder with the shadow application, so a bindService for
        // MMSServiceNative in this app is answered with it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MMSServiceNative.class), service.onBind(null));
        BlockingQueue<String> peerGot = new LinkedBlockingQueue<>();
        MqttClient peer = peer(peerGot);

        MmsClient.getInstance().connect("job-client", "7-1-1.3-dev", "token");
        // Runs the tasks queued on the main looper so far; Robolectric's main looper does not
        // advance on its own while the test thread waits.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not connected", profile.connected.await(20, TimeUnit.SECONDS));

        peer.publish(TOPIC, new MqttMessage("from peer".getBytes()));
        assertEquals("from peer", profile.received.poll(10, TimeUnit.SECONDS));

        // Counted down only on success; a failure leaves the latch at 1, and the wait below times
        // out.
        CountDownLatch sent = new CountDownLatch(1);
        MmsClient.getInstance().send("from app".getBytes(), new SendCallback() {
            @Override
            public void onSuccess() {
                sent.countDown();
            }

            @Override
            public void onFailure() {
            }
        }, true);
        assertTrue("no send result", sent.await(10, TimeUnit.SECONDS));
        // The peer also hears its own publish on the shared topic.
        assertEquals("from app", poll(peerGot, "from peer"));

        MmsClient.getInstance().disconnect();
        peer.disconnect();
        peer.close();
    }

    /** A dropped link is reported as lost (code 0); coming to the foreground reconnects at once. */
    @Test
    public void lostConnectionIsReportedAndForegroundReconnects() throws Exception {
        MMSServiceInterface service = startService();
        Events events = new Events();
        service.registerCallback(events);
        // The service is put in the background (0) here, so the later setForeground(1) is a switch
        // to the foreground.
        service.setForeground(0);
        service.connect("lost-client", "8-1-1.3-dev", "token");
        events.await("result 2", 20);

        // Killing the broker drops the connection from the server side.
        broker.destroy();
        broker.waitFor();
        events.await("lost 0", 10);
        // Restarts the broker on the same port and replaces the static field, so stopBroker ends
        // the new process.
        broker = launchBroker();

        service.setForeground(1);
        // The background retry comes after 10 s; the foreground reconnect must come well before.
        events.await("result 2", 5);
        service.disconnect();
    }

    /** A send with nobody connected still reports its result, as a failure. */
    @Test
    public void sendWithoutUserReportsFailure() throws Exception {
        MMSServiceInterface service = startService();
        Events events = new Events();
        service.registerCallback(events);
        MMSMessage message = MessageFactory.create("nobody".getBytes());
        message.setRetryCount(3);
        service.send(message);
        // Matches on this message's id, so only its own delivery result passes.
        events.await("delivered " + message.getId() + " false", 10);
    }
}
