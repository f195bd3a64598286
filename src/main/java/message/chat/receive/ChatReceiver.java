/*
 * Accepts raw inbound bytes from MmsClient and parses them off the caller's thread. Each non-empty
 * payload is wrapped in a ParseTask and queued on the SyncMessageManager worker, which decodes it
 * as a protocol packet and hands it to the listener.
 */
package message.chat.receive;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.mms.receiver.ReceiveListener;

import message.chat.SyncMessageManager;

public class ChatReceiver implements ReceiveListener {

    private ChatMessageListener listener;

    public ChatReceiver(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            TLog.info("ReceiverCommon", "接收到了一条空消息");
            return;
        }
        // Queuing keeps payloads in arrival order, since the worker runs its tasks one by one.
        SyncMessageManager.getInstance().enqueue(new ParseTask(listener, bytes));
    }

    private static class ParseTask implements Runnable {

        private ChatMessageListener listener;
        private byte[] bytes;

        ParseTask(ChatMessageListener listener, byte[] bytes) {
            this.listener = listener;
            this.bytes = bytes;
        }

        @Override
        public void run() {
            ChatProtocol.MelrotorChatProtocol packet = null;
            // A parse failure is logged and reported to Bugly, and the listener is not called for
            // that payload.
            try {
                packet = ChatProtocol.MelrotorChatProtocol.parseFrom(bytes);
            } catch (Throwable e) {
                TLog.error("ReceiverCommon", e, "消息转换失败");
                CrashReport.postCatchedException(e);
            }
            if (packet != null) {
                listener.onProtocolReceived(packet);
            }
        }
    }
}
