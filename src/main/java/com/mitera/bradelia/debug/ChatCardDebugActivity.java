/*
 * Builds a screen that fills a chat list with 51 hand-made messages, one or more for each card
 * kind, so each card's rendering can be checked against real contact data. onCreate loads the
 * layout, leaves early when there is no first contact, then sets up the title and list and
 * attaches the adapter from createAdapter. createAdapter pairs the current user's uid with the
 * first contact's ids and feeds it the list from buildTestMessages. Every builder starts from
 * buildMessage, which fills the shared fields and the sender and recipient, then adds one body
 * part. Contact values are read again from ContactManager on every call, never kept in a field.
 */
package com.mitera.bradelia.debug;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatOrderDetailItemBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.mitera.bradelia.module.contacts.views.ChatListView;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every contact-derived value is fetched on demand through
 * getFirstContact, so the screen reflects whatever contact is first in the sorted list at the
 * moment each value is read.
 */
@Deprecated
public class ChatCardDebugActivity extends BaseActivity {
    /**
     * Sets up the screen in a fixed order: layout first, then the contact check, then the views,
     * so findViewById is only reached when there is a contact to build messages for.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the contact check, so the early finish below still happens
        // on a fully created activity.
        setContentView(R.layout.activity_chat_card_debug);
        // Without a first contact every builder would fall back to a friend id of 0 and empty
        // avatar URLs, so the screen closes instead and returns before touching any view.
        if (getFirstContact() == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        AppTitleView mTitle = (AppTitleView)findViewById(R.id.mTitle);
        mTitle.setTitle("测试聊天卡片");
        mTitle.showBackButton();

        // initView is called before the listeners and adapter are set, so the list is prepared
        // before the test data arrives.
        ChatListView chatListView = (ChatListView) findViewById(R.id.chatListView);
        chatListView.initView();
        // Both listeners receive null, so no refresh or auto-load callback from this screen is
        // attached; the list only shows the fixed set built below.
        chatListView.setOnPullRefreshListener(null);
        chatListView.setOnAutoLoadingListener(null);
        // The adapter is fully filled inside createAdapter before it is handed to the list's inner
        // view.
        ChatMessageAdapter adapter = createAdapter();
        chatListView.getRefreshableView().setAdapter(adapter);

    }

    /**
     * Builds the adapter with the current uid as one side and the first contact's friend, job and
     * job-intent ids as the other, then loads the full test list into it before setting the mode.
     */
    private ChatMessageAdapter createAdapter() {
        // 构造adapter，建立数据
        ChatMessageAdapter mAdapter = new ChatMessageAdapter(this, UserManager.getUid(), getFriendId(),
                getFriendJobId(), getFriendJobIntentId());
        mAdapter.setData(buildTestMessages());
        mAdapter.setMode(2);
        return mAdapter;
    }

    /**
     * Takes index 0 of the sorted contact list; each getter below calls this again, so one message
     * may call it several times and each call queries ContactManager anew.
     */
    private ContactBean getFirstContact() {
        return LList.getElement(ContactManager.getInstance().getSortedContacts(), 0);
    }

    /**
     * 岗位ID
     * */
    private long getFriendJobId() {
        // Returns 0 when there is no contact; onCreate already exits in that case, so this guard
        // only matters if the list changes between calls.
        if (getFirstContact() == null) {
            return 0;
        }
        return getFirstContact().jobId;
    }

    /**
     * The friend's default avatar is the single URL reused for every image, photo, background,
     * target and link in the test messages; it is the empty string when there is no contact.
     */
    private String getFriendAvatar() {
        if (getFirstContact() == null) {
            return "";
        }
        return getFirstContact().friendDefaultAvatar;
    }

    /**
     * 求职意向ID
     * */
    private long getFriendJobIntentId() {
        if (getFirstContact() == null) {
            return 0;
        }
        return getFirstContact().jobIntentId;
    }
    /**
     * 好友ID
     * */
    private long getFriendId() {
        if (getFirstContact() == null) {
            return 0;
        }
        return getFirstContact().friendId;
    }

