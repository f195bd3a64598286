/*
 * Runs end-to-end Robolectric tests of one-to-one, group, customer-service and group-list chat
 * screens against a real MQTT broker and the local backend from StandInCalls. The broker is
 * started once per class as a child process on a free local port, and its address goes into system
 * properties before any test logs in. Tests that need chat log in, bind the chat service and wait
 * for ChatManager to connect; then a second Paho client, the peer, publishes to the "chat" topic
 * and decodes what the app publishes into fromApp, which nextFromApp polls while advancing the
 * main looper. tearDown waits for the chat connection to drop so the next login waits on a fresh
 * connection. The remaining tests drive adapters, holders, views and the protobuf converter
 * directly.
 */
package com.mitera.bradelia.module.contacts.activity;

import static com.mitera.bradelia.module.TestSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.mms.service.MMSServiceNative;
import com.mitera.bradelia.R;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.blue.suggestjob.BlueSuggestJobActivity;
import com.mitera.bradelia.module.TestSession;
import com.mitera.bradelia.module.contacts.chat.ChatProtoConverter;
import com.mitera.bradelia.module.contacts.chat.ProtoChatConverter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.receiver.LoginStateHelper;

import message.chat.ChatManager;
import message.handler.ReceiverHandler;
import message.handler.dao.MessageDaoFactory;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import zpui.lib.ui.voice.ZPUIWaveCircleView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 单聊：对方的消息经 Debian 的 mosquitto（127.0.0.1）到达，入库并计未读；从消息 Tab 打开聊天，文字、图片、语音经 MQTT 发出
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {
    /**
     * User id of the other party in one-to-one tests; sends always addresses 1234L, the sender id
     * the peer's filter expects on the app's own messages.
     */
    private static final long FRIEND = 9001L;
    /**
     * Chosen in startBroker and reused by startPeer, so the peer and the app meet on the same
     * broker.
     */
    private static int port;
    private static Process broker;
    private BackendStandIn backend;
    private MqttClient peer;
    /**
     * Filled on the Paho callback thread and drained on the test thread by nextFromApp; a blocking
     * queue lets both threads use it. JUnit creates a new instance per test, so each test starts
     * with an empty queue.
     */
    private final BlockingQueue<ChatBean> fromApp = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed at once so mosquitto can bind
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Set once before any test, so they are in place whenever the app reads them during login.
        System.setProperty("bradelia.mqtt.host", "127.0.0.1");
        System.setProperty("bradelia.mqtt.port", String.valueOf(port));
        // stderr is merged into stdout and both are discarded, so the broker never blocks on a
        // full, unread pipe.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls for up to 10 s: each try connects with a 500 ms timeout and the loop sleeps 50 ms
        // between tries. The first successful connect means the broker is listening; past the
        // deadline the last connect error is rethrown.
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
        // waitFor after destroy makes sure the broker process has exited before the class
        // finishes.
        broker.destroy();
        broker.waitFor();
    }

    @After
    public void tearDown() throws Exception {
        // peer and backend stay null in tests that never start them.
        if (peer != null) peer.disconnect();
        if (backend != null) StandInCalls.stop(backend);
        // 下一个测试换角色登录时，等的是新连接，不是这条旧连接
        ChatManager.getInstance().disconnect();
        waitFor("chat not disconnected", () -> !ChatManager.getInstance().isConnected());
    }

    /**
     * Each round sleeps 50 ms of real time so background threads such as Paho and network I/O can
     * progress, then advances the paused main looper by 100 ms of virtual time, running every task
     * due in that span.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Condition polled by waitFor; tests pass lambdas or method references.
     */
    private interface Check {
        boolean ok();
    }

    private static void waitFor(String what, Check check) throws InterruptedException {
        // Up to 300 rounds, about 15 s real and 30 s virtual. The final assertTrue checks again,
        // so a condition that turns true during the last round still passes, and `what` is the
        // failure message.
        for (int i = 0; i < 300 && !check.ok(); i++) idle(1);
        assertTrue(what, check.ok());
    }

    /** 登录后取用户信息（如登录页成功后一样），再按登录状态连上聊天 */
    private void loginAndConnect(ROLE role) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.login(role);
        // 聊天服务（MMSServiceNative）由宿主绑定
        MMSServiceNative service = Robolectric.setupService(MMSServiceNative.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MMSServiceNative.class), service.onBind(null));
        LoginStateHelper.handleLoginState(app, true);
        // The connect happens off the test thread, so the test polls until ChatManager reports a
        // connection.
        waitFor("chat not connected", () -> ChatManager.getInstance().isConnected());
    }

    /** 对方（另一个 MQTT 客户端）：收下应用发出的聊天消息 */
    private void startPeer() throws Exception {
        // The client id differs between tests; under MQTT a second client with an
        // already-connected id makes the broker drop the first. MemoryPersistence keeps Paho from
        // writing session files.
        peer = new MqttClient("tcp://127.0.0.1:" + port, "peer" + System.nanoTime() % 100000, new MemoryPersistence());
        peer.connect();
        // The peer publishes on the same topic it subscribes to, so it also receives its own
        // messages; the sender filter below drops them.
        peer.subscribe("chat", 1, (topic, message) -> {
            try {
                ChatProtocol.MelrotorChatProtocol protocol = ChatProtocol.MelrotorChatProtocol.parseFrom(message.getPayload());
                for (ChatBean bean : ProtoChatConverter.getInstance().parseMessages(protocol)) {
                    // Only messages sent by user 1234 with a body reach fromApp; other protocol
                    // content, such as messages without a body, is skipped.
                    if (bean.fromUserId == 1234L && bean.message != null && bean.message.messageBody != null) fromApp.add(bean);
                }
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Polls up to 300 idle rounds for a message to `to` with body type `bodyType`. Non-matching
     * messages are taken off the queue and dropped, so a later call cannot see them. Returns null
     * on timeout, which the blank-message check relies on.
     */
    private ChatBean nextFromApp(long to, int bodyType) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ChatBean bean = fromApp.poll();
            if (bean != null && bean.toUserId == to && bean.message.messageBody.type == bodyType) return bean;
            idle(1);
        }
        return null;
    }

    /**
     * Always uses message id 70001, so the peer's message comes from FRIEND with the name shown in
     * the contact list.
     */
    private void friendSends(String text) throws Exception {
        sends(FRIEND, "李经理", 70001, text);
    }

    /** 对方发来的一条消息（消息体只有类型，内容由调用方填） */
    private static ChatBean message(long from, String name, long to, long id, int bodyType) {
        ChatBean bean = new ChatBean();
        bean.msgType = 1;
        bean.message = new ChatMessageBean();
        bean.message.id = id;
        bean.message.fromUser = new ChatUserBean();
        bean.message.fromUser.id = from;
        bean.message.fromUser.name = name;
        bean.message.toUser = new ChatUserBean();
        bean.message.toUser.id = to;
        bean.message.type = 1;
        bean.message.time = System.currentTimeMillis();
        bean.message.messageBody = new ChatMessageBodyBean();
        bean.message.messageBody.type = bodyType;
        return bean;
    }

    private void sends(long from, String name, long id, String text) throws Exception {
        // Body type 1 with template 1 is the text form also checked in the app's own sends;
        // clientTempMessageId reuses the message id.
        ChatBean bean = message(from, name, 1234L, id, 1);
        bean.message.clientTempMessageId = id;
        bean.message.messageBody.templateId = 1;
        bean.message.messageBody.text = text;
        // Published with QoS 1 and not retained, so the broker does not replay it to clients that
        // subscribe later.
        peer.publish("chat", ChatProtoConverter.getInstance().convertChatBean(bean).toByteArray(), 1, false);
    }

    private static File file(String name, boolean image) throws Exception {
        // Written into the app's cache directory, which Robolectric maps to a temporary folder per
        // test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image) {
                // A blank 40x30 bitmap encoded as JPEG at quality 80 gives a small, valid image
                // file for the upload path.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                // Writes nine bytes; the voice path only needs an existing file to upload.
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
            }
        }
        return file;
    }

    @Test
    public void messageFromBrokerShowsAndChatSendsTextImageAndVoice() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        backend = StandInCalls.start();
        loginAndConnect(ROLE.GEEK);
        startPeer();

        // 对方的消息：入库，联系人计一条未读
        friendSends("你好，方便聊聊吗");
        // A count of exactly 1 shows the broker message was stored once and counted once as
        // unread.
        waitFor("message not stored as unread", () -> ContactManager.getInstance().getUnreadCount(FRIEND) == 1);

        // 消息 Tab 里点这个联系人，打开单聊
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        // Child 2 of the bottom tab bar is the message tab the test uses.
        tabs.getChildAt(2).performClick();
        Intent open = tapRow(main, "李经理");
        assertNotNull(open);
        assertEquals(ChatNewActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric records the started intent without launching anything, so the chat page is
        // built from that intent.
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class, open).setup().get();
        waitFor("message not shown", () -> findText(chat.getWindow().getDecorView(), "你好，方便聊聊吗") != null);
        // Showing the conversation resets the contact's unread count from 1 to 0.
        assertEquals(0, ContactManager.getInstance().getUnreadCount(FRIEND));

        // 文字经 broker 发给对方
        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("我想了解这个职位");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // Body type 1 is the text message; the peer decodes it from the broker and matches FRIEND
        // as recipient.
        ChatBean text = nextFromApp(FRIEND, 1);
        assertNotNull("text not published", text);
        assertEquals("我想了解这个职位", text.message.messageBody.text);

        // 空白消息：提示且不发送
        input.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        // Gives any publish ten rounds to arrive; nextFromApp then waits its full 300 rounds and
        // must find no text message.
        idle(10);
        assertNull(nextFromApp(FRIEND, 1));

        // 图片：先上传到后端，再发图片消息
        chat.sendImage(file("photo.jpg", true));
        ChatBean image = nextFromApp(FRIEND, 3);
        assertNotNull("image not published", image);
        // backend.last returns the latest recorded request for a path, so a non-null result shows
        // the image was uploaded first.
        assertNotNull(backend.last("zpupload/uploadSingle"));
        // The published image address is the one in the upload reply, not the local file path.
        assertEquals("https://127.0.0.1/chat/image.jpg", image.message.messageBody.image.originImage.url);

        // 语音：同样先上传，发出的是上传后的地址
        chat.sendVoice(file("voice.amr", false).getPath(), 3);
        // Body type 2 is voice; type 3 above is image.
        ChatBean voice = nextFromApp(FRIEND, 2);
        assertNotNull("voice not published", voice);
        assertEquals(3, voice.message.messageBody.sound.duration);
        // Same address as the image because this backend gives the same upload reply to both
        // uploads.
        assertEquals("https://127.0.0.1/chat/image.jpg", voice.message.messageBody.sound.url);

        // 聊天设置页
        shadowOf(chat).getNextStartedActivity();
        chat.findViewById(R.id.iv_action_1).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(ChatSettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    /** 按住说话的波纹在量尺寸前就开始：停下且圈都走完后，画一次不该再排下一次重画 */
    @Test
    public void voiceWaveStartedBeforeLayoutStopsRedrawingAfterStop() throws Exception {
        // A one-element array lets the anonymous subclass increment a counter held by the test.
        final int[] redraws = {0};
        ZPUIWaveCircleView wave = new ZPUIWaveCircleView(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void postInvalidateDelayed(long delayMilliseconds) {
                // Counts requests instead of posting them, so no redraw actually runs and each
                // request is visible to the test.
                redraws[0]++;
            }
        };
        // Starting and stopping before layout means the view still has zero size, the case this
        // test covers.
        wave.startWave();
        wave.stopWave();
        // Twenty idle rounds, 2 s of virtual time, let the remaining circles finish.
        idle(20);
        wave.layout(0, 0, 400, 400);
        // Resets the count after layout, so only requests made by the draw below are counted.
        redraws[0] = 0;
        wave.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(0, redraws[0]);
    }

    /** 消息 Tab 里点写着 name 的联系人：触摸经列表分给这一行（点在头像以外），条目用手势识别单击：按下、抬起，等单击确认；返回打开的页面 */
    private static Intent tapRow(MainActivity main, String name) throws InterruptedException {
        waitFor("contact not listed", () -> findText(main.getWindow().getDecorView(), name) != null);
        View row = findText(main.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof android.widget.AbsListView)) row = (View) row.getParent();
        View list = (View) row.getParent();
        // Example: a row at left 0 and 400 px wide gives x = 300, three quarters across; y is the
        // row's vertical middle.
        float x = row.getLeft() + row.getWidth() * 0.75f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A laid-out row is needed, otherwise the computed touch point would be meaningless.
        assertTrue(row.getHeight() > 0);
        long now = android.os.SystemClock.uptimeMillis();
        // Both events go to the list at one point 50 ms apart, so the list routes them to the row
        // as a press and release.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms of virtual time passes Android's default 300 ms double-tap timeout, after which a
        // gesture detector confirms the single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent open = null;
        // Polls up to 20 rounds for the activity start the tap triggers.
        for (int i = 0; i < 20 && open == null; i++) {
            idle(1);
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return open;
    }

    /** “为您推荐”（动作 125，likes=l1）由应用的接收处理存下；消息 Tab 里点这一行，打开推荐职位页，按存下的 likes 取职位 */
    @Test
    public void recommendMessageRowOpensSuggestedJobsWithSavedLikes() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        backend = StandInCalls.start();
        // Logs in without connecting to chat; the message is handed straight to ReceiverHandler
        // instead of going through the broker.
        TestSession.login(ROLE.GEEK);
        // 联系人列表里的系统联系人“为您推荐”
        ContactBean contact = new ContactBean();
        contact.friendId = 9223372036854775792L;
        contact.friendName = "为您推荐";
        contact.noneReadCount = 1;
        // Stores the contact for the GEEK role with one unread message so it appears in the
        // message tab.
        ContactManager.getInstance().insertContact(contact, ROLE.GEEK.get());
        ChatBean bean = message(contact.friendId, null, 1234L, 70004, 4);
        bean.message.messageBody.action = new ChatActionBean();
        bean.message.messageBody.action.type = 125;
        bean.message.messageBody.action.extend = "{\"likes\":\"l1\"}";
        // Converts the bean to protobuf and passes it to the app's receive handler, the same path
        // a broker message takes after decoding.
        new ReceiverHandler(MessageDaoFactory.getMessageDao()).onProtocolReceived(ChatProtoConverter.getInstance().convertChatBean(bean));
        TestSession.settle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(2).performClick();
        Intent open = tapRow(main, "为您推荐");
        assertNotNull(open);
        assertEquals(BlueSuggestJobActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(BlueSuggestJobActivity.class, open).setup();
        // The likes value from the action's extend JSON must reach the job request unchanged.
        assertEquals("l1", TestSession.awaitRequest(backend, "zprelation/recommend/blueGeekGetJob").params.get("likes"));
    }

    /** 取应用最近启动的这一类页面 */
    private static Intent started(Class<?> cls) {
        Intent intent;
        // Drains recorded starts in order and returns the first one for cls. Earlier non-matching
        // intents are consumed; later ones stay queued. Example: with starts A, B, A queued,
        // started(B) returns B and leaves the second A.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    private void start() throws Exception {
        start(ROLE.GEEK);
    }

    /**
     * Order matters: the backend runs before login, the chat connection exists before the peer
     * sends, and groups are loaded before tests open group 3001.
     */
    private void start(ROLE role) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        backend = StandInCalls.start();
        loginAndConnect(role);
        startPeer();
        // 登录后拉取已加入的群（含引力波群）
        GroupDataManager.getInstance().refresh();
        // Group 3001 is the group the group tests open; polling ends once refresh has stored it.
        waitFor("groups not loaded", () -> GroupDataManager.getInstance().getGroupInfo(3001) != null);
    }

    @Test
    public void groupChatShowsMembersAndSendsOverBroker() throws Exception {
        start();
        // 群聊由所在页面打开（如群资料页、协议跳转）
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The static start helper builds the intent, and started picks it out of the recorded
        // starts.
        com.mitera.bradelia.module.group.activity.GroupChatActivity.start(host, 3001);
        Intent open = started(com.mitera.bradelia.module.group.activity.GroupChatActivity.class);
        com.mitera.bradelia.module.group.activity.GroupChatActivity group =
                Robolectric.buildActivity(com.mitera.bradelia.module.group.activity.GroupChatActivity.class, open).setup().get();
        // 成员取自后端：标题带成员数
        waitFor("members not loaded", () -> findText(group.getWindow().getDecorView(), "3位成员") != null);
        assertEquals("Android 交流群", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(backend.last("zpchat/group/getMembers"));
        ((EditText) group.findViewById(R.id.et_chat_input)).setText("大家好");
        group.findViewById(R.id.tv_chat_send).performClick();
        // For group messages the recipient id is the group id, 3001.
        ChatBean sent = nextFromApp(3001, 1);
        assertNotNull("group message not published", sent);
        assertEquals("大家好", sent.message.messageBody.text);
        waitFor("sent message not listed", () -> findText(group.getWindow().getDecorView(), "大家好") != null);
    }

    @Test
    public void customerChatSendsToCustomerService() throws Exception {
        start();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.mitera.bradelia.module.customer.CustomerChatActivity.start(host);
        Intent open = started(com.mitera.bradelia.module.customer.CustomerChatActivity.class);
        com.mitera.bradelia.module.customer.CustomerChatActivity customer =
                Robolectric.buildActivity(com.mitera.bradelia.module.customer.CustomerChatActivity.class, open).setup().get();
        ((EditText) customer.findViewById(R.id.et_chat_input)).setText("怎么修改简历");
        customer.findViewById(R.id.tv_chat_send).performClick();
        // The customer-service recipient id the app is expected to use.
        ChatBean sent = nextFromApp(1400400L, 1);
        assertNotNull("message to customer service not published", sent);
        assertEquals("怎么修改简历", sent.message.messageBody.text);
        // 客服的回复经 broker 到达，显示在列表里
        sends(1400400L, "客服", 70002, "请到我的-在线简历里修改");
        waitFor("reply not shown", () -> findText(customer.getWindow().getDecorView(), "请到我的-在线简历里修改") != null);
    }

    @Test
    public void gravitationListShowsGroupsUnderTitleAndFilterMenuInWindow() throws Exception {
        start();
        // 引力波列表：标题栏在顶，已加入的引力波群列在其下
        com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity wave =
                Robolectric.buildActivity(com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity.class).setup().get();
        View root = wave.getWindow().getDecorView();
        waitFor("gravitation group not listed", () -> findText(root, "前端招聘") != null);
        int[] title = new int[2];
        wave.findViewById(R.id.title_view).getLocationInWindow(title);
        int[] row = new int[2];
        findText(root, "前端招聘").getLocationInWindow(row);
        // The title bar's top in window coordinates is 0, so nothing sits above it.
        assertEquals(0, title[1]);
        // A larger y means the group row is drawn below the title bar.
        assertTrue(row[1] > title[1]);
        // 标题栏的“更多”以自己为锚弹出筛选菜单，整个菜单在窗口之内
        wave.findViewById(R.id.iv_action_1).performClick();
        // Robolectric records the latest PopupWindow shown in the application.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        // One round lets the popup lay out before its items are measured.
        idle(1);
        View last = findText(menu.getContentView(), "对方回复");
        int[] item = new int[2];
        last.getLocationOnScreen(item);
        // Bottom edge of the last item, screen top plus height, must fit within the decor view
        // height.
        assertTrue(item[1] + last.getHeight() <= root.getHeight());
    }

    /** 引力波列表选“未读”而没有未读的群：回到列表时不关页，退回全部群 */
    @Test
    public void gravitationListFallsBackToAllWhenFilterIsEmpty() throws Exception {
        start();
        org.robolectric.android.controller.ActivityController<com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity> controller =
                Robolectric.buildActivity(com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity.class).setup();
        com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity wave = controller.get();
        View root = wave.getWindow().getDecorView();
        waitFor("gravitation group not listed", () -> findText(root, "前端招聘") != null);
        wave.findViewById(R.id.iv_action_1).performClick();
        // Selects the unread filter; the test's group has no unread messages, so the list empties.
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "未读").performClick();
        waitFor("unread filter not applied", () -> findText(root, "前端招聘") == null);
        // Runs the lifecycle of leaving the page and coming back to it.
        controller.pause().stop().restart().start().resume();
        idle(2);
        // Returning with an empty filter must not close the page.
        assertFalse(wave.isFinishing());
        waitFor("groups not shown again", () -> findText(root, "前端招聘") != null);
    }

    @Test
    public void joinedGroupsListAndGroupPageShowMembers() throws Exception {
        start();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // 工作群的“已加入”页列出已加入的群
        com.mitera.bradelia.module.group.activity.MainGroupActivity.start(host, 1);
        com.mitera.bradelia.module.group.activity.MainGroupActivity groups = Robolectric.buildActivity(
                com.mitera.bradelia.module.group.activity.MainGroupActivity.class,
                started(com.mitera.bradelia.module.group.activity.MainGroupActivity.class)).setup().get();
        waitFor("joined group not listed", () -> findText(groups.getWindow().getDecorView(), "Android 交流群") != null);

        // 群资料页：群成员取自群资料的答复
        com.mitera.bradelia.module.group.activity.GroupMaterialActivity.start(host, 3001, "g3001", 0);
        com.mitera.bradelia.module.group.activity.GroupMaterialActivity material = Robolectric.buildActivity(
                com.mitera.bradelia.module.group.activity.GroupMaterialActivity.class,
                started(com.mitera.bradelia.module.group.activity.GroupMaterialActivity.class)).setup().get();
        // 群主在前：列表第一行是群主，其余按答复的顺序
        waitFor("members not shown", () -> findText(material.getWindow().getDecorView(), "王工") != null);
        com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter members =
                (com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter) ((androidx.recyclerview.widget.RecyclerView) material.findViewById(R.id.rv_group_members)).getAdapter();
        // Three members in total; index 0 is checked as the group owner and index 2 as the last in
        // reply order.
        assertEquals(3, members.getItemCount());
        assertEquals("王工", members.getMember(0).name);
        assertEquals("陈设计", members.getMember(2).name);
        // The string id passed to GroupMaterialActivity.start is sent as the gid parameter.
        assertEquals("g3001", backend.last("zpchat/group/getGroupView").params.get("gid"));
    }

    /** 群里别人分享的简历卡片：经 broker 到达，显示求职状态与经验学历；点卡片打开卡片所指的简历页 */
    @Test
    public void groupResumeCardShowsStatusAndTapOpensResume() throws Exception {
        // Logged in as BOSS, the role whose resume page the card opens.
        start(ROLE.BOSS);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.mitera.bradelia.module.group.activity.GroupChatActivity.start(host, 3001);
        com.mitera.bradelia.module.group.activity.GroupChatActivity group = Robolectric.buildActivity(
                com.mitera.bradelia.module.group.activity.GroupChatActivity.class,
                started(com.mitera.bradelia.module.group.activity.GroupChatActivity.class)).setup().get();
        // Builds a body type 19 message from FRIEND to group 3001, then sets the resume share
        // directly on the first protobuf message through its builder.
        ChatProtocol.MelrotorChatProtocol protocol = ChatProtoConverter.getInstance().convertChatBean(message(FRIEND, "李经理", 3001, 70003, 19));
        ChatProtocol.MelrotorMessage message = protocol.getMessages(0);
        message = message.toBuilder().setBody(message.getBody().toBuilder().setResumeShare(ChatProtocol.MelrotorResumeShare.newBuilder()
                .setUser(ChatProtocol.MelrotorUser.newBuilder().setUid(9100).setName("张三")).setExperience("2年").setEducation("硕士")
                .setApplyStatus("在职-考虑机会").setUrl("bosszp://bosszhipin.app/openwith?type=opengeekadvance&suid=s9100&expectId=88"))).build();
        // Replaces message 0 with the edited one and sets domain 2 before publishing, the same
        // domain value used for stored group messages below.
        peer.publish("chat", protocol.toBuilder().setDomain(2).setMessages(0, message).build().toByteArray(), 1, false);
        View root = group.getWindow().getDecorView();
        waitFor("resume card not shown", () -> findText(root, "在职-考虑机会") != null);
        // Experience and education appear joined with no separator.
        assertEquals("2年硕士", ((TextView) root.findViewById(R.id.tv_work_year)).getText().toString());
        // Tapping the card content must start the resume page named in the card.
        root.findViewById(R.id.rl_content_view).performClick();
        assertNotNull(started(com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumeActivity.class));
    }

    /** 发出的简历卡片：applyStatus 带求职状态，不被年龄覆盖 */
    @Test
    public void sentResumeCardCarriesApplyStatusNotAge() {
        ChatBean bean = message(1234L, "Tester", 3001, 70004, 19);
        com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean share =
                new com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean();
        share.user = new com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel();
        share.user.id = 9100;
        // Chained assignment sets all five fields to empty strings; protobuf builder setters throw
        // on null.
        share.position = share.salary = share.location = share.url = share.lid = "";
        share.experience = "2年";
        share.education = "硕士";
        share.applyStatus = "在职-考虑机会";
        // A value that differs from applyStatus, so the assertion shows whether the age took its
        // place.
        share.age = "28岁";
        bean.message.messageBody.resumeShareBean = share;
        ChatProtocol.MelrotorResumeShare sent = ChatProtoConverter.getInstance().convertChatBean(bean).getMessages(0).getBody().getResumeShare();
        // Reads the field back from the protobuf the converter produced.
        assertEquals("在职-考虑机会", sent.getApplyStatus());
    }

    /** 引力波群里别人的语音弹幕正在播放时落到一行新建的（从没播放过的）行里：这一行显示播放进度，不崩溃 */
    @Test
    public void playingFriendVoiceBulletShowsInNewRow() throws Exception {
        // Only saves the user; this test needs no backend or chat connection.
        TestSession.saveUser(ROLE.GEEK);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChatBean bean = message(9003L, "赵总", 4001, 70005, 2);
        // The sender and recipient are also set on the bean itself, not only on its message.
        bean.fromUserId = 9003L;
        bean.toUserId = 4001;
        bean.message.messageBody.text = "听听这段介绍";
        bean.message.messageBody.sound = new com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean();
        bean.message.messageBody.sound.url = "https://127.0.0.1:1/voice.amr";
        // Marks the voice as already playing when the row is bound, the new-row case the test
        // covers.
        bean.message.messageBody.sound.playing = true;
        com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder row =
                new com.mitera.bradelia.module.gravitation.factory.FriendSendBulletWithTextGWaveFactory(null).createHolder(host);
        row.bind(null, bean, 0);
        // The seek area is shown for a playing voice.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.rl_seek).getVisibility());
    }

    /** 编辑群名片：群昵称、职称、个人简介各自保存时经 updateGroupCard 发出新值，回到名片页显示新值 */
    @Test
    public void groupCardEditorSendsEachFieldAndShowsIt() throws Exception {
        backend = StandInCalls.start();
        TestSession.login(ROLE.GEEK);
        org.robolectric.android.controller.ActivityController<com.mitera.bradelia.module.group.activity.EditGroupChatUserCardActivity> card =
                Robolectric.buildActivity(com.mitera.bradelia.module.group.activity.EditGroupChatUserCardActivity.class).setup();
        // Each pair is the row to tap and the text view that shows the saved value.
        int[][] rows = {{R.id.cl_user_name, R.id.tv_user_name}, {R.id.cl_user_title, R.id.tv_user_title},
                {R.id.cl_group_introduction, R.id.tv_group_introduction}};
        String[] titles = {"群昵称", "职称", "个人简介"};
        String[] keys = {"name", "position", "signature"};
        String[] values = {"小王", "高级工程师", "做安卓的"};
        // The three arrays are read by the same index: title, request parameter key and value for
        // each field.
        for (int i = 0; i < 3; i++) {
            card.get().findViewById(rows[i][0]).performClick();
            com.mitera.bradelia.module.group.activity.InputEditGroupActivity input = Robolectric.buildActivity(
                    com.mitera.bradelia.module.group.activity.InputEditGroupActivity.class,
                    started(com.mitera.bradelia.module.group.activity.InputEditGroupActivity.class)).setup().get();
            assertEquals(titles[i], ((TextView) input.findViewById(R.id.tv_title)).getText().toString());
            ((EditText) input.findViewById(R.id.et_input)).setText(values[i]);
            TestSession.find(input.findViewById(R.id.title_view), TextView.class, "保存").performClick();
            // The input page finishes after the save succeeds.
            waitFor("card not saved", input::isFinishing);
            assertEquals(values[i], backend.last("zpchat/group/updateGroupCard").params.get(keys[i]));
            // Pausing and resuming the card page makes it show the value just saved.
            card.pause().resume();
            assertEquals(values[i], ((TextView) card.get().findViewById(rows[i][1])).getText().toString());
        }
    }

    /** 牛人看聊天设置：顶部职位卡片显示“品牌 · 头衔” */
    @Test
    public void chatSettingJobCardShowsBrandAndTitle() {
        TestSession.saveUser(ROLE.GEEK);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        net.bradelia.api.bean.ServerChatSettingJobCardBean card = new net.bradelia.api.bean.ServerChatSettingJobCardBean();
        card.name = "李经理";
        card.brandName = "示例科技";
        card.title = "招聘经理";
        com.mitera.bradelia.module.contacts.adapter.ChatSettingListAdapter adapter = new com.mitera.bradelia.module.contacts.adapter.ChatSettingListAdapter(host,
                java.util.Collections.singletonList(new com.mitera.bradelia.module.contacts.entity.chatsettings.ChatContactInfoSettingBean(null, card, null)), new ContactBean());
        // A FrameLayout serves only as the parent for inflating the holder.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(host), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // Brand and title are joined with " · " between them.
        assertEquals("示例科技 · 招聘经理", ((TextView) row.itemView.findViewById(R.id.tv_boss_info)).getText().toString());
    }

    /** 引力波聊天页开着时又打开另一个群：页面换成那个群，列出那个群的消息 */
    @Test
    public void gravitationChatOpenedForAnotherGroupShowsThatGroup() throws Exception {
        start();
        // A group message for 3001 is stored directly in the message database, so the page can
        // show it without the broker.
        ChatBean stored = message(9002L, "王工", 3001, 70006, 1);
        stored.domain = 2;
        stored.myUserId = 1234L;
        stored.myRole = ROLE.GEEK.get();
        stored.message.messageBody.templateId = 1;
        stored.message.messageBody.text = "另一个群的消息";
        MessageDaoFactory.getMessageDao().insertMessage(stored);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opens the page for group 4001 first, then asks for group 3001 while it is open.
        com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity.start(host, 4001, false);
        org.robolectric.android.controller.ActivityController<com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity> chat = Robolectric.buildActivity(
                com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity.class,
                started(com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity.class)).setup();
        com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity.start(host, 3001, false);
        // newIntent delivers the second intent to the existing activity instead of building a new
        // one.
        chat.newIntent(started(com.mitera.bradelia.module.gravitation.GravitationWaveChatActivity.class));
        waitFor("other group's message not shown", () -> findText(chat.get().getWindow().getDecorView(), "另一个群的消息") != null);
    }

    /** 邀请群成员（上限 30）：点一个未选的联系人就选中它，不因上限被拦下 */
    @Test
    public void inviteMemberTapSelectsUnderTheLimit() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The filter accepts every member and sets the limit to 30.
        com.mitera.bradelia.module.group.selection.SelectableMemberFilter filter = new com.mitera.bradelia.module.group.selection.SelectableMemberFilter() {
            public boolean accept(com.mitera.bradelia.module.group.bean.SelectableMember member) { return true; }
            public int getLimit() { return 30; }
        };
        com.mitera.bradelia.module.group.adapter.MemberAdapter<com.mitera.bradelia.module.group.holder.MemberVH> adapter =
                new com.mitera.bradelia.module.group.adapter.MemberAdapter<com.mitera.bradelia.module.group.holder.MemberVH>(null, null, filter) {
            // A minimal holder that shows only the member name, so findText can find the row.
            protected com.mitera.bradelia.module.group.holder.MemberVH newViewHolder(ViewGroup parent, int viewType) {
                return new com.mitera.bradelia.module.group.holder.MemberVH(this, new TextView(parent.getContext())) {
                    public void bind(com.mitera.bradelia.module.group.bean.SelectableMember bean) { ((TextView) itemView).setText(bean.name); }
                };
            }
        };
        com.mitera.bradelia.module.group.bean.SelectableMember member = new com.mitera.bradelia.module.group.bean.SelectableMember();
        member.userId = FRIEND;
        member.name = "李经理";
        // One unselected member, far below the limit of 30.
        adapter.setMembers(java.util.Collections.singletonList(member));
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Running the main looper lets the RecyclerView lay out and bind the row before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        findText(list, "李经理").performClick();
        // The tap must mark the member as selected.
        assertTrue(member.isSelected);
    }
}
