/*
 * Wraps one static Handler on the main looper that holds delayed marker messages. postDelayed
 * queues a message whose obj is the given Runnable, to arrive 8000 ms later, and cancel removes
 * queued messages by that same object. When a message arrives, the callback acts only if its obj
 * is a ChatSender.OrderedSendTask: it describes the task's chat bean and sends it to Bugly as a
 * caught exception. isTemplateMessage is a standalone check on a send model.
 */
package message.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.tencent.bugly.crashreport.CrashReport;

import message.chat.send.ChatSender;
import message.chat.send.ChatSendModel2;

public class MsgWatcherHandler {

    /**
     * The callback returns false, so after it runs the Handler also passes the message on to its
     * own handleMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));

    private static boolean handleMessage(Message msg) {
        Object object = msg.obj;
        if (object instanceof ChatSender.OrderedSendTask) {
            ChatSender.OrderedSendTask task = (ChatSender.OrderedSendTask) object;
            ChatSendModel2 orderedSendModel = task.getModel();
            String data = describeChat(orderedSendModel.getChatBean());
            reportError(data);
        }
        // Returning false does not consume the message; any other obj type is simply ignored here.
        return false;
    }

    public static void postDelayed(Runnable runnable) {
        Message message = handler.obtainMessage();
        // The runnable is stored as obj, not as the message callback, so it is never run; it only
        // marks the message and reaches handleMessage as its payload.
        message.obj = runnable;
        message.setTarget(handler);
        handler.sendMessageDelayed(message, 8000L);
    }

    public static boolean isTemplateMessage(ChatSendModel2 context) {
        if (context == null)
            return false;

        ChatBean chatBean = context.getChatBean();
        if (chatBean == null || chatBean.message == null)
            return false;

        ChatMessageBodyBean messageBodyBean = chatBean.message.messageBody;
        if (messageBodyBean != null) {
            // Only body type 1 with templateId 1 counts; a null model, bean, message or body gives
            // false.
            if (messageBodyBean.type == 1 && messageBodyBean.templateId == 1) {
                return true;
            }
        }
        return false;
    }

    public static void cancel(Runnable runnable) {
        // A null token would remove every pending message on this handler, not just one.
        handler.removeCallbacksAndMessages(runnable);//runnable用作mark,便于取消
    }

    private static String describeChat(ChatBean contactBean) {
        StringBuilder builder = new StringBuilder();
        builder.append("MsgWatcherHandler");
        builder.append("contactBean=");
        // A null chat bean throws here, because toString is called on it directly.
        builder.append(contactBean.toString());
        return builder.toString();
    }

    private static void reportError(String errorMsg) {
        CrashReport.putUserData(App.get(), "data", errorMsg);
        // The chat description goes into user data under the key "data", and the exception itself
        // carries only the class tag.
        CrashReport.postCatchedException(new RuntimeException("MsgWatcherHandler"));
    }
}