    /**
     * Builds the list in the order the builders are called: 10 template text, 2 sound, 2 image, 1
     * article, 10 dialog, 1 job, 1 resume, 2 red envelope, 1 order, 4 hyperlink, 2 video, 5
     * interview, 1 multi-article, 6 single-article, 2 GIF and 1 revoked, 51 messages in all.
     */
    private List<ChatBean> buildTestMessages() {
        List<ChatBean> chatBeanList = new ArrayList<>();
        // 文案
        chatBeanList.add(buildTemplateTextMessage(1, true, "我发送的文案")); // 我发送的文案
        chatBeanList.add(buildTemplateTextMessage(1, false, "好友发送的文案")); // 好友发送的文案
        // Templates 2 and 3 get the same text, so any difference on screen comes from the template
        // id alone.
        chatBeanList.add(buildTemplateTextMessage(2, false, "灰条消息")); // 灰条消息
        chatBeanList.add(buildTemplateTextMessage(3, false, "灰条消息"));
        chatBeanList.add(buildTemplateTextMessage(4, false, "灰条高亮消息"));
        // Template 5 appears twice, once with a phone tag and once with a copy tag, so both markup
        // forms pass through the same template.
        chatBeanList.add(buildTemplateTextMessage(5, false, "<phone>13800000000</phone>"));
        chatBeanList.add(buildTemplateTextMessage(5, false, "<copy>copytext01</copy>"));
        chatBeanList.add(buildTemplateTextMessage(6, false, "红包"));
        chatBeanList.add(buildTemplateTextMessage(7, false, "破冰语"));
        chatBeanList.add(buildTemplateTextMessage(8, false, "其他设置"));

        // 语音
        chatBeanList.add(buildSoundMessage(true, "子弹短信"));
        chatBeanList.add(buildSoundMessage(false, "子弹短信"));

        // 图片
        chatBeanList.add(buildImageMessage(false));
        chatBeanList.add(buildImageMessage(true));

        // 文章
        chatBeanList.add(buildArticleMessage());

        // 对话框
        chatBeanList.add(buildConfirmDialogMessage());
        chatBeanList.add(buildLocationDialogMessage());
        chatBeanList.add(buildNoticeDialogMessage());
        chatBeanList.add(buildSmartReplyMessage());
        chatBeanList.add(buildMultiLineDialogMessage());
        chatBeanList.add(buildTitleDialogMessage());
        chatBeanList.add(buildTwoButtonDialogMessage());
        chatBeanList.add(buildTextDialogMessage());
        chatBeanList.add(buildWechatExchangeDialogMessage());
        chatBeanList.add(buildTypedCardDialogMessage());

        // 求职卡片
        chatBeanList.add(buildJobMessage());
        chatBeanList.add(buildResumeMessage());

        // 红包
        chatBeanList.add(buildRedEnvelopeFromSelfMessage());// 自己发的红包
        chatBeanList.add(buildRedEnvelopeFromFriendMessage());// 好友发的红包

        // 订单
        chatBeanList.add(buildOrderMessage());

        // 超级链接
        chatBeanList.add(buildHyperLinkMessage(1));
        chatBeanList.add(buildHyperLinkMessage(2));
        chatBeanList.add(buildHyperLinkMessage(6));
        chatBeanList.add(buildHyperLinkMessage(7));

        // 视频面试
        chatBeanList.add(buildVideoMessage(0));
        chatBeanList.add(buildVideoMessage(1));

        // 面试卡片
        chatBeanList.add(buildInterviewMessage(7));
        chatBeanList.add(buildInterviewMessage(8));
        chatBeanList.add(buildInterviewMessage(9));
        chatBeanList.add(buildInterviewMessage(10));
        chatBeanList.add(buildInterviewMessage(11));

        //多图文消息
        chatBeanList.add(buildMultiArticleMessage());
        //单图文消息
        chatBeanList.add(buildSingleArticleMessage(4));
        chatBeanList.add(buildSingleArticleMessage(5));
        chatBeanList.add(buildSingleArticleMessage(6));
        chatBeanList.add(buildSingleArticleMessage(7));
        chatBeanList.add(buildSingleArticleMessage(8));
        chatBeanList.add(buildSingleArticleMessage(9));

        // GIF
        chatBeanList.add(buildGifMessage(true));
        chatBeanList.add(buildGifMessage(false));

        // 撤回
        chatBeanList.add(buildRevokedMessage());

        return chatBeanList;
    }

