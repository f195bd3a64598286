/*
 * Handles the send lifecycle callbacks for outgoing chat messages. Before a send it decides
 * whether the message may go out, and for server text messages that have a client temp id it
 * registers that id with the shared MessageWatcher, which reports the id if no server id arrives
 * in time. On start the message is saved locally. On success or failure the stored send status is
 * updated through a SendStatusHandler. A failed msgType 1 message also posts an exception report
 * and an APM event, then cancels its watcher task. LocalSaveHandler and SendStatusHandler are
 * built over the same MessageDao passed to the constructor.
 */
package message.handler;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.config.MqttConfig;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.ReportHelper;
import com.lordera.mms.utils.ExceptionReporter;
import com.lordera.mms.utils.TWLException;

import message.chat.send.ChatSendModel2;
import message.chat.send.SendListener;
import message.handler.chat2.LocalSaveHandler;
import message.handler.chat2.SendStatusHandler;
import message.handler.dao.MessageDao;
import message.handler.watcher.MessageWatcher;

public class ChatCallbackHandler implements SendListener {

    /**
     * Process-wide singleton, so tasks added here are also removed by MessageSyncHandler when the
     * server id arrives.
     */
    private MessageWatcher watcher;
    private LocalSaveHandler localSaveHandler;
    private SendStatusHandler sendStatusHandler;

    public ChatCallbackHandler(MessageDao dao) {
        watcher = MessageWatcher.getInstance();
        localSaveHandler = new LocalSaveHandler(dao);
        sendStatusHandler = new SendStatusHandler(dao);
    }

    @Override
    public boolean shouldSend(ChatSendModel2 model) {
        ChatBean chatBean = model.getChatBean();
        // A model without a chat bean is never sent and registers no watcher task.
        if (chatBean == null) {
            return false;
        }

        // A clientTempMessageId of 0 means no temp id was assigned, so there is nothing to match
        // against a later server id.
        if (chatBean.clientTempMessageId != 0 && ChatMessageHelper.isServerTextMessage(chatBean)) {
            watcher.addTask(chatBean.clientTempMessageId);
        }
        // Types 2, 3 and 6 are held back; any other type, for example 1, is allowed to send.
        return chatBean.msgType != 2 && chatBean.msgType != 6 && chatBean.msgType != 3;
    }

    @Override
    public void onSendStart(ChatSendModel2 model) {
        if (model == null) {
            return;
        }
        localSaveHandler.handle(model);
    }

    @Override
    public void onSendSuccess(ChatSendModel2 model) {
        // The status is updated before the null check below, so handleMessage also runs for a
        // model whose chat bean is null.
        sendStatusHandler.handleMessage(model, true);


        ChatBean chatBean = model.getChatBean();
        if (chatBean == null) {
            return;
        }
        if (chatBean.msgType == 1 &&
                chatBean.clientTempMessageId != 0) {
            watcher.onServerId(chatBean.clientTempMessageId);
        }
    }

    @Override
    public void onSendFailure(ChatSendModel2 model) {
        sendStatusHandler.handleMessage(model, false);

        ChatBean chatBean = model.getChatBean();
        if (chatBean == null) {
            return;
        }

        if (chatBean.msgType == 1) {

            // The report carries the user key and the current network type so that failures can be
            // grouped by user and connection.
            ExceptionReporter.getInstance().postException(new TWLException(11112, new Exception("Send Faild!  userid = ["
                            + MqttConfig.buildUserKey() + "], NetType = [" + NetworkUtils.getNetType() + "]")),
                    ReportHelper.getExtra());

            ApmAnalyzer.create()
                    .setAction("action_message_failed")
                    .addParam("p2", MqttConfig.buildUserKey())
                    .addParam("p3", NetworkUtils.getNetType())
                    .addParam("p4", String.valueOf(chatBean.clientTempMessageId))
                    .save();
            // cancelTask drops the pending id and its queued timeout message, so a send that has
            // already failed is not reported again as a missing server id.
            if (chatBean.clientTempMessageId != 0) {
                watcher.cancelTask(chatBean.clientTempMessageId, true);
            }
        }
    }
}
