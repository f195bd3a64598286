/*
 * Turns chat records into the flags and preview text used for conversation lists, and sends
 * broadcasts asking chat views to refresh or swap data. Most checks read the body type, then the
 * action type or dialog type, of chatBean.message.messageBody. isSummaryMessage decides whether a
 * message may replace a stored preview. getLastChatText and getGroupLastChatText apply that gate
 * and then call getSummaryText; otherwise they return the stored lastChatText. getSummaryText
 * reads the current user from UserManager, the contact from ContactManager and the group from
 * GroupDataManager, and it rewrites the contact's isContactHelper flag on each call. The class
 * keeps no state of its own.
 */
package message.handler;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.contacts.chat.ChatItemHelper;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.net.URLDecoder;

import message.handler.dao.MessageDao;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHelper {

    /**
     * Null-safe down the whole chain: true only for body type 7 whose dialog has at least one
     * button, and false at the first null link.
     */
    public static boolean hasDialogButtons(ChatBean chatBean) {
        return chatBean != null && chatBean.message != null
                && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 7
                && chatBean.message.messageBody.dialog != null
                && chatBean.message.messageBody.dialog.buttons != null
                && chatBean.message.messageBody.dialog.buttons.size() > 0;
    }

    /**
     * Null-safe check for body type 4; unlike isSummaryMessage it does not look at msgType.
     */
    public static boolean isActionMessage(ChatBean chatBean) {
        return chatBean != null && chatBean.message != null
                && chatBean.message.messageBody != null
                && chatBean.message.messageBody.type == 4;
    }

    /**
     * Passing isActionMessage guarantees that message and messageBody are non-null, so the next
     * dereference cannot fail; only the action needs its own null check. The three methods below
     * follow the same pattern with a different action type.
     */
    public static boolean isExchangePhoneAction(ChatBean chatBean) {
        if (!isActionMessage(chatBean)) return false;
        ChatActionBean actionMessage = chatBean.message.messageBody.action;
        if (actionMessage == null) return false;
        return actionMessage.type == 27;
    }

    public static boolean isExchangeWechatAction(ChatBean chatBean) {
        if (!isActionMessage(chatBean)) return false;
        ChatActionBean actionMessage = chatBean.message.messageBody.action;
        if (actionMessage == null) return false;
        return actionMessage.type == 32;
    }

    public static boolean isRequestResumeAction(ChatBean chatBean) {
        if (!isActionMessage(chatBean)) return false;
        ChatActionBean actionMessage = chatBean.message.messageBody.action;
        if (actionMessage == null) return false;
        return actionMessage.type == 37;
    }

    public static boolean isSendResumeAction(ChatBean chatBean) {
        if (!isActionMessage(chatBean)) return false;
        ChatActionBean actionMessage = chatBean.message.messageBody.action;
        if (actionMessage == null) return false;
        return actionMessage.type == 40;
    }

    /**
     * friendBean must be non-null. A non-summary message leaves the stored text unchanged. When
     * the user is visible, the text is rebuilt only if this chat is the contact's last client
     * message, matched by clientTempMessageId; when the user is not visible, every summary message
     * rebuilds it.
     */
    public static String getLastChatText(ChatBean chatBean, ContactBean friendBean, boolean isUserVisible) {
        if (!isSummaryMessage(chatBean)) {
            return friendBean.lastChatText;
        }
        if (isUserVisible) {
            if (friendBean.lastChatClientMessageId == chatBean.clientTempMessageId) {
                // Side effect on the caller's contact: lastChatStatus is reset whenever the
                // preview is rebuilt from this message, and the caller must persist it if that is
                // needed.
                friendBean.lastChatStatus = -1;
                return getSummaryText(chatBean, friendBean.lastChatText);
            } else {
                return friendBean.lastChatText;
            }
        } else {
            return getSummaryText(chatBean, friendBean.lastChatText);
        }
    }

    /**
     * Rebuilds the group preview only when this chat is at least as new as the latest the DAO
     * knows. The server msgId is compared with getContactTotal first, then the local id with
     * getContactCount. Example: msgId 120 against a total of 118 rebuilds; msgId 100 against 118
     * falls through to the id check.
     */
    public static String getGroupLastChatText(ChatBean chatBean, GroupInfoBean groupInfoBean, MessageDao messageDao) {
        if (!isSummaryMessage(chatBean)) {
            return groupInfoBean.lastChatText;
        }
        // A msgId of zero or less skips the server comparison entirely, so only the local id can
        // decide.
        if (chatBean.msgId > 0) {
            long totalMessageId = messageDao.getContactTotal(groupInfoBean.groupId);
            if (chatBean.msgId >= totalMessageId) {
                return getSummaryText(chatBean, groupInfoBean.lastChatText);
            }
        }
        if (chatBean.id > 0) {
            long totalMessageId = messageDao.getContactCount(groupInfoBean.groupId);
            if (chatBean.id >= totalMessageId) {
                return getSummaryText(chatBean, groupInfoBean.lastChatText);
            }
        }
        return groupInfoBean.lastChatText;
    }

    /**
     * Fixed comma-joined list with no trailing comma; 6, 16, 17, 21 and everything above 23 are
     * not in it, even though getSummaryText has branches for 16, 24, 25 and 26.
     */
    public static String getSupportedMessageTypes() {
        StringBuilder sb = new StringBuilder();
        sb.append("1").append(",");
        sb.append("2").append(",");
        sb.append("3").append(",");
        sb.append("4").append(",");
        sb.append("5").append(",");
        sb.append("7").append(",");
        sb.append("8").append(",");
        sb.append("9").append(",");
        sb.append("10").append(",");
        sb.append("11").append(",");
        sb.append("12").append(",");
        sb.append("13").append(",");
        sb.append("14").append(",");
        sb.append("15").append(",");
        sb.append("18").append(",");
        sb.append("19").append(",");
        sb.append("20").append(",");
        sb.append("22").append(",");
        sb.append("23");
        return sb.toString();
    }

    /**
     * The checks run in a fixed order: an encrypted body gives the resource notice, even before
     * the null checks; a missing body gives the default text; status 4 delegates to
     * ChatItemHelper. After that the body type picks the text, and any type without a case keeps
     * the default. Empty results fall back to body.title, then to the default. convertChatText is
     * returned unchanged only for type 26 and for type 16 with no list or an unmatched template.
     */
    public static String getSummaryText(ChatBean chatBean, String convertChatText) {
        if (hasEncryptedBody(chatBean)) {
            return App.get().getString(R.string.chat_entry_msg_notice);
        }
        if (chatBean == null || chatBean.message == null || chatBean.message.messageBody == null) {
            return "您有一条新消息";
        }
        if (chatBean.status == 4) {
            return ChatItemHelper.getStatusText(chatBean);
        }

        ChatMessageBodyBean body = chatBean.message.messageBody;
        String formatChatText = "您有一条新消息";
        // Picks the other party: the sender when the message is addressed to the current user,
        // otherwise the receiver.
        long friendId = chatBean.toUserId == UserManager.getUid() ? chatBean.fromUserId : chatBean.toUserId;
        // Assumes chatBean.message.toUser is non-null; the lookup uses the current role and that
        // user's friendSource.
        ContactBean f = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), chatBean.message.toUser.friendSource);
        if (f != null) {
            // The flag is cleared on every call, and only the type 1 template 12 branch below can
            // set it again. A null contact skips both the clear and that set.
            f.isContactHelper = false;//默认将招聘助手状态复原
        }
        switch (body.type) {
            case 1:
                formatChatText = body.text;
                // Tags are stripped only when both the opening and closing tag of a pair are
                // present. Example: "call <phone>123</phone>" becomes "call 123", while a lone
                // "<phone>" stays.
                if (body.templateId == 5 && !LText.empty(formatChatText)) {
                    if (formatChatText.contains("<phone>") && formatChatText.contains("</phone>")) {
                        formatChatText = formatChatText.replaceAll("<phone>", "").replaceAll("</phone>", "");
                    }
                    if (formatChatText.contains("<copy>") && formatChatText.contains("</copy>")) {
                        formatChatText = formatChatText.replaceAll("<copy>", "").replaceAll("</copy>", "");
                    }
                }
                // Sets the flag to true only for a template 12 text sent by the current user while
                // in the boss role, and only when the contact was found.
                if (body.templateId == 12 && UserManager.isBoss() && chatBean.fromUserId == UserManager.getUid() && f != null) {
                    f.isContactHelper = chatBean.message.messageBody.type == 1 && chatBean.message.messageBody.templateId == 12;
                }
                break;
            case 2:
                formatChatText = "[语音]";
                break;
            case 3:
                formatChatText = "[图片]";
                break;
            case 8:
                // Types 8 and 9 give the same role-labelled text built from the sender's name.
                formatChatText = buildChatWithText(chatBean.message.fromUser.name);
                break;
            case 9:
                formatChatText = buildChatWithText(chatBean.message.fromUser.name);
                break;
            case 4:
                if (body.action != null) {
                    switch (body.action.type) {
                        case 27:
                            // Status 1 and 2 pick the sent and failed wording; any other status
                            // falls to the plain request text.
                            switch (chatBean.status) {
                                case 1:
                                    formatChatText = "请求交换电话已发送";
                                    break;
                                case 2:
                                    formatChatText = "请求交换电话发送失败";
                                    break;
                                default:
                                    formatChatText = "请求交换电话";
                                    break;
                            }
                            break;
                        case 28:
                            formatChatText = "对方同意交换联系方式";
                            break;
                        case 29:
                            formatChatText = "对方拒绝交换联系方式";
                            break;
                        case 32:
                            switch (chatBean.status) {
                                case 1:
                                    formatChatText = "请求交换微信已发送";
                                    break;
                                case 2:
                                    formatChatText = "请求交换微信发送失败";
                                    break;
                                default:
                                    formatChatText = "请求交换微信";
                                    break;
                            }
                            break;
                        case 33:
                            formatChatText = "对方同意交换微信";
                            break;
                        case 34:
                            formatChatText = "对方拒绝交换微信";
                            break;
                        case 38:
                            formatChatText = "对方同意发送附件简历";
                            break;
                        case 39:
                            formatChatText = "对方拒绝发送附件简历";
                            break;
                        case 40:
                            // There is no default here, so a status outside 1 to 3 keeps the
                            // default text set at the start of the method.
                            switch (chatBean.status) {
                                case 1:
                                    formatChatText = "附件简历已发送";
                                    break;
                                case 2:
                                    formatChatText = "附件简历发送失败";
                                    break;
                                case 3:
                                    formatChatText = "发送附件简历";
                                    break;
                            }
                            break;
                        case 41:
                            formatChatText = "对方同意接收附件简历";
                            break;
                        case 42:
                            formatChatText = "对方拒绝接收附件简历";
                            break;
                    }
                }
                break;
            case 5:
                if (body.article != null) {
                    formatChatText = body.article.title;
                }
                break;
            case 7:
                if (body.dialog != null) {
                    ChatDialogBean dialog = body.dialog;
                    // Each dialog subtype reads a different field or a JSON payload; a parse
                    // failure in any of them keeps the default text.
                    if (dialog.type == 13) {
                        formatChatText = "[对方向你预约视频面试]";
                    } else if (dialog.type == 15) {
                        formatChatText = dialog.text;
                        if (!LText.empty(formatChatText) && formatChatText.contains("<bzp")) {
                            // The custom <bzp> tags are rewritten as <font> so that Html.fromHtml
                            // can parse them, and toString drops the markup. Example: '<bzp
                            // color="red">hi</bzp>' yields "hi".
                            formatChatText = Html.fromHtml(formatChatText.replaceAll("<bzp", "<font").replaceAll("</bzp>", "</font>")).toString();
                        }
                    } else if (dialog.type == 16 ||
                            dialog.type == 21 ||
                            dialog.type == 23 ||
                            dialog.type == 30) {
                        formatChatText = dialog.title;
                    } else if (dialog.type == 17) {
                        // With no buttons and non-empty text, the text is parsed as JSON and its
                        // locationDesc is used. A failed parse is swallowed and keeps the default,
                        // and a missing key gives "", which is later replaced by body.title or the
                        // default.
                        if (LList.isEmpty(dialog.buttons) && !LText.empty(dialog.text)) {
                            try {
                                formatChatText = new JSONObject(dialog.text).optString("locationDesc");
                            } catch (Exception e) {

                            }
                        } else {
                            formatChatText = "您是否接受此工作地点？";
                        }
                    } else if (dialog.type == 18) {
                        // Goes through parseDialogJson, so the text is URL-decoded before parsing.
                        // The title is used, falling back to subTitle when the title is empty; a
                        // null object keeps the default.
                        JSONObject obj = parseDialogJson(dialog.text);
                        if (obj != null) {
                            formatChatText = obj.optString("title");
                            if (LText.empty(formatChatText)) {
                                formatChatText = obj.optString("subTitle");
                            }
                        }
                    } else if (dialog.type == 28 || dialog.type == 29) {
                        try {
                            JSONObject jsonObject = new JSONObject(dialog.text);
                            formatChatText = jsonObject.optString("text");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (dialog.type == 25) {
                        // For this subtype the JSON sits in the dialog title, not in the text.
                        if (!LText.empty(body.dialog.title)) {
                            try {
                                JSONObject jsonObject = new JSONObject(body.dialog.title);
                                formatChatText = jsonObject.optString("title");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Messages from this fixed sender id show only the dialog text. For other
                        // senders a non-empty title is prepended with one space, for example title
                        // "Tip" and text "ok" give "Tip ok".
                        if (chatBean.fromUserId == 1400400L) {
                            formatChatText = body.dialog.text;
                        } else {
                            String title = !LText.empty(dialog.title) ? dialog.title + " " : "";
                            formatChatText = title + body.dialog.text;
                        }
                    }
                }
                break;
            case 10:
                // Sent and received are told apart by comparing the sender with the current uid;
                // the received text is extended with redEnvelope.text when that bean is present.
                if (chatBean.fromUserId == UserManager.getUid()) {
                    formatChatText = "[发送一个红包]";
                } else {
                    formatChatText = "[收到一个红包]。";
                    if (body.redEnvelope != null) {
                        formatChatText = "[收到一个红包]。他说" + body.redEnvelope.text;
                    }
                }
                break;
            case 18:
                formatChatText = "您有一条新消息";
                if (body.jobShareBean != null) {
                    formatChatText = "[新的职位] 「" + chatBean.message.fromUser.name + "」分享了一份职位";
                }
                break;
            case 11:
                if (body.orderBean != null) {
                    formatChatText = body.orderBean.title;
                }
                break;
            case 12:
                if (body.hyperLinkBean != null) {
                    formatChatText = body.hyperLinkBean.text;
                }
                break;
            case 13:
                if (body.videoBean != null) {
                    // A videoBean type of 1 gives the voice-call label; every other value gives
                    // the video-call label.
                    if (body.videoBean.type == 1) {
                        formatChatText = "[语音聊天]";
                    } else {
                        formatChatText = "[视频聊天]";
                    }
                }
                break;
            case 14:
                if (body.interviewBean != null) {
                    formatChatText = body.interviewBean.text;
                }
                break;
            case 15:
                if (body.articleList != null && body.articleList.size() > 0) {
                    // Only the first article is used, and its description replaces an empty title.
                    formatChatText = body.articleList.get(0).title;
                    if (TextUtils.isEmpty(formatChatText)) {
                        formatChatText = body.articleList.get(0).description;
                    }
                }
                break;
            case 16:
                if (body.articleList != null && body.articleList.size() > 0) {
                    ChatArticleBean bean = body.articleList.get(0);
                    // Each known template sets its own text. An unknown template, a null first
                    // item or an empty list returns convertChatText at once, which skips the title
                    // fallback and the group prefix below.
                    if (bean != null && bean.templateId == 8) {
                        if (UserManager.isBoss()) {
                            formatChatText = "您的新招呼问题已发送给牛人";
                        } else {
                            formatChatText = "收到来自boss的问题...";
                        }
                    } else if (bean != null && bean.templateId == 9) {
                        if (!LText.empty(bean.title)) {
                            formatChatText = bean.title;
                        } else if (UserManager.isBoss()) {
                            formatChatText = "牛人面试申请";
                        } else {
                            formatChatText = "您有一条新消息";
                        }
                    } else if (bean != null && bean.templateId == 11) {
                        formatChatText = "[日程]" + bean.title;
                    } else if (bean != null && bean.templateId == 201) {
                        formatChatText = bean.title;
                    } else {
                        return convertChatText;
                    }
                } else {
                    return convertChatText;
                }
                // A job-share bean overrides whatever the template branch chose, using the
                // sender's name.
                if (body.jobShareBean != null) {
                    formatChatText = "[新的职位] 「" + chatBean.message.fromUser.name + "」分享了一份职位";
                }
                break;
            case 19:
                // A message the current user sent in domain 2 gets the fixed forward text.
                // Otherwise a share bean gives text naming the sender, and without one the default
                // stays.
                if (chatBean.domain == 2 && chatBean.fromUserId == UserManager.getUid()) {
                    formatChatText = "我给你转发了一份简历";
                } else if (body.resumeShareBean != null) {
                    formatChatText = "[新的简历] 「" + chatBean.message.fromUser.name + "」分享了一份简历";
                }
                break;
            case 20:
                // The sticker name is shown only when it is non-empty and packageId is non-zero;
                // otherwise a generic label is used.
                if (body.gifImageBean != null && !LText.empty(body.gifImageBean.name) && body.gifImageBean.packageId != 0L) {
                    formatChatText = "[" + body.gifImageBean.name + "]";
                } else {
                    formatChatText = "[动画表情]";
                }
                break;
            case 22:
                if (body.chatShareBean != null) {
                    formatChatText = body.chatShareBean.title;
                }
                break;
            case 23:
                if (body.interviewShare != null) {
                    formatChatText = body.interviewShare.title;
                }
                break;
            case 24:
                if (body.flingList != null) {
                    formatChatText = body.flingList.title;
                }
                break;
            case 25:
                if (body.gradeCardBean != null) {
                    formatChatText = body.gradeCardBean.title;
                }
                break;
            case 26:
                return convertChatText;
        }
        // Catches branches that produced null or "", for example optString on a missing key, when
        // the body carries its own title.
        if (LText.empty(formatChatText) && !LText.empty(body.title)) {
            formatChatText = body.title;
        }

        // Domain 2 messages from others get a "sender name: " prefix. The group is looked up by
        // toUserId; the prefix is added when the group is unknown or its type is 0 or less, and
        // when the type is above 0 only if internal is above 0. A group with type above 0 and
        // internal 0 or less shows no prefix.
        if (!LText.empty(formatChatText) && chatBean.fromUserId != UserManager.getUid() && chatBean.domain == 2) {
            GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(chatBean.toUserId);
            if (groupInfoBean != null && groupInfoBean.type > 0) {
                if (groupInfoBean.internal > 0) {
                    formatChatText = chatBean.message.fromUser.name + ": " + formatChatText;
                }
            } else {
                formatChatText = chatBean.message.fromUser.name + ": " + formatChatText;
            }
        }

        // Makes sure the result is never empty by falling back to the default text.
        formatChatText = TextUtils.isEmpty(formatChatText) ? "您有一条新消息" : formatChatText;
        return formatChatText;
    }

    /**
     * Returns null for empty input. If URL decoding fails, the raw string is parsed instead;
     * decoding also turns '+' into a space. A JSON error is logged through MException, and null is
     * returned.
     */
    private static JSONObject parseDialogJson(String dialogMsg) {
        if (TextUtils.isEmpty(dialogMsg)) return null;
        try {
            dialogMsg = URLDecoder.decode(dialogMsg, "UTF-8");
        } catch (Exception e) {
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dialogMsg);
        } catch (JSONException e) {
            MException.printError(e);
        }
        return jsonObject;
    }

    private static String buildChatWithText(String userName) {
        // The role label depends on whether the current user is a boss.
        return "您正在与" + (UserManager.isBoss() ? "牛人" : "Boss") + userName + "沟通";
    }

    /**
     * 通知聊天显示数据更改
     */
    public static void broadcastChatAction(Context context, long fromUserId) {
        // The user id travels in the DATA_ID extra. FLAG_INCLUDE_STOPPED_PACKAGES lets the
        // broadcast reach receivers in packages that are in the stopped state.
        Intent intentRefresh = new Intent();
        intentRefresh.setAction(AppConstants.CHAT_VIEW_REFRESH_ACTION);
        intentRefresh.putExtra(AppConstants.DATA_ID, fromUserId);
        intentRefresh.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intentRefresh);
    }

    /**
     * 通知聊天页替换数据
     */
    public static void broadcastChatUpdate(Context context, long oldUserId, long newUserId) {
        Intent intentRefresh = new Intent();
        intentRefresh.setAction(AppConstants.CHAT_VIEW_REPLACE_ACTION);
        // The old id goes in DATA_ID and the new id in DATA_LONG, so receivers can find the entry
        // to replace.
        intentRefresh.putExtra(AppConstants.DATA_ID, oldUserId);
        intentRefresh.putExtra(AppConstants.DATA_LONG, newUserId);
        intentRefresh.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intentRefresh);
    }

    /**
     * Only msgType 1 is considered. Body type 17 is excluded, and any exception while reading the
     * body, such as a null message, is swallowed and returns true.
     */
    public static boolean shouldCache(ChatBean cb) {
        if (cb.msgType != 1) return false;
        try {

            ChatMessageBodyBean body = cb.message.messageBody;
            if (body.type == 17) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns true only for msgType 1 bodies that match one of the listed rules. A null action for
     * type 4, a null hyperLinkBean for type 12, or any other exception is caught and yields false.
     */
    public static boolean isSummaryMessage(ChatBean cb) {
        if (cb.msgType != 1) return false;
        try {
            ChatMessageBodyBean body = cb.message.messageBody;
            // Text messages count unless they use template 10.
            if (body.type == 1 &&
                    body.templateId != 10) {
                return true;
            }
            if (body.type == 2 ||
                    body.type == 3 ||
                    body.type == 5 ||
                    body.type == 8 ||
                    body.type == 9 ||
                    body.type == 10 ||
                    body.type == 11 ||
                    body.type == 13 ||
                    body.type == 15 ||
                    body.type == 16 ||
                    body.type == 18 ||
                    body.type == 19 ||
                    body.type == 25) {
                return true;
            }
            // For action bodies, only the listed action types count as summary messages.
            if (body.type == 4) {
                int messageType = body.action.type;
                if (messageType == 27 ||
                        messageType == 32 ||
                        messageType == 37 ||
                        messageType == 40 ||
                        messageType == 84 ||
                        messageType == 85 ||
                        messageType == 81 ||
                        messageType == 82 ||
                        messageType == 107 ||
                        messageType == 109 ||
                        messageType == 125 ||
                        messageType == 129) {
                    return true;
                }
            }
            if (body.type == 7 && body.dialog != null) {
                int dialogType = body.dialog.type;
                // Every dialog type counts except the five listed.
                if (dialogType != 3 &&
                        dialogType != 5 &&
                        dialogType != 7 &&
                        dialogType != 9 &&
                        dialogType != 10) {
                    return true;
                }
            }
            if (body.type == 12 && body.hyperLinkBean.templateId != 4) {
                return true;
            }
            // Interview bodies count when there is no interviewBean or when its condition is not
            // 6.
            if (body.type == 14 &&
                    (body.interviewBean == null || body.interviewBean.condition != 6)) {
                return true;
            }
            if (body.type == 20 && body.gifImageBean != null) {
                return true;
            }
            if (body.type == 22 && body.chatShareBean != null) {
                return true;
            }
            if (body.type == 23 && body.interviewShare != null) {
                return true;
            }
            // Template 2 is skipped by the outer test and template 4 by the inner one; any other
            // template needs a non-null flingList.
            if (body.type == 24
                    && body.templateId != 2) {
                if (body.templateId == 4) {
                    return false;
                }
                if (body.flingList != null) {
                    return true;
                }
            }
            if (body.type == 26) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * cb must be non-null. The method only checks for a server message (msgType 1) with a text
     * body (type 1).
     */
    public static boolean isServerTextMessage(ChatBean cb) {
        return cb.msgType == 1
                && cb.message != null
                && cb.message.messageBody != null
                && cb.message.messageBody.type == 1;
    }

    /**
     * Needs a non-empty byte array; getSummaryText tests this before anything else.
     */
    public static boolean hasEncryptedBody(ChatBean cb) {
        return cb != null
                && cb.message != null
                && cb.message.encryptedBody != null
                && cb.message.encryptedBody.length > 0;
    }
}
