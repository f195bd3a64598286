/*
 * Sends chat models in order on the SyncMessageManager worker thread. send wraps each model in an
 * OrderedSendTask, which on its turn calls onSendStart and then hands the encoded bytes to
 * MmsClient with the listener's shouldSend verdict. MmsClient reports back through SendCallback.
 * Each result is queued again as a SendResultTask, so onSendSuccess and onSendFailure also run on
 * the worker, after any tasks already queued.
 */
package message.chat.send;

import com.zalsara.lbase.util.L;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.receiver.MmsClient;
import com.lordera.mms.receiver.SendCallback;

import message.chat.SyncMessageManager;
import message.handler.MsgWatcherHandler;

public class ChatSender implements Sender {

    private SendListener listener;

    public ChatSender(SendListener listener) {
        this.listener = listener;
    }

    @Override
    public void send(ChatSendModel2 model) {
        OrderedSendTask sendTask = new OrderedSendTask(listener, model);
        SyncMessageManager.getInstance().enqueue(sendTask);
    }

    private static class SendTask implements SendCallback, Runnable {

        private SendListener listener;
        private ChatSendModel2 model;

        SendTask(SendListener listener, ChatSendModel2 model) {
            this.listener = listener;
            this.model = model;
        }

        @Override
        public void run() {
            L.d("chat", "发送消息：" + model.toString());
            // getProtocolBytes builds and caches the bytes on first use, and this task passes
            // itself as the SendCallback.
            MmsClient.getInstance().send(model.getProtocolBytes(), this, listener.shouldSend(model));
        }

        @Override
        public void onSuccess() {
            SyncMessageManager.getInstance().enqueue(new SendResultTask(listener, model, true));
        }

        @Override
        public void onFailure() {
            SyncMessageManager.getInstance().enqueue(new SendResultTask(listener, model, false));
        }
    }

    private static class SendResultTask implements Runnable {

        private SendListener listener;
        private ChatSendModel2 model;
        private boolean success;

        SendResultTask(SendListener listener, ChatSendModel2 model, boolean success) {
            this.listener = listener;
            this.model = model;
            this.success = success;
        }

        @Override
        public void run() {
            if (success) {
                TLog.debug("chat", "发送消息成功：%s", model);
                listener.onSendSuccess(model);
            } else {
                TLog.debug("chat", "发送消息失败：%s", model);
                listener.onSendFailure(model);
            }
        }
    }

    public static class OrderedSendTask implements Runnable {

        private SendListener listener;

        private boolean isTemplateMsg;
        private ChatSendModel2 model;

        OrderedSendTask(SendListener listener, ChatSendModel2 model) {
            this.listener = listener;
            this.model = model;
            // Template detection happens at construction, before the task is queued, and a
            // template task is handed to MsgWatcherHandler.postDelayed right away.
            this.isTemplateMsg = MsgWatcherHandler.isTemplateMessage(model);
            if (isTemplateMsg) {
                MsgWatcherHandler.postDelayed(this);
            }
        }

        @Override
        public void run() {
            listener.onSendStart(model);
            new SendTask(listener, model).run();
            if (isTemplateMsg) {
                // Cancelled with MsgWatcherHandler once the send call returns, whether or not
                // MmsClient has reported a result yet.
                MsgWatcherHandler.cancel(this);
            }
        }

        public ChatSendModel2 getModel() {
            return model;
        }
    }
}
