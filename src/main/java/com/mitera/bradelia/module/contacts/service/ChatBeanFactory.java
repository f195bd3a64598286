/*
 * Builds outgoing ChatBean envelopes from a ChatTarget and the current user in UserManager,
 * through one shared singleton. Each builder stamps version "1.3". Message builders go through
 * message(), which fills the envelope and its nested ChatMessageBean with the same client id and
 * timestamp. Presence, read and iq beans are put together directly. The public create methods only
 * choose body type, template and payload, and some action builders then overwrite the recipient.
 * Message client ids and iq ids come from one shared counter.
 */
package com.mitera.bradelia.module.contacts.service;

import android.os.Build;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatClientInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.group.chat.ChatTarget;
import com.zalsara.lbase.util.LText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import message.handler.dao.MessageDaoFactory;

/**
 * 造要发出的单聊 ChatBean: 消息 (msgType 1)、出席 (2)、iq (3)、已读 (6)
 */
public class ChatBeanFactory {

    /**
     * Eager singleton returned by getInstance; the factory has no instance fields, only the static
     * counter.
     */
    private static final ChatBeanFactory instance = new ChatBeanFactory();
    /**
     * 客户端临时消息 id: 从当前毫秒数起递增, 进程内不重复
     */
    private static final AtomicLong CLIENT_ID = new AtomicLong(System.currentTimeMillis());

    public static ChatBeanFactory getInstance() {
        return instance;
    }

    /**
     * The atomic increment gives each concurrent caller a distinct value, and the first call
     * returns seed plus one.
     */
    public static long nextClientId() {
        return CLIENT_ID.incrementAndGet();
    }

    /**
     * The sender carries only the current uid; name, avatar and friendSource keep their defaults.
     */
    protected ChatUserBean me() {
        ChatUserBean user = new ChatUserBean();
        user.id = UserManager.getUid();
        return user;
    }

    /**
     * A null target gives a receiver with id 0 and no name instead of failing, and friendSource is
     * copied only when the target has a ContactBean.
     */
    protected ChatUserBean target(ChatTarget target) {
        ChatUserBean user = new ChatUserBean();
        if (target != null) {
            user.id = target.targetId;
            user.name = target.name;
            ContactBean contact = target.getContact();
            if (contact != null) {
                user.friendSource = contact.friendSource;
            }
        }
        return user;
    }

    /**
     * 发给 target 的一条消息 (发送中), 消息体为 body
     */
    protected ChatBean message(ChatTarget target, int messageType, ChatMessageBodyBean body) {
        // A single timestamp feeds time, messageSendTime and the inner message time, so the three
        // always match.
        long now = System.currentTimeMillis();
        ChatBean bean = new ChatBean();
        bean.msgType = 1;
        bean.version = "1.3";
        // domain is 2 for group targets and 1 otherwise, including when target is null.
        bean.domain = target != null && target.isGroup ? 2 : 1;
        bean.clientTempMessageId = nextClientId();
        bean.myUserId = UserManager.getUid();
        bean.myRole = UserManager.getUserRole().get();
        // 0 is the sending state named in the method comment; createFalseText overwrites it with
        // 1.
        bean.status = 0;
        bean.time = now;
        bean.messageSendTime = now;
        ChatMessageBean message = new ChatMessageBean();
        message.fromUser = me();
        message.toUser = target(target);
        message.type = messageType;
        message.clientTempMessageId = bean.clientTempMessageId;
        message.time = now;
        message.messageBody = body;
        bean.message = message;
        // Both ids are read back from the built users, so a null target gives toUserId 0; a caller
        // that later changes message.toUser.id must also update toUserId, as createActionBean
        // does.
        bean.fromUserId = message.fromUser.id;
        bean.toUserId = message.toUser.id;
        return bean;
    }

    /**
     * Common start of every body; callers then fill the single payload field that matches type.
     */
    protected static ChatMessageBodyBean body(int type, int templateId) {
        ChatMessageBodyBean body = new ChatMessageBodyBean();
        body.type = type;
        body.templateId = templateId;
        return body;
    }