    /**
     * Every builder starts here: it creates the message, its body and both user beans, so callers
     * can write into messageBody, fromUser and toUser without null checks. The body's type and
     * template id come from the arguments; time and status are left unset here.
     */
    private ChatBean  buildMessage(final int type, final int templateId, final boolean isMe, final String text) {
        ChatBean chatBean = new ChatBean();
        // msgType is 1 for every message this screen builds.
        chatBean.msgType = 1;
        chatBean.message = new ChatMessageBean();
        chatBean.message.messageBody = new ChatMessageBodyBean();
        chatBean.message.messageBody.type = type;
        chatBean.message.messageBody.templateId = templateId;
        chatBean.message.fromUser = new ChatUserBean();
        chatBean.message.toUser = new ChatUserBean();
        // isMe decides direction: true makes the current user the sender and the friend the
        // recipient, false swaps them; the two ids are always set as a pair here.
        if (isMe) {
            chatBean.message.fromUser.id = UserManager.getUid();
            chatBean.message.toUser.id = getFriendId();
        } else {
            chatBean.message.fromUser.id = getFriendId();
            chatBean.message.toUser.id = UserManager.getUid();
        }

        chatBean.message.messageBody.text = text;
        // Every body gets this title, even types that later keep their title on a nested bean.
        chatBean.message.messageBody.title = "标题";
        return chatBean;
    }

    /**
     * Template text messages are body type 1; only the template id, direction and text vary.
     */
    private ChatBean buildTemplateTextMessage(final int templateId, final boolean isMe, final String text) {
        return buildMessage(1, templateId, isMe, text);
    }

    private ChatBean buildSoundMessage(final boolean isMe, final String text) {
        // The text is still stored on the sound message, so the body carries both a text and a
        // sound bean.
        ChatBean chatBean = buildMessage(2, 0, isMe, text);
        chatBean.message.messageBody.sound = new ChatSoundBean();
        // The duration value is passed as is; both sound messages share it.
        chatBean.message.messageBody.sound.duration = 6000000;
        return chatBean;
    }

    private ChatBean buildImageMessage(final boolean isMe) {
        // The body text is the empty string, so only the image bean carries content.
        ChatBean chatBean = buildMessage(3, 0, isMe, "");
        chatBean.message.messageBody.image = new ChatImageBean();
        chatBean.message.messageBody.image.originImage = new ChatImageInfoBean();
        // Origin and tiny images get identical sizes from the same call and the same URL, so the
        // card looks the same whichever one is drawn.
        chatBean.message.messageBody.image.originImage.height = Scale.dip2px(this, 100.0F);
        chatBean.message.messageBody.image.originImage.width = Scale.dip2px(this, 100.0F);
        chatBean.message.messageBody.image.originImage.url = getFriendAvatar();
        chatBean.message.messageBody.image.tinyImage = new ChatImageInfoBean();
        chatBean.message.messageBody.image.tinyImage.height = Scale.dip2px(this, 100.0F);
        chatBean.message.messageBody.image.tinyImage.width = Scale.dip2px(this, 100.0F);
        chatBean.message.messageBody.image.tinyImage.url = getFriendAvatar();
        return chatBean;
    }

    private ChatBean buildArticleMessage() {
        // Always from the friend; the article's URL and photo both point to the friend's avatar.
        ChatBean chatBean = buildMessage(5, 0, false, "");
        chatBean.message.messageBody.article = new ChatArticleBean();
        chatBean.message.messageBody.article.title = "标题";
        chatBean.message.messageBody.article.description = "描述文案";
        chatBean.message.messageBody.article.photoUrl = getFriendAvatar();
        // Time is set only on the article-style builders; other messages keep whatever default
        // ChatBean.time has.
        chatBean.time = System.currentTimeMillis();
        chatBean.message.messageBody.article.buttonText = "底部点击按钮";
        chatBean.message.messageBody.article.url = getFriendAvatar();
        return chatBean;
    }

