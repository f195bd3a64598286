/*
 * Builds outgoing chat beans and hands them to the chat manager for delivery. Nearly every method
 * follows the same path: return early when ChatManager.getInstance() is null, ask ChatBeanFactory
 * or GroupChatBeanFactory for a bean, adjust a few message fields, wrap the bean in a
 * ChatSendModel2 with the target and callback, and pass it to ChatManager.send. The exception is
 * the path in sendWechatContact that builds a local text when a WeChat id is already known.
 * Instance methods send user content such as text, sound, photos, gifs, actions and dialog button
 * clicks. Static methods send presence, read receipts and suggestion reports, which need no
 * target. The single mutable field, presenceSynced, is set when a presence send succeeds.
 */
package message.handler;

import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.manager.ChatReaderBeanManager;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.service.ChatBeanFactory;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.GroupChatBeanFactory;
import com.mitera.bradelia.module.group.chat.ChatTarget;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.service.AppStatus;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.chat.ChatManager;
import message.chat.SyncMessageManager;
import message.chat.send.ChatSendModel2;
import message.handler.dao.MessageDaoFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageSender {
    public static final String TAG = ChatMessageSender.class.getSimpleName();

    /**
     * Set to true only inside the presence-send callback, and only when the manager state is 1 and
     * the send succeeded; this class never resets it. It is volatile so that a write made on the
     * callback's thread is seen by threads that read the flag.
     */
    public static volatile boolean presenceSynced = false;

    /**
     * 按已有消息的文本、语音或图片内容重新构建并发送
     */
    public ChatBean sendMessageBody(ChatTarget contact, ChatBean bean, ChatSendCallback callback) {
        // A null return from any sender here means nothing was queued. Callers can therefore treat
        // a non-null bean as the message just handed to ChatManager.send.
        if (!isConnected()) {
            return null;
        }
        // Only a bean with msgType 1 whose message also has type 1 and a body can be resent. Any
        // other combination returns null rather than throwing.
        if (bean.msgType != 1 || bean.message == null ||
                bean.message.type != 1 || bean.message.messageBody == null) {
            return null;
        }
        ChatMessageBodyBean messageBody = bean.message.messageBody;
        // The body type picks the sender: 1 is text, 2 is sound and 3 is photo, and any other type
        // falls through to null. Only the content fields are carried over, so the resent text gets
        // taskId 0, the sound an empty fid and soundFormat 0, and the photo friendSource 0.
        if (messageBody.type == 1) { // Text
            if (TextUtils.isEmpty(messageBody.text)) return null;
            return sendTextWithTask(contact, messageBody.text, callback, 0);

        } else if (messageBody.type == 2) { // Sound
            if (messageBody.sound == null) return null;
            ChatSoundBean sound = messageBody.sound;
            return sendSound(contact, "", sound.url, sound.duration, 0, callback);
        } else if (messageBody.type == 3) { // Photo
            if (messageBody.image == null) return null;
            ChatImageBean image = messageBody.image;
            ChatImageInfoBean origin = image.originImage;
            ChatImageInfoBean tiny = image.tinyImage;

            // Both image sizes are required because sendPhoto passes the url, width and height of
            // each to the factory.
            if (origin == null || tiny == null) return null;

            return sendPhoto(contact, origin.url, origin.width, origin.height, tiny.url, tiny.width, tiny.height, 0, callback);
        }
        return null;
    }

    /**
     * 文本
     */
    public ChatBean sendTextWithBizType(ChatTarget contact, String text, int textSource, ChatSendCallback callback, int bizType) {
        if (!isConnected()) {
            return null;
        }
        // The caller's bizType overwrites whatever value the factory set. For example, passing 106
        // gives the same bizType that sendCleanMessageSuggest uses.
        ChatBean bean = ChatBeanFactory.getInstance().createText(contact, text, textSource);
        if (bean == null) return null;
        bean.message.bizType = bizType;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        // The chat bean and the source bean are the same object here and in most senders below.
        // sendDialogAction is the one place where the source is a different, earlier message.
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);

        return bean;
    }

    public ChatBean sendTextWithFlag(ChatTarget contact, String text, int textSource, ChatSendCallback callback, boolean postGeekChat) {
        if (!isConnected()) {
            return null;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createText(contact, text, textSource);
        if (bean == null) return null;
        // When the flag is false, bizType is left at the factory's value. When it is true, bizType
        // is forced to 105.
        if (postGeekChat) {
            bean.message.bizType = 105;
        }


        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);

        return bean;
    }

    public ChatBean sendTextWithTask(ChatTarget contact, String text, ChatSendCallback callback, long taskId) {
        if (!isConnected()) {
            return null;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createText(contact, text);
        if (bean == null) return null;
        // taskId is stored on the message before queuing. sendMessageBody resends with taskId 0.
        bean.message.taskId = taskId;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);

        return bean;
    }

    public ChatBean sendGroupText(ChatTarget contact, String text, List<Long> atUsers, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // The group factory receives the mentioned user ids. An empty or null list is passed
        // through as is.
        ChatBean bean = GroupChatBeanFactory.getInstance().createText(contact, text, atUsers);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 地理位置通知
     */
    public ChatBean sendLocationAction(long uId, long fId, long actionType) {
        if (!isConnected()) {
            return null;
        }
        // A bare ChatTarget is built holding only the target id. No callback is attached, so the
        // caller learns nothing about the send result.
        ChatTarget contact = new ChatTarget();
        contact.targetId = uId;

        ChatBean bean = ChatBeanFactory.getInstance().createLocationActionBean(contact, fId, actionType);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);

        ChatManager.getInstance().send(model);
        return bean;
    }

    public ChatBean sendLocation(long uId, double longitude, double latitude, String location, String address, int zoomInt) {
        if (!isConnected()) {
            return null;
        }
        ChatTarget contact = new ChatTarget();
        contact.targetId = uId;

        // The bean is built before the second manager check. If the manager has gone by then, the
        // bean is dropped and null is returned.
        ChatBean bean = ChatBeanFactory.getInstance().createLocationActionBean(contact, longitude, latitude, location, address, zoomInt);
        if (!isConnected()) {
            return null;
        }
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 行为通知
     */
    public ChatBean sendAction(long uId, long fId, long type, int friendType, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // Like the location senders, the target carries only uId. Here, though, the caller's
        // callback is forwarded.
        ChatTarget contact = new ChatTarget();
        contact.targetId = uId;

        ChatBean bean = ChatBeanFactory.getInstance().createActionBean(contact, fId, type, friendType);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 语音
     */
    public ChatBean sendSound(ChatTarget contact, String fid, String url, int duration, int soundFormat, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // fid and soundFormat go straight to the factory. sendMessageBody passes an empty fid and
        // format 0 when it resends a recorded sound.
        ChatBean bean = ChatBeanFactory.getInstance().createSound(contact, fid, url, duration, soundFormat);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 弹幕语音
     */
    public ChatBean sendBulletSound(ChatTarget contact, String url, String fid, String bulletContent, int duration, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // The argument order differs from the parameter order: the group factory receives
        // bulletContent before url and fid.
        ChatBean bean = GroupChatBeanFactory.getInstance().createBulletSound(contact, bulletContent, url, fid, duration);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    public ChatBean sendGroupSound(ChatTarget contact, String url, String fid, int duration, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // The group factory takes url before fid, which is the reverse of
        // ChatBeanFactory.createSound.
        ChatBean bean = GroupChatBeanFactory.getInstance().createSound(contact, url, fid, duration);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 图片
     */
    public ChatBean sendPhoto(ChatTarget contact, String url, int w, int h, String thumbUrl, int thumbW, int thumbH, int friendSource, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createPhoto(contact, url, w, h, thumbUrl, thumbW, thumbH);
        if (bean == null) return null;
        // This assumes the factory always fills message.toUser. Unlike sendDialogButtonClick, this
        // sender does not create it when it is missing.
        bean.message.toUser.friendSource = friendSource;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * gif
     */
    public ChatBean sendGif(ChatTarget contact, long fid, long cid, ChatImageInfoBean mainImageBean, ChatImageInfoBean smallImageBean, String gifId, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        // fid, cid and gifId are forwarded unchanged. The caller supplies the two image infos, and
        // they are not checked for null here.
        ChatBean bean = ChatBeanFactory.getInstance().createGif(contact, fid, cid, mainImageBean, smallImageBean, gifId);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    public ChatBean sendGroupGif(ChatTarget contact, long fid, long cid, ChatImageInfoBean mainImageBean, ChatImageInfoBean smallImageBean, String gifId, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        ChatBean bean = GroupChatBeanFactory.getInstance().createGif(contact, fid, cid, mainImageBean, smallImageBean, gifId);
        if (bean == null) return null;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    public ChatBean sendGroupPhoto(ChatTarget contact, String url, int w, int h, String thumbUrl, int thumbW, int thumbH, int friendSource, ChatSendCallback callback) {
        if (!isConnected()) {
            return null;
        }
        ChatBean bean = GroupChatBeanFactory.getInstance().createPhoto(contact, url, w, h, thumbUrl, thumbW, thumbH);
        if (bean == null) return null;
        // As in sendPhoto, friendSource is written on toUser without a null check.
        bean.message.toUser.friendSource = friendSource;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(contact);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 发送微信联系方式
     */
    public ChatBean sendWechatContact(ChatTarget contact, int friendSource, ChatSendCallback callback) {
        // A null target or a target without a contact returns null before the manager is checked.
        if (contact == null || contact.getContact() == null) {
            return null;
        }
        String wx = contact.getWechatId();

        // When no WeChat id is stored, an exchange request is sent as action 32 with an empty
        // payload. When an id is known, nothing is sent; a local text is built instead, and the
        // manager is not checked on that path.
        if (LText.empty(wx)) {
            if (!isConnected()) {
                return null;
            }
            ChatBean bean = ChatBeanFactory.getInstance().createAction(contact, 32, "");
            if (bean == null) return null;

            bean.message.toUser.friendSource = friendSource;

            // The target is notified before the send is queued. It is therefore notified whatever
            // the outcome of the send.
            contact.onWechatExchangeSent();
            ChatSendModel2 model = new ChatSendModel2();
            model.setChatBean(bean);
            model.setSourceBean(bean);
            model.setContact(contact);
            model.setCallback(callback);

            ChatManager.getInstance().send(model);
            return bean;
        } else {
            // The local text wraps the id in copy tags after the contact name. For a contact named
            // A with id x1, the text reads A的微信号：<copy>x1</copy>.
            return ChatBeanFactory.getInstance().createFalseText(contact, 1, 5, contact.getName() + "的微信号：<copy>" + wx + "</copy>");
        }
    }


    /**
     * This works like sendResumeEmail, except that it also sets friendSource on the receiving
     * user. Here both fromUser and toUser are null-checked before being written.
     */
    public ChatBean sendResumeEmailWithSource(ChatTarget chatTarget, String resumeEmail, int friendSource, int toFriendSource, ChatSendCallback callback) {
        if (chatTarget == null || chatTarget.getContact() == null) {
            return null;
        }
        if (LText.empty(resumeEmail)) {
            return null;
        }
        if (!isConnected()) {
            return null;
        }
        String resumeEmailJson;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resumeEmail", resumeEmail);
            resumeEmailJson = jsonObject.toString();
        } catch (JSONException e) {
            resumeEmailJson = "{\"resumeEmail\":\"" + resumeEmail + "\"}";
        }

        // Action 37 carries the resume email JSON as its payload.
        ChatBean bean = ChatBeanFactory.getInstance().createAction(chatTarget, 37, resumeEmailJson);
        if (bean == null) return null;

        if (bean.message != null && bean.message.fromUser != null) {
            bean.message.fromUser.friendSource = friendSource;
        }
        if (bean.message != null && bean.message.toUser != null) {
            bean.message.toUser.friendSource = toFriendSource;
        }

        // The target is notified before queuing, so its state changes even if the send later
        // fails.
        chatTarget.onResumeEmailSent();
        ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(chatTarget);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * 发送简历邮箱
     */
    public ChatBean sendResumeEmail(ChatTarget chatTarget, String resumeEmail, int friendSource, ChatSendCallback callback) {
        if (chatTarget == null || chatTarget.getContact() == null) {
            return null;
        }
        if (LText.empty(resumeEmail)) {
            return null;
        }
        if (!isConnected()) {
            return null;
        }
        String resumeEmailJson;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resumeEmail", resumeEmail);
            resumeEmailJson = jsonObject.toString();
        } catch (JSONException e) {
            resumeEmailJson = "{\"resumeEmail\":\"" + resumeEmail + "\"}";
        }

        // The action payload is identical to the one in sendResumeEmailWithSource, but only the
        // sender's friendSource is set.
        ChatBean bean = ChatBeanFactory.getInstance().createAction(chatTarget, 37, resumeEmailJson);
        if (bean == null) return null;

        if (bean.message != null && bean.message.fromUser != null) {
            bean.message.fromUser.friendSource = friendSource;
        }

        chatTarget.onResumeEmailSent();
        ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact(chatTarget);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return bean;
    }

    /**
     * @param msgBean   原内容
     * @param viewIndex 底部按钮索引，从 1 开始
     */
    public void sendDialogClick(ChatTarget contact, ChatBean msgBean, int viewIndex, ChatSendCallback callback) {
        // Two beans are queued: first a plain dialog click with no callback, then an agree-resume
        // click that carries the caller's callback.
        if (!isConnected()) {
            return;
        }

        // The first bean is optional. If the factory returns null, the second bean is still built
        // and sent.
        ChatBean bean = ChatBeanFactory.getInstance().createDialogClick(contact, msgBean.msgId, viewIndex);
        if (bean != null) {
            final ChatSendModel2 model = new ChatSendModel2();
            model.setChatBean(bean);
            model.setSourceBean(bean);
            model.setContact(contact);
            model.setCallback((ChatSendCallback) null);
            ChatManager.getInstance().send(model);
        }

        //同意牛人提交过来的简历需要发送的信息
        ChatDialogButtonBean dialogButtonBean = msgBean.message.messageBody.dialog.buttons.get(viewIndex - 1);
        String msgBody = "";
        if (!LText.empty(dialogButtonBean.url)) {
            // The extends value is parsed as JSON exactly as it comes out of the url. Unlike
            // sendDialogAction, it is not URL-decoded here.
            Map<String, String> p = ProtocolHandler.ProtocolUtils.parseParams(dialogButtonBean.url);
            if (p.containsKey("extends")) {
                String extendValue = p.get("extends");
                if (!LText.empty(extendValue)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extendValue);
                        // msg_id and action are added to, or overwrite, the fields already in the
                        // extends JSON. If parsing fails, msgBody stays empty and the fallback
                        // below is used.
                        jsonObject.put("msg_id", msgBean.msgId);
                        jsonObject.put("action", viewIndex);
                        msgBody = jsonObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (LText.empty(msgBody)) {
            // Fallback body: for msgId 42 and viewIndex 2 it is {"msg_id":42,"action":2}.
            msgBody = "{\"msg_id\":" + msgBean.msgId + ",\"action\":" + viewIndex + "}";
        }

        bean = ChatBeanFactory.getInstance().createGeekAgreeResumeDialogClick(contact, msgBody);
        if (bean != null) {
            final ChatSendModel2 model = new ChatSendModel2();
            model.setChatBean(bean);
            model.setSourceBean(bean);
            model.setContact(contact);
            model.setCallback(callback);
            ChatManager.getInstance().send(model);
        }
    }

    /**
     * @return 是否已处理按钮点击
     */
    public boolean sendDialogButtonClick(ChatTarget contact, ChatBean msgBean, int viewIndex,
                                         int friendSource, ChatSendCallback callback) {
        if (!isConnected()) {
            return false;
        }
        // The click report is queued before the button is examined. A false return therefore does
        // not mean nothing was sent.
        ChatBean bean = ChatBeanFactory.getInstance().createDialogClick(contact, msgBean.msgId, viewIndex);
        if (bean != null) {
            // toUser is created when it is missing so that friendSource can always be recorded on
            // the click bean.
            if (bean.message.toUser == null) {
                bean.message.toUser = new ChatUserBean();
            }
            bean.message.toUser.friendSource = friendSource;

            final ChatSendModel2 model = new ChatSendModel2();
            model.setChatBean(bean);
            model.setSourceBean(bean);
            model.setContact(contact);
            model.setCallback((ChatSendCallback) null);
            ChatManager.getInstance().send(model);
        }

        // The size check keeps get(viewIndex - 1) in range for viewIndex of 1 and above. For
        // example, with 2 buttons, viewIndex 3 fails the check and the method returns false.
        if (ChatMessageHelper.hasDialogButtons(msgBean)
                && msgBean.message.messageBody.dialog.buttons.size() > viewIndex - 1) {
            ChatDialogButtonBean clickButtonBean = msgBean.message.messageBody.dialog.buttons.get(viewIndex - 1);

            if (clickButtonBean != null
                    && !LText.empty(clickButtonBean.url)
            ) {
                ProtocolHandler protocolHandler = new ProtocolHandler(App.get().getContext(), clickButtonBean.url);
                // A url the ProtocolHandler classifies as a send action is reported to the server
                // through sendDialogAction. Any other url is marked handled in the local store and
                // run on the device.
                if (protocolHandler.isSendAction()) {       // 通过消息上报按钮点击
                    return sendDialogAction(contact, msgBean, clickButtonBean.url, callback, friendSource, clickButtonBean.templateId);
                } else {                                    // 本地处理协议
                    // The dialog is marked operated, and clickTime is reset to 0, before the
                    // message is saved. The view can then show it as handled. callback must be
                    // non-null on this path because it is called directly.
                    msgBean.message.messageBody.dialog.clickTime = 0;
                    msgBean.message.messageBody.dialog.operated = true;
                    MessageDaoFactory.getMessageDao().updateMessage(msgBean);
                    callback.onComplete(true, contact, msgBean);

                    // The protocol runs only after the message has been saved and the callback
                    // notified.
                    protocolHandler.handle();
                    return true;
                }
            }
        }

        // False is returned when the message has no dialog buttons, the index is out of range, or
        // the button has no url.
        return false;
    }

    private boolean sendDialogAction(ChatTarget contact, ChatBean sourceBean, String url,
                                     ChatSendCallback callback, int friendSource,
                                     int templateId) {
        if (!isConnected()) {
            return false;
        }
        // The button url supplies uid and aid, which become the action's user id and action id.
        // These come from LText.getLong and LText.getInt applied to the raw strings.
        Map<String, String> params = ProtocolHandler.ProtocolUtils.parseParams(url);

        String strId = params.get("uid");
        String strAction = params.get("aid");

        String extend = "";
        if (params.containsKey("extends")) {
            String decodeStr = params.get("extends");
            if (!TextUtils.isEmpty(decodeStr)) {
                try {
                    // The extends value is decoded, gains messageId and resultType as strings, and
                    // is re-encoded. For msgId 7 and templateId 3, it gains "messageId":"7" and
                    // "resultType":"3".
                    decodeStr = URLDecoder.decode(decodeStr, "UTF-8");
                    JSONObject jsonObject = new JSONObject(decodeStr);
                    jsonObject.put("messageId", sourceBean.msgId + "");
                    jsonObject.put("resultType", templateId + "");
                    extend = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                } catch (Exception e) {
                    // If decoding or parsing fails, the raw extends value is sent unchanged.
                    extend = params.get("extends");
                    e.printStackTrace();
                }
            }
        }

        ChatBean bean = ChatBeanFactory.getInstance().createDialogClickAction(contact,
                LText.getInt(strAction),
                LText.getLong(strId),
                extend);
        if (bean == null) {
            return false;
        }
        if (bean.message.toUser == null) {
            bean.message.toUser = new ChatUserBean();
        }
        bean.message.toUser.friendSource = friendSource;
        ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);

        // Here the source is the original dialog message, not the new bean. It is first given the
        // new bean's clientTempMessageId, so the model carries a source that shares the outgoing
        // bean's temporary id.
        sourceBean.clientTempMessageId = bean.clientTempMessageId;
        model.setSourceBean(sourceBean);
        model.setContact(contact);
        model.setCallback(callback);
        ChatManager.getInstance().send(model);
        // True means the action was queued. Delivery is reported later through the callback.
        return true;
    }

    /**
     * Static, so it can be called without an instance. The target is null because presence is not
     * tied to one contact.
     */
    public static void sendPresence(int type) {
        if (!isConnected()) {
            return;
        }
        // The log line records whether the app is in the foreground and prints type in hex.
        TLog.info("AppStatus", "isForeground  == [%b], type = [%x]", AppStatus.isForeground(), type);
        ChatBean bean = ChatBeanFactory.getInstance().createPresenceBean(type);
        if (bean == null) {
            return;
        }

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);

        model.setCallback(new ChatSendCallback() {
            @Override
            public void onComplete(boolean result, ChatTarget contact, ChatBean bean) {
                // The flag is set, and read reports are queued, only when the send succeeded and
                // the manager still exists in state 1. A failed presence leaves presenceSynced
                // unchanged.
                if (ChatManager.getInstance() != null && ChatManager.getInstance().getState() == 1) {
                    if (result) {
                        presenceSynced = true;
                        // A ReaderReportTask is enqueued on SyncMessageManager each time a
                        // presence send succeeds in state 1.
                        SyncMessageManager.getInstance().enqueue(new ReaderReportTask());
                    }
                }
            }
        });

        ChatManager.getInstance().send(model);
    }


    /**
     * 消息已读回执
     */
    public static void sendMessageReadState(ChatReaderBean contact, int type) {
        // A null reader returns before the manager check. Read receipts carry no target and no
        // callback, so they are fire-and-forget.
        if (contact == null) return;
        if (!isConnected()) {
            return;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createMessageReadBean(contact, type);
        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    public static void sendGroupMessageRead(ChatReaderBean contact) {
        if (contact == null) return;
        if (!isConnected()) {
            return;
        }
        // The group variant takes no report type, unlike sendMessageReadState.
        ChatBean bean = GroupChatBeanFactory.getInstance().createMessageReadBean(contact);
        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }


    public static void sendMessageReadById(long msgId, int reportType) {
        ChatReaderBean contact = null;
        // Ids of 0 or below are ignored, and so is any id for which ChatReaderBeanManager returns
        // null.
        if (msgId > 0) {
            contact = ChatReaderBeanManager.getInstance().create(msgId);
        }
        if (contact == null) return;
        if (!isConnected()) {
            return;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createMessageReadBean(contact, reportType);
        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    /**
     * 批量消息已读回执
     */
    public static void sendMessageReadList(List<Long> contactIds, int friendSource) {
        if (LList.isEmpty(contactIds)) {
            return;
        }
        List<ChatReaderBean> contactList = new ArrayList<ChatReaderBean>();
        // Ids that yield no reader are skipped. Every kept reader takes the same friendSource, and
        // they are all sent together in one bean.
        for (Long robId : contactIds) {
            ChatReaderBean contact = ChatReaderBeanManager.getInstance().create(robId);
            if (contact == null) continue;
            contact.friendSource = friendSource;
            contactList.add(contact);
        }
        if (LList.isEmpty(contactList)) {
            return;
        }
        // The reader list is built before the manager is checked. The readers are therefore
        // created even when nothing is sent.
        if (!isConnected()) {
            return;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createMessageReadBean(contactList);
        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    public static boolean sendRecommendHistory(long id, int bossId, ChatSendCallback callback) {
        // Returns false for an id of 0 or below, a missing manager, or a null bean. True only
        // means the bean was queued.
        if (id <= 0) return false;
        if (!isConnected()) {
            return false;
        }
        ChatBean bean = ChatBeanFactory.getInstance().createRecommendHistoryMessageBean(id, bossId);
        if (bean == null) return false;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback(callback);

        ChatManager.getInstance().send(model);
        return true;
    }

    /**
     * 上报消息建议
     */
    public static void sendMessageSuggest(long suggestId,
                                          long connectionId,
                                          long begin,
                                          long fid,
                                          int position) {
        if (!isConnected()) {
            return;
        }
        // Suggestion reports carry no target and no callback. The five values go to the factory
        // unchanged.
        ChatBean bean = ChatBeanFactory.getInstance().createMessageSuggestBean(suggestId, connectionId, begin, fid, position);
        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    public static void sendCleanMessageSuggest(long suggestId, long connectionId, long begin, long fid, String suggest, int position) {
        if (!isConnected()) return;
        ChatBean bean = ChatBeanFactory.getInstance().createCleanMessageSuggestBean(suggestId, connectionId, begin, fid, suggest, position);

        if (bean == null) return;
        // A message is created when the factory left it out, so that bizType 106 can always be
        // set.
        if (bean.message == null) {
            bean.message = new ChatMessageBean();
        }
        bean.message.bizType = 106;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    public static void sendCleanNlpMessage(long suggestId, long connectionId, long begin, String origin, int position) {
        if (!isConnected()) return;
        // Unlike sendCleanMessageSuggest, this sends the factory's bean as built, without
        // overriding bizType.
        ChatBean bean = ChatBeanFactory.getInstance().createCleanNLPMessageBean(suggestId, connectionId, begin, origin, position);

        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    public static void sendDeleteNlpSuggest(long suggestId, long connectionId, long begin, long fid, String suggest, int position) {
        if (!isConnected()) return;
        ChatBean bean = ChatBeanFactory.getInstance().createDeleteNlpSuggestBean(suggestId, connectionId, begin, fid, suggest, position);

        if (bean == null) return;

        final ChatSendModel2 model = new ChatSendModel2();
        model.setChatBean(bean);
        model.setSourceBean(bean);
        model.setContact((ChatTarget) null);
        model.setCallback((ChatSendCallback) null);

        ChatManager.getInstance().send(model);
    }

    /**
     * "Connected" here only means the ChatManager singleton exists. The socket state is not
     * checked, although the presence callback does compare getState() with 1.
     */
    private static boolean isConnected() {
        return ChatManager.getInstance() != null;
    }
}