    public ChatBean createText(ChatTarget target, String text) {
        // Text that LText.empty treats as empty returns null, so callers must handle a null
        // result.
        if (LText.empty(text)) return null;
        ChatMessageBodyBean body = body(1, 1);
        body.text = text;
        return message(target, 1, body);
    }

    /**
     * textSource 只说明文字的来源 (输入、快捷回复等), 不进协议
     */
    public ChatBean createText(ChatTarget target, String text, int textSource) {
        return createText(target, text);
    }

    /**
     * 只在本地显示的文字消息 (不发出)
     */
    public ChatBean createFalseText(ChatTarget target, int type, int templateId, String text) {
        // Unlike createText there is no empty check here, and the caller chooses body type and
        // template.
        ChatMessageBodyBean body = body(type, templateId);
        body.text = text;
        ChatBean bean = message(target, 1, body);
        // Overwriting the status that message() set to 0 is the only difference from a bean built
        // for sending.
        bean.status = 1;
        return bean;
    }

    public ChatBean createSound(ChatTarget target, String fid, String url, int duration, int soundFormat) {
        // Only the url is checked; fid becomes soundId through LText.getLong.
        if (LText.empty(url)) return null;
        ChatMessageBodyBean body = body(2, 1);
        body.sound = new ChatSoundBean();
        body.sound.soundId = LText.getLong(fid);
        body.sound.url = url;
        body.sound.duration = duration;
        return message(target, 1, body);
    }

    /**
     * createPhoto uses this for both sizes; being public and static, it can also build the images
     * passed to createGif.
     */
    public static ChatImageInfoBean imageInfo(String url, int w, int h) {
        ChatImageInfoBean info = new ChatImageInfoBean();
        info.url = url;
        info.width = w;
        info.height = h;
        return info;
    }

    public ChatBean createPhoto(ChatTarget target, String url, int w, int h, String thumbUrl, int thumbW, int thumbH) {
        // Only the original url is checked, so tinyImage keeps whatever thumbUrl was given.
        if (LText.empty(url)) return null;
        ChatMessageBodyBean body = body(3, 1);
        body.image = new ChatImageBean();
        // Example: url "a.jpg" at 800x600 with thumbUrl "b.jpg" at 200x150 gives originImage
        // 800x600 at a.jpg and tinyImage 200x150 at b.jpg.
        body.image.originImage = imageInfo(url, w, h);
        body.image.tinyImage = imageInfo(thumbUrl, thumbW, thumbH);
        return message(target, 1, body);
    }

    /**
     * 表情: fid 为表情 id, cid 为表情包 id
     */
    public ChatBean createGif(ChatTarget target, long fid, long cid, ChatImageInfoBean mainImage, ChatImageInfoBean smallImage, String gifId) {
        // Body type 20 with no input checks; null images are stored as given.
        ChatMessageBodyBean body = body(20, 1);
        body.gifImageBean = new ChatGifImageBean();
        // The parameter names differ from the fields: fid goes to emotionId, cid to packageId and
        // gifId to name.
        body.gifImageBean.emotionId = fid;
        body.gifImageBean.packageId = cid;
        body.gifImageBean.name = gifId;
        body.gifImageBean.image = new ChatImageBean();
        body.gifImageBean.image.originImage = mainImage;
        body.gifImageBean.image.tinyImage = smallImage;
        return message(target, 1, body);
    }

    /**
     * 动作消息 (消息类型 4, 消息体类型 4)
     */
    public ChatBean createAction(ChatTarget target, int actionType, String extend) {
        // Both body type and outer message type are 4, whereas content messages use outer type 1.
        ChatMessageBodyBean body = body(4, 1);
        body.action = new ChatActionBean();
        body.action.type = actionType;
        body.action.extend = extend;
        return message(target, 4, body);
    }

    /**
     * 发给 fId 的动作; friendType 为对方的好友来源
     */
    public ChatBean createActionBean(ChatTarget target, long fId, long type, int friendType) {
        // The long type is narrowed to int, so values above Integer.MAX_VALUE wrap; 2147483648
        // becomes -2147483648.
        ChatBean bean = createAction(target, (int) type, "");
        // Set after createAction, so fId replaces target.targetId and friendType replaces the
        // contact's friendSource; the receiver name from target stays, and toUserId is kept in
        // step.
        bean.message.toUser.id = fId;
        bean.message.toUser.friendSource = friendType;
        bean.toUserId = fId;
        return bean;
    }