    /**
     * One cancel button with template id 1 is the only button; the dialog has a title and body
     * text but no URL.
     */
    private ChatBean buildConfirmDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 6;
        chatBean.message.messageBody.dialog.title = "标题";
        chatBean.message.messageBody.dialog.text = "内容区域";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "取消";
        button.templateId = 1;
        chatBean.message.messageBody.dialog.buttons.add(button);
        return chatBean;
    }

    private ChatBean buildLocationDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 17;
        chatBean.message.messageBody.dialog.backgroundUrl = getFriendAvatar();
        // The location fields travel as a JSON string in dialog.text rather than as bean fields.
        JSONObject jb = new JSONObject();
        try {
            // Longitude and latitude both take the result of the same
            // LocationService.getLocation() call, so the two keys hold the same value.
            jb.put("longitude", LocationService.getLocation()); // 经度
            jb.put("latitude", LocationService.getLocation()); // 纬度
            jb.put("locationDesc", "示例市示例区示例大厦"); // 描述文案

        } catch (JSONException e) {
            // If a put throws, the trace is printed and the string written below holds only the
            // keys added before the failure, at minimum an empty object.
            e.printStackTrace();
        }
        chatBean.message.messageBody.dialog.text = jb.toString();

        return chatBean;
    }

    private ChatBean buildNoticeDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        // A single confirm button and body text, with no title set on the dialog itself.
        chatBean.message.messageBody.dialog.type = 19;
        chatBean.message.messageBody.dialog.text = "内容区域XXXxxxx";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "确定";
        chatBean.message.messageBody.dialog.buttons.add(button);
        return chatBean;
    }

    private ChatBean buildSmartReplyMessage() {
        // The same string goes into both the message body text and the dialog text, so either
        // field can be shown.
        ChatBean chatBean = buildMessage(7, 0, false, "[智能回复]2020-11-40");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 22;
        chatBean.message.messageBody.dialog.text = "[智能回复]2020-11-40";
        return chatBean;
    }

    private ChatBean buildMultiLineDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "[智能回复]2020-11-40");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 24;
        // dialog.text carries a JSON object with a tip string and a contents array of three lines,
        // each long enough to wrap.
        JSONObject jb = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("我是第一句内容我是第一句内容我是第一句内容我是第一句内容");
            jsonArray.put("第二句内容第二句内容第二句内容第二句内容第二句内容");
            jsonArray.put("第三句内容第三句内容第三句内容第三句内容第三句内容");
            jb.put("tip", "tip描述"); // 描述文案
            jb.put("contents", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatBean.message.messageBody.dialog.text = jb.toString();
        chatBean.message.messageBody.dialog.title = "标题";
        return chatBean;
    }

    private ChatBean buildTitleDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 25;
        JSONObject jb = new JSONObject();
        try {
            // show is stored as the string 1, not a number, inside the JSON that becomes
            // dialog.text.
            jb.put("title", "title");
            jb.put("show", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatBean.message.messageBody.dialog.text = jb.toString();

        chatBean.message.messageBody.dialog.title = "标题";
        return chatBean;
    }

    private ChatBean buildTwoButtonDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        // Two buttons, confirm then cancel, in that order; neither has a template id.
        chatBean.message.messageBody.dialog.type = 26;
        chatBean.message.messageBody.dialog.title = "标题";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "确定";
        chatBean.message.messageBody.dialog.buttons.add(button);
        ChatDialogButtonBean buttonB = new ChatDialogButtonBean();
        buttonB.text = "取消";
        chatBean.message.messageBody.dialog.buttons.add(buttonB);
        return chatBean;
    }

    private ChatBean buildTextDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        // Type 27 is also used by buildTypedCardDialogMessage, which adds a target URL and a
        // template id on the first button, so the two cards show the same type with and without
        // those fields.
        chatBean.message.messageBody.dialog.type = 27;
        chatBean.message.messageBody.dialog.title = "标题";
        chatBean.message.messageBody.dialog.text = "文案";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "确定";
        chatBean.message.messageBody.dialog.buttons.add(button);
        ChatDialogButtonBean buttonB = new ChatDialogButtonBean();
        buttonB.text = "取消";
        chatBean.message.messageBody.dialog.buttons.add(buttonB);
        return chatBean;
    }

    /**
     * 交换微信
     */
    private ChatBean buildWechatExchangeDialogMessage() {
        // Two buttons, confirm then cancel, plus a target URL taken from the friend's avatar and
        // long title and text strings.
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        chatBean.message.messageBody.dialog.type = 28;
        chatBean.message.messageBody.dialog.dialogTargetUrl = getFriendAvatar();
        chatBean.message.messageBody.dialog.title = "建议在平台内沟通，微信沟通需要特,别保护您的人信息，谨防受骗";
        chatBean.message.messageBody.dialog.text = "我想要和您交换微信，您 是否同意";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "确定";
        chatBean.message.messageBody.dialog.buttons.add(button);
        ChatDialogButtonBean buttonB = new ChatDialogButtonBean();
        buttonB.text = "取消";
        chatBean.message.messageBody.dialog.buttons.add(buttonB);
        return chatBean;
    }

    private ChatBean buildTypedCardDialogMessage() {
        ChatBean chatBean = buildMessage(7, 0, false, "");
        chatBean.message.messageBody.dialog = new ChatDialogBean();
        // Same dialog type as buildTextDialogMessage, but with dialogTargetUrl set and template id
        // 1 on the confirm button only.
        chatBean.message.messageBody.dialog.type = 27;
        chatBean.message.messageBody.dialog.dialogTargetUrl = getFriendAvatar();
        chatBean.message.messageBody.dialog.title = "卡片27的类型";
        chatBean.message.messageBody.dialog.text = "我想要和您交换微信，您 是否同意";
        chatBean.message.messageBody.dialog.buttons = new ArrayList<>();
        ChatDialogButtonBean button = new ChatDialogButtonBean();
        button.text = "确定";
        button.templateId = 1;
        chatBean.message.messageBody.dialog.buttons.add(button);
        ChatDialogButtonBean buttonB = new ChatDialogButtonBean();
        buttonB.text = "取消";
        chatBean.message.messageBody.dialog.buttons.add(buttonB);
        return chatBean;
    }

    private ChatBean buildJobMessage() {
        // The job bean is filled with fixed strings and a three-item skills list; only the boss
        // avatar comes from the contact.
        ChatBean chatBean = buildMessage(8, 0, false, "");
        chatBean.message.messageBody.job = new ChatJobBean();
        chatBean.message.messageBody.job.bossInfo = new ChatUserInfoModel();
        chatBean.message.messageBody.job.bossInfo.avatar = getFriendAvatar();
        chatBean.message.messageBody.job.bossInfo.name = "Boss名称";
        chatBean.message.messageBody.job.bossPositionName = "职位名称";
        chatBean.message.messageBody.job.title = "java工程师";
        chatBean.message.messageBody.job.salary = "10-15K";
        chatBean.message.messageBody.job.company = "示例公司";
        chatBean.message.messageBody.job.stage = "C轮融资";
        chatBean.message.messageBody.job.city = "北京市朝阳区";
        chatBean.message.messageBody.job.education = "内蒙古农业大学";
        chatBean.message.messageBody.job.expectPosition = "物理学";
        chatBean.message.messageBody.job.experience = " 本科";
        chatBean.message.messageBody.job.bottomText = " 描述XXXXXXX";
        chatBean.message.messageBody.job.skills = new ArrayList<>();
        chatBean.message.messageBody.job.skills.add("JAVA");
        chatBean.message.messageBody.job.skills.add("C++");
        chatBean.message.messageBody.job.skills.add("Python");
        return chatBean;
    }

    private ChatBean buildResumeMessage() {
        // Every resume field holds its own field name as text, so each value on the card shows
        // which field it came from.
        ChatBean chatBean = buildMessage(9, 0, false, "");
        chatBean.message.messageBody.resume = new ChatResumeBean();
        chatBean.message.messageBody.resume.userInfo = new ChatUserInfoModel();
        chatBean.message.messageBody.resume.userInfo.name = "姓名";
        chatBean.message.messageBody.resume.firstText = "firstText";
        chatBean.message.messageBody.resume.expSalary = "expSalary";
        chatBean.message.messageBody.resume.brandName = "brandName";
        chatBean.message.messageBody.resume.workAge = "workAge";
        chatBean.message.messageBody.resume.education = "education";
        chatBean.message.messageBody.resume.age = "age";
        chatBean.message.messageBody.resume.description = "description";
        chatBean.message.messageBody.resume.applyStatus = "applyStatus";
        chatBean.message.messageBody.resume.bottomText = "bottomText";
        chatBean.message.messageBody.resume.positionCategory = "positionCategory";
        chatBean.message.messageBody.resume.jobSalary = "jobSalary";
        return chatBean;
    }

    private ChatBean buildRedEnvelopeFromSelfMessage() {
        // buildMessage runs with isMe false, so the friend starts as sender and the user as
        // recipient; then only the sender id is overwritten with the user's id, and the recipient
        // id stays the user's.
        ChatBean chatBean = buildMessage(10, 0, false, "");
        chatBean.message.messageBody.redEnvelope = new ChatRedEnvelopeBean();
        chatBean.message.messageBody.redEnvelope.text = "text";
        chatBean.message.messageBody.redEnvelope.title = "title";
        chatBean.message.fromUser.id = UserManager.getUid();
        return chatBean;
    }

    private ChatBean buildRedEnvelopeFromFriendMessage() {
        ChatBean chatBean = buildMessage(10, 0, false, "");
        chatBean.message.messageBody.redEnvelope = new ChatRedEnvelopeBean();
        chatBean.message.messageBody.redEnvelope.text = "text";
        chatBean.message.messageBody.redEnvelope.title = "title";
        // Sets the sender to the friend id that buildMessage already wrote for isMe false, so the
        // ids end up as in the false case.
        chatBean.message.fromUser.id = getFriendId();
        return chatBean;
    }

    private ChatBean buildOrderMessage() {
        ChatBean chatBean = buildMessage(11, 0, false, "");
        chatBean.message.messageBody.orderBean = new ChatOrderBean();
        chatBean.message.messageBody.orderBean.datetime = "datetime";
        chatBean.message.messageBody.orderBean.title = "title";
        chatBean.message.messageBody.orderBean.item = new ArrayList<>();
        // The loop adds exactly five identical name and value rows, i running from 0 to 4.
        for (int i = 0; i < 5; i++) {
            ChatOrderDetailItemBean chatOrderDetailItemBean = new ChatOrderDetailItemBean();
            chatOrderDetailItemBean.name = "name";
            chatOrderDetailItemBean.value = "value";
            chatBean.message.messageBody.orderBean.item.add(chatOrderDetailItemBean);
        }
        return chatBean;
    }

    private ChatBean buildHyperLinkMessage(final int templateId) {
        // The template id argument goes only to the hyperlink bean; the body's template id passed
        // to buildMessage is always 0.
        ChatBean chatBean = buildMessage(12, 0, false, "");
        chatBean.message.messageBody.hyperLinkBean = new ChatHyperLinkBean();
        chatBean.message.messageBody.hyperLinkBean.templateId = templateId;
        chatBean.message.messageBody.hyperLinkBean.text = "text";
        return chatBean;
    }

    private ChatBean buildVideoMessage(final int videoStatus) {
        // The status argument is copied into the video bean unchanged; 0 and 1 are the values
        // used.
        ChatBean chatBean = buildMessage(13, 0, false, "");
        chatBean.message.messageBody.videoBean = new ChatVideoBean();
        chatBean.message.messageBody.videoBean.text = "text";
        chatBean.message.messageBody.videoBean.status = videoStatus;
        return chatBean;
    }

    private ChatBean buildInterviewMessage(final int condition) {
        ChatBean chatBean = buildMessage(14, 0, false, "");
        chatBean.message.messageBody.interviewBean = new ChatInterviewBean();
        // The interview's extra data goes in as a JSON string in extend, holding bottom text and a
        // picture URL.
        JSONObject jb = new JSONObject();
        try {
            jb.put("bottomText", "bottomText");
            jb.put("picUrl", getFriendAvatar());

        } catch (JSONException e) {
            // On a failed put the trace is printed and extend still receives the partial object.
            e.printStackTrace();
        }
        chatBean.message.messageBody.interviewBean.extend = jb.toString();
        chatBean.message.messageBody.interviewBean.text = "text";
        chatBean.message.messageBody.interviewBean.condition = condition;

        return chatBean;
    }

    private ChatBean buildMultiArticleMessage() {
        ChatBean chatBean = buildMessage(15, 0, false, "");
        chatBean.message.messageBody.articleList = new ArrayList<>();
        // The loop counts 3, 2, 1, so it adds three identical articles; chatBean.time is rewritten
        // on each pass and keeps the value from the last one.
        for (int i = 3; i > 0; i--) {
            ChatArticleBean chatArticleBean = new ChatArticleBean();
            chatArticleBean.title = "标题";
            chatArticleBean.description = "描述文案";
            chatArticleBean.photoUrl = getFriendAvatar();
            chatBean.time = System.currentTimeMillis();
            chatArticleBean.buttonText = "底部点击按钮";
            chatArticleBean.url = getFriendAvatar();
            chatBean.message.messageBody.articleList.add(chatArticleBean);
        }

        return chatBean;
    }

    private ChatBean buildSingleArticleMessage(final int templateId) {
        ChatBean chatBean = buildMessage(16, 0, false, "");
        // The list receives the separately created chatArticleBean, which gets no fields, while
        // every field below is written to messageBody.article, a different instance.
        chatBean.message.messageBody.articleList = new ArrayList<>();
        ChatArticleBean chatArticleBean = new ChatArticleBean();
        chatBean.message.messageBody.article = new ChatArticleBean();
        chatBean.message.messageBody.article.title = "标题";
        chatBean.message.messageBody.article.templateId = templateId;
        chatBean.message.messageBody.article.description = "描述文案";
        chatBean.message.messageBody.article.photoUrl = getFriendAvatar();
        chatBean.time = System.currentTimeMillis();
        chatBean.message.messageBody.article.buttonText = "底部点击按钮";
        chatBean.message.messageBody.article.url = getFriendAvatar();
        chatBean.message.messageBody.articleList.add(chatArticleBean);
        return chatBean;
    }

    private ChatBean buildGifMessage(final boolean isMe) {
        // buildMessage always runs with isMe false here, so the recipient stays the user; the isMe
        // argument only decides the sender id written below.
        ChatBean bean = buildMessage(20, 0, false, "");
        bean.message.messageBody.gifImageBean = new ChatGifImageBean();
        bean.message.messageBody.gifImageBean.name = "emotion";
        bean.message.messageBody.gifImageBean.image = new ChatImageBean();
        bean.message.messageBody.gifImageBean.image.originImage = new ChatImageInfoBean();
        bean.message.messageBody.gifImageBean.image.originImage.url = getFriendAvatar();
        // Only the origin image is filled; the GIF's image has no tiny image set.
        bean.message.messageBody.gifImageBean.image.originImage.width = Scale.dip2px(this, 100.0F);
        bean.message.messageBody.gifImageBean.image.originImage.height = Scale.dip2px(this, 100.0F);
        if (isMe) {
            bean.message.fromUser.id = UserManager.getUid();
        } else {
            bean.message.fromUser.id = getFriendId();
        }
        return bean;
    }

    private ChatBean buildRevokedMessage() {
        // Built as a type 1 text message with empty text; status 4 and the revocation text are the
        // only fields that differ from a plain text message.
        ChatBean bean = buildMessage(1, 0, false, "");
        bean.status = 4;
        bean.message.revocationText = "撤回消息";
        return bean;
    }

}