    public ChatBean createLocationActionBean(ChatTarget target, long fId, long actionType) {
        // Same recipient override as createActionBean, but the friendSource taken from target is
        // kept.
        ChatBean bean = createAction(target, (int) actionType, "");
        bean.message.toUser.id = fId;
        bean.toUserId = fId;
        return bean;
    }

    public ChatBean createLocationActionBean(ChatTarget target, double longitude, double latitude, String location, String address, int zoom) {
        // Builds the extend JSON with five keys; org.json throws JSONException for a NaN or
        // infinite coordinate, and the method then returns null.
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("location", location);
            json.put("address", address);
            json.put("zoom", zoom);
        } catch (JSONException e) {
            return null;
        }
        return createAction(target, 36, json.toString());
    }

    /**
     * 点了对话框消息 msgId 的第 viewIndex 个按钮
     */
    public ChatBean createDialogClick(ChatTarget target, long msgId, int viewIndex) {
        // Builds extend by string concatenation: msgId 42 and viewIndex 1 give
        // {"msg_id":42,"action":1}, which is then sent as action type 28.
        return createGeekAgreeResumeDialogClick(target, "{\"msg_id\":" + msgId + ",\"action\":" + viewIndex + "}");
    }

    public ChatBean createGeekAgreeResumeDialogClick(ChatTarget target, String extend) {
        // Any extend string is sent as action type 28 without validation.
        return createAction(target, 28, extend);
    }

    public ChatBean createDialogClickAction(ChatTarget target, int action, long id, String extend) {
        // The action type is the caller's value, and id is written to the inner message's taskId
        // after the action is built.
        ChatBean bean = createAction(target, action, extend);
        bean.message.taskId = id;
        return bean;
    }

    /**
     * 出席: type 为状态位; 带上客户端信息和已收到的最大消息 id
     */
    public ChatBean createPresenceBean(int type) {
        ChatBean bean = new ChatBean();
        bean.msgType = 2;
        bean.version = "1.3";
        bean.presence = new ChatPresenceBean();
        bean.presence.type = type;
        bean.presence.id = UserManager.getUid();
        ChatClientInfoBean info = new ChatClientInfoBean();
        // Only these client-info fields are filled; version, network, location and the rest keep
        // their defaults.
        info.system = "Android";
        info.systemVersion = Build.VERSION.RELEASE;
        info.model = Build.MODEL;
        info.uniqid = UserManager.getDeviceId();
        info.platform = "Android";
        bean.presence.clientInfo = info;
        // Build time in milliseconds; resumeTimer is not set here and stays 0.
        bean.presence.startTimer = System.currentTimeMillis();
        // The highest stored single-chat and group message ids are read from the message DAO each
        // time a presence is built.
        bean.presence.lastMessageId = MessageDaoFactory.getMaxMessageId();
        bean.presence.lastGroupMessageId = MessageDaoFactory.getMaxGroupMessageId();
        return bean;
    }

    protected static ChatMessageReadBean read(ChatReaderBean reader) {
        ChatMessageReadBean read = new ChatMessageReadBean();
        // reader.friendId becomes userId and readTime is stamped with the build time; sync stays
        // false unless the caller sets it.
        read.userId = reader.friendId;
        read.messageId = reader.messageId;
        read.readTime = System.currentTimeMillis();
        read.friendSource = reader.friendSource;
        return read;
    }

    /**
     * 已读回执; type 为 1 时是多端同步
     */
    public ChatBean createMessageReadBean(ChatReaderBean reader, int type) {
        // A null reader returns null; otherwise the single receipt goes in a one-element list.
        if (reader == null) return null;
        ChatMessageReadBean read = read(reader);
        // Example: type 1 gives sync true, while 0 or any other value gives false.
        read.sync = type == 1;
        return readBean(Collections.singletonList(read));
    }

    public ChatBean createMessageReadBean(List<ChatReaderBean> readers) {
        List<ChatMessageReadBean> list = new ArrayList<>();
        // Every receipt here keeps sync false; a null list throws NullPointerException, and an
        // empty one yields a bean with an empty messageRead list.
        for (ChatReaderBean reader : readers) {
            list.add(read(reader));
        }
        return readBean(list);
    }

    protected static ChatBean readBean(List<ChatMessageReadBean> list) {
        ChatBean bean = new ChatBean();
        bean.msgType = 6;
        bean.version = "1.3";
        // Copying into a new ArrayList keeps the unmodifiable singletonList from being stored as
        // messageRead.
        bean.messageRead = new ArrayList<>(list);
        return bean;
    }

    protected static ChatBean iq(String query, Map<String, String> params) {
        ChatBean bean = new ChatBean();
        bean.msgType = 3;
        bean.version = "1.3";
        bean.iq = new ChatIQBean();
        // The iq id shares the counter with clientTempMessageId, so no iq id repeats a message
        // client id within a process.
        bean.iq.id = nextClientId();
        bean.iq.query = query;
        // params is stored as passed, so later changes by the caller show through.
        bean.iq.params = params;
        return bean;
    }

    /**
     * 取与 boss 的历史消息, 应答走 /message/history
     */
    public ChatBean createRecommendHistoryMessageBean(long id, int bossId) {
        Map<String, String> params = new HashMap<>();
        // Both values go as decimal text: id as msg_id and the other user as uid.
        params.put("msg_id", String.valueOf(id));
        params.put("uid", String.valueOf(bossId));
        return iq("/message/history", params);
    }

    /**
     * These three keys are shared by every suggest and nlp request, and each caller adds its own
     * keys to the returned mutable map.
     */
    private static Map<String, String> suggestParams(long suggestId, long connectionId, long begin) {
        Map<String, String> params = new HashMap<>();
        params.put("suggest_id", String.valueOf(suggestId));
        params.put("connection_id", String.valueOf(connectionId));
        params.put("begin", String.valueOf(begin));
        return params;
    }

    /**
     * 请求消息建议, 应答走 /message/suggest
     */
    public ChatBean createMessageSuggestBean(long suggestId, long connectionId, long begin, long fid, int position) {
        // Example: suggestId 7, connectionId 3, begin 0, fid 9 and position 2 give suggest_id=7,
        // connection_id=3, begin=0, fid=9 and position=2.
        Map<String, String> params = suggestParams(suggestId, connectionId, begin);
        params.put("fid", String.valueOf(fid));
        params.put("position", String.valueOf(position));
        return iq("/message/suggest", params);
    }

    public ChatBean createCleanMessageSuggestBean(long suggestId, long connectionId, long begin, long fid, String suggest, int position) {
        Map<String, String> params = suggestParams(suggestId, connectionId, begin);
        params.put("fid", String.valueOf(fid));
        // Same keys as createMessageSuggestBean plus the suggest text; HashMap accepts a null
        // suggest and stores it as null.
        params.put("suggest", suggest);
        params.put("position", String.valueOf(position));
        return iq("/message/suggest/clean", params);
    }

    public ChatBean createCleanNLPMessageBean(long suggestId, long connectionId, long begin, String origin, int position) {
        Map<String, String> params = suggestParams(suggestId, connectionId, begin);
        // The origin text takes the place of fid, and the query is /message/nlp/clean.
        params.put("origin", origin);
        params.put("position", String.valueOf(position));
        return iq("/message/nlp/clean", params);
    }

    public ChatBean createDeleteNlpSuggestBean(long suggestId, long connectionId, long begin, long fid, String suggest, int position) {
        // Same keys as createCleanMessageSuggestBean; only the query path /message/nlp/delete
        // differs.
        Map<String, String> params = suggestParams(suggestId, connectionId, begin);
        params.put("fid", String.valueOf(fid));
        params.put("suggest", suggest);
        params.put("position", String.valueOf(position));
        return iq("/message/nlp/delete", params);
    }
}
