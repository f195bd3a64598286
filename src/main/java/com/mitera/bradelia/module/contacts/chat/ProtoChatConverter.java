/*
 * Converts received MelrotorChatProtocol protobuf messages into the app's ChatBean objects, with
 * one public parse method per protocol type. Each parse method stamps type, version and domain
 * onto its beans through fillHead. It then copies the part that type carries: messages, an iq
 * response, message id syncs, read receipts or a data sync. Message bodies go through convert,
 * which checks presence for each optional sub-message and delegates to small private converters,
 * so absent parts stay null while scalar fields take protobuf defaults. The single instance holds
 * no state, so its methods can be called in any order.
 */
package com.mitera.bradelia.module.contacts.chat;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatAtBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncProfile;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGroupSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQResponseBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserExperience;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 收到的 MelrotorChatProtocol 转成 ChatBean (ChatProtoConverter 的反向)
 */
public class ProtoChatConverter {

    /**
     * Created eagerly with the class and never replaced; the constructor is private, so
     * getInstance is the only way to get it.
     */
    private static final ProtoChatConverter instance = new ProtoChatConverter();

    private ProtoChatConverter() {
    }

    /**
     * Every caller shares this one stateless converter.
     */
    public static ProtoChatConverter getInstance() {
        return instance;
    }

    /**
     * type 1: 每条消息一个 ChatBean
     */
    public LinkedList<ChatBean> parseMessages(ChatProtocol.MelrotorChatProtocol protocol) {
        // One bean per message, in protocol order; a protocol with no messages gives an empty
        // list, not null.
        LinkedList<ChatBean> list = new LinkedList<>();
        for (ChatProtocol.MelrotorMessage message : protocol.getMessagesList()) {
            list.add(toChatBean(protocol, message));
        }
        return list;
    }

    /**
     * type 4: iq 应答写进 chatBean, 随应答带来的消息作为列表返回 (没有则为 null)
     */
    public LinkedList<ChatBean> parseResponse(ChatProtocol.MelrotorChatProtocol protocol, ChatBean chatBean) {
        // Unlike the other parse methods, this one fills the caller's bean instead of creating
        // one, so the head fields and iqResponse end up on the caller's object.
        fillHead(protocol, chatBean);
        if (protocol.hasIqResponse()) {
            ChatProtocol.MelrotorIqResponse response = protocol.getIqResponse();
            ChatIQResponseBean bean = new ChatIQResponseBean();
            bean.id = response.getQid();
            bean.query = response.getQuery();
            bean.results = new HashMap<>();
            // Results are keyed by entry key in a HashMap, so when two entries share a key the
            // later one wins; for keys a, b, a the map holds the second a's value.
            for (ChatProtocol.MelrotorKVEntry entry : response.getResultsList()) {
                bean.results.put(entry.getKey(), entry.getValue());
            }
            chatBean.iqResponse = bean;
        }
        // Messages carried with the response become new beans via parseMessages. The bean passed
        // in is not in that list, and null means the response carried no messages.
        return protocol.getMessagesCount() > 0 ? parseMessages(protocol) : null;
    }

    /**
     * type 5: 每个 客户端id -> 服务端id 一个 ChatBean
     */
    public LinkedList<ChatBean> parseMessageSync(ChatProtocol.MelrotorChatProtocol protocol) {
        LinkedList<ChatBean> list = new LinkedList<>();
        // Each sync entry pairs a client-side message id with the server's id. Each entry becomes
        // its own bean with its own head fields, and an empty sync list gives an empty result.
        for (ChatProtocol.MelrotorMessageSync sync : protocol.getMessageSyncList()) {
            ChatBean chatBean = new ChatBean();
            fillHead(protocol, chatBean);
            chatBean.messageSync = new ChatMessageSyncBean();
            chatBean.messageSync.clientId = sync.getClientMid();
            chatBean.messageSync.serverId = sync.getServerMid();
            list.add(chatBean);
        }
        return list;
    }

    /**
     * type 6: 一个 ChatBean 带全部已读回执
     */
    public ChatBean parseReadReceipt(ChatProtocol.MelrotorChatProtocol protocol) {
        ChatBean chatBean = new ChatBean();
        fillHead(protocol, chatBean);
        // The list is created even when there are no receipts, so callers get an empty list rather
        // than null.
        chatBean.messageRead = new ArrayList<>();
        for (ChatProtocol.MelrotorMessageRead read : protocol.getMessageReadList()) {
            ChatMessageReadBean bean = new ChatMessageReadBean();
            bean.userId = read.getUserId();
            bean.messageId = read.getMessageId();
            bean.readTime = read.getReadTime();
            bean.sync = read.getSync();
            // The protocol's user source is stored as friendSource.
            bean.friendSource = read.getUserSource();
            chatBean.messageRead.add(bean);
        }
        return chatBean;
    }

    /**
     * type 7: 数据同步; 协议里没有同步内容时返回 null
     */
    public ChatBean parseDataSync(ChatProtocol.MelrotorChatProtocol protocol) {
        // Returns before creating a bean, so a protocol without a data sync yields null rather
        // than an empty bean.
        if (!protocol.hasDataSync()) return null;
        ChatProtocol.MelrotorDataSync sync = protocol.getDataSync();
        ChatBean chatBean = new ChatBean();
        fillHead(protocol, chatBean);
        chatBean.messageDataSync = new ChatDataSyncBean();
        chatBean.messageDataSync.type = sync.getType();
        // Profile and group sync are both optional. Each stays null on the bean when its part is
        // absent, and both can be present together.
        if (sync.hasProfile()) {
            ChatDataSyncProfile profile = new ChatDataSyncProfile();
            profile.uid = sync.getProfile().getUid();
            profile.role = sync.getProfile().getRole();
            profile.friendSource = sync.getProfile().getFriendSource();
            profile.extraJson = sync.getProfile().getExtraJson();
            chatBean.messageDataSync.syncProfile = profile;
        }
        if (sync.hasGroupSync()) {
            ChatGroupSyncBean groupSync = new ChatGroupSyncBean();
            groupSync.gid = sync.getGroupSync().getGid();
            groupSync.encGid = sync.getGroupSync().getEncGid();
            chatBean.messageDataSync.groupSync = groupSync;
        }
        return chatBean;
    }

    private void fillHead(ChatProtocol.MelrotorChatProtocol protocol, ChatBean chatBean) {
        // Shared by every parse path, so each bean records which protocol type, version and domain
        // it came from.
        chatBean.msgType = protocol.getType();
        chatBean.version = protocol.getVersion();
        chatBean.domain = protocol.getDomain();
    }

    private ChatBean toChatBean(ChatProtocol.MelrotorChatProtocol protocol, ChatProtocol.MelrotorMessage m) {
        ChatBean chatBean = new ChatBean();
        fillHead(protocol, chatBean);
        ChatMessageBean message = new ChatMessageBean();
        // Protobuf getters return a default user when the field is unset, so convertUser always
        // gets an object and fromUser and toUser are never null here.
        message.fromUser = convertUser(m.getFrom());
        message.toUser = convertUser(m.getTo());
        message.bizId = m.getBizId();
        message.bizType = m.getBizType();
        // message.type is the message's own type, separate from the protocol type that fillHead
        // puts in chatBean.msgType.
        message.type = m.getType();
        message.id = m.getMid();
        message.clientTempMessageId = m.getCmid();
        message.time = m.getTime();
        // Body and encrypted body are each copied only when present. With no body, messageBody
        // stays null, which ChatMessageAdapter renders as centred text.
        if (m.hasBody()) {
            message.messageBody = convert(m.getBody());
        }
        if (!m.getEncryptedBody().isEmpty()) {
            // The ByteString is copied into a new byte array.
            message.encryptedBody = m.getEncryptedBody().toByteArray();
        }
        // Push text, task id, offline flag, status and unread count are copied unchanged, taking
        // protobuf defaults when unset.
        message.pushText = m.getPushText();
        message.taskId = m.getTaskId();
        message.isOffline = m.getOffline();
        message.status = m.getStatus();
        message.unCount = m.getUncount();
        chatBean.message = message;
        // Id, client temp id, time and status are set on both the message and the bean, so code
        // reading either level sees the same values.
        chatBean.msgId = m.getMid();
        chatBean.clientTempMessageId = m.getCmid();
        // Taken from the converted users, so an unset sender or receiver gives id 0.
        chatBean.fromUserId = message.fromUser.id;
        chatBean.toUserId = message.toUser.id;
        chatBean.time = m.getTime();
        chatBean.status = m.getStatus();
        return chatBean;
    }

    private ChatUserBean convertUser(ChatProtocol.MelrotorUser user) {
        ChatUserBean bean = new ChatUserBean();
        bean.id = user.getUid();
        bean.name = user.getName();
        bean.avatar = user.getAvatar();
        bean.company = user.getCompany();
        bean.headDefaultImageIndex = user.getHeadImg();
        // friendSource is copied here but not in convertUserInfo, which builds the smaller
        // ChatUserInfoModel used inside job, resume and share cards.
        bean.friendSource = user.getSource();
        return bean;
    }

    private ChatUserInfoModel convertUserInfo(ChatProtocol.MelrotorUser user) {
        ChatUserInfoModel bean = new ChatUserInfoModel();
        bean.id = user.getUid();
        bean.name = user.getName();
        bean.avatar = user.getAvatar();
        bean.company = user.getCompany();
        bean.headDefaultImageIndex = user.getHeadImg();
        return bean;
    }

    /**
     * Public so a body can be converted on its own. Fields guarded by presence checks stay null
     * when absent, while type, templateId, title and text always take the body's values.
     */
    public ChatMessageBodyBean convert(ChatProtocol.MelrotorMessageBody body) {
        ChatMessageBodyBean bean = new ChatMessageBodyBean();
        bean.type = body.getType();
        bean.templateId = body.getTemplateId();
        bean.title = body.getHeadTitle();
        bean.text = body.getText();
        if (body.hasAtInfo()) {
            bean.atBean = new ChatAtBean();
            // The at-list is copied into an ArrayList that the bean owns, instead of pointing at
            // the message's own list.
            bean.atBean.uids = new ArrayList<>(body.getAtInfo().getUidsList());
        }
        if (body.hasSound()) bean.sound = convertSound(body.getSound());
        if (body.hasImage()) bean.image = convertImage(body.getImage());
        if (body.hasAction()) {
            bean.action = new ChatActionBean();
            // The action id becomes action.type. ChatItemHelper sends a recall as action id 75,
            // with the message id in extend.
            bean.action.type = body.getAction().getAid();
            bean.action.extend = body.getAction().getExtend();
        }
        // All articles go into articleList, and the first is also kept as article; with three
        // articles, article is the one at index 0. With none, both stay null.
        if (body.getArticlesCount() > 0) {
            bean.articleList = new ArrayList<>();
            for (ChatProtocol.MelrotorArticle article : body.getArticlesList()) {
                bean.articleList.add(convertArticle(article));
            }
            bean.article = bean.articleList.get(0);
        }
        if (body.hasNotify()) {
            bean.notify = new ChatNotifyBean();
            bean.notify.text = body.getNotify().getText();
            bean.notify.url = body.getNotify().getUrl();
        }
        if (body.hasDialog()) bean.dialog = convertDialog(body.getDialog());
        if (body.hasJobDesc()) bean.job = convertJob(body.getJobDesc());
        if (body.hasResume()) bean.resume = convertResume(body.getResume());
        if (body.hasRedEnvelope()) {
            ChatProtocol.MelrotorRedEnvelope red = body.getRedEnvelope();
            bean.redEnvelope = new ChatRedEnvelopeBean();
            bean.redEnvelope.id = red.getRedId();
            bean.redEnvelope.text = red.getRedText();
            bean.redEnvelope.title = red.getRedTitle();
            bean.redEnvelope.url = red.getClickUrl();
        }
        if (body.hasHyperLink()) {
            bean.hyperLinkBean = new ChatHyperLinkBean();
            bean.hyperLinkBean.text = body.getHyperLink().getText();
            // The hyperlink type is stored in templateId.
            bean.hyperLinkBean.templateId = body.getHyperLink().getHyperLinkType();
            bean.hyperLinkBean.url = body.getHyperLink().getUrl();
        }
        if (body.hasVideo()) {
            bean.videoBean = new ChatVideoBean();
            // Video type, status and duration are copied as plain numbers, with no interpretation
            // here.
            bean.videoBean.type = body.getVideo().getType();
            bean.videoBean.status = body.getVideo().getStatus();
            bean.videoBean.duration = body.getVideo().getDuration();
        }
        if (body.hasInterview()) {
            ChatProtocol.MelrotorInterview interview = body.getInterview();
            bean.interviewBean = new ChatInterviewBean();
            bean.interviewBean.condition = interview.getCondition();
            bean.interviewBean.text = interview.getText();
            bean.interviewBean.url = interview.getUrl();
            bean.interviewBean.extend = interview.getExtend();
        }
        if (body.hasJobShare()) bean.jobShareBean = convertJobShare(body.getJobShare());
        if (body.hasResumeShare()) bean.resumeShareBean = convertResumeShare(body.getResumeShare());
        if (body.hasSticker()) {
            ChatProtocol.MelrotorSticker sticker = body.getSticker();
            bean.gifImageBean = new ChatGifImageBean();
            // A sticker without an image keeps a null image but still carries its pack id and
            // sticker id.
            bean.gifImageBean.image = sticker.hasImage() ? convertImage(sticker.getImage()) : null;
            bean.gifImageBean.packageId = sticker.getPackId();
            bean.gifImageBean.emotionId = sticker.getSid();
        }
        if (body.hasChatShare()) bean.chatShareBean = convertChatShare(body.getChatShare());
        return bean;
    }

    private ChatSoundBean convertSound(ChatProtocol.MelrotorSound sound) {
        ChatSoundBean bean = new ChatSoundBean();
        bean.soundId = sound.getSid();
        bean.url = sound.getUrl();
        bean.duration = sound.getDuration();
        return bean;
    }

    private ChatImageBean convertImage(ChatProtocol.MelrotorImage image) {
        ChatImageBean bean = new ChatImageBean();
        bean.id = image.getIid();
        // Tiny and origin versions are each optional and stay null when missing;
        // ChatMessageAdapter checks tinyImage before it shows a thumbnail.
        bean.tinyImage = image.hasTinyImage() ? convertImageInfo(image.getTinyImage()) : null;
        bean.originImage = image.hasOriginImage() ? convertImageInfo(image.getOriginImage()) : null;
        return bean;
    }

    private ChatImageInfoBean convertImageInfo(ChatProtocol.MelrotorImageInfo info) {
        ChatImageInfoBean bean = new ChatImageInfoBean();
        bean.url = info.getUrl();
        bean.width = info.getWidth();
        bean.height = info.getHeight();
        return bean;
    }

    private ChatArticleBean convertArticle(ChatProtocol.MelrotorArticle article) {
        ChatArticleBean bean = new ChatArticleBean();
        bean.title = article.getTitle();
        bean.description = article.getDescription();
        bean.photoUrl = article.getPicUrl();
        bean.url = article.getUrl();
        bean.templateId = article.getTemplateId();
        // The bottom text is stored as buttonText, and picUrl as photoUrl.
        bean.buttonText = article.getBottomText();
        bean.statisticParameters = article.getStatisticParameters();
        bean.highLightList = convertSlices(article.getHighlightPartsList());
        // Highlight and dim ranges both become lists of HighLight objects, which are empty when
        // the article has none.
        bean.dimParts = convertSlices(article.getDimPartsList());
        bean.subTitle = article.getSubTitle();
        return bean;
    }

    private List<HighLight> convertSlices(List<ChatProtocol.MelrotorSlice> slices) {
        List<HighLight> list = new ArrayList<>();
        for (ChatProtocol.MelrotorSlice slice : slices) {
            // Each slice keeps its start and end index unchanged; a slice from 2 to 5 becomes new
            // HighLight(2, 5).
            list.add(new HighLight(slice.getStartIndex(), slice.getEndIndex()));
        }
        return list;
    }

    private ChatDialogBean convertDialog(ChatProtocol.MelrotorDialog dialog) {
        ChatDialogBean bean = new ChatDialogBean();
        bean.title = dialog.getTitle();
        bean.text = dialog.getText();
        // The buttons list is always created, so a dialog without buttons has an empty list, not
        // null.
        bean.buttons = new ArrayList<>();
        for (ChatProtocol.MelrotorButton button : dialog.getButtonsList()) {
            ChatDialogButtonBean buttonBean = new ChatDialogButtonBean();
            buttonBean.text = button.getText();
            buttonBean.url = button.getUrl();
            buttonBean.templateId = button.getTemplateId();
            bean.buttons.add(buttonBean);
        }
        // Operated, clickMore, type, background, timeout and statistic parameters are copied
        // straight across.
        bean.operated = dialog.getOperated();
        bean.clickMore = dialog.getClickMore();
        bean.type = dialog.getType();
        // The dialog's own url is stored as dialogTargetUrl.
        bean.dialogTargetUrl = dialog.getUrl();
        bean.backgroundUrl = dialog.getBackgroundUrl();
        bean.timeout = dialog.getTimeout();
        bean.statisticParameters = dialog.getStatisticParameters();
        return bean;
    }

    private ChatJobBean convertJob(ChatProtocol.MelrotorJobDesc job) {
        ChatJobBean bean = new ChatJobBean();
        bean.jobId = job.getJobId();
        bean.title = job.getTitle();
        bean.company = job.getCompany();
        bean.salary = job.getSalary();
        bean.url = job.getUrl();
        // Two fields are renamed on the way: positionCategory becomes positionClassName, and
        // bossTitle becomes bossPositionName.
        bean.positionClassName = job.getPositionCategory();
        bean.experience = job.getExperience();
        bean.education = job.getEducation();
        bean.city = job.getCity();
        bean.bossPositionName = job.getBossTitle();
        bean.lid = job.getLid();
        // The boss is optional and stays null when absent.
        bean.bossInfo = job.hasBoss() ? convertUserInfo(job.getBoss()) : null;
        bean.bottomText = job.getBottomText();
        bean.jobLabel = job.getJobLabel();
        return bean;
    }

    private ChatResumeBean convertResume(ChatProtocol.MelrotorResume resume) {
        ChatResumeBean bean = new ChatResumeBean();
        // The resume's expect id is stored as resumeId.
        bean.resumeId = resume.getExpectId();
        if (resume.hasUser()) {
            // Gender is written onto userInfo, so it is kept only when a user is present; without
            // one, userInfo stays null and gender is dropped.
            bean.userInfo = convertUserInfo(resume.getUser());
            bean.userInfo.sex = resume.getGender();
        }
        bean.description = resume.getDescription();
        bean.city = resume.getCity();
        bean.positionName = resume.getPosition();
        // Only the first keyword is kept; keywords a, b give advantage a, and no keywords give
        // null.
        bean.advantage = resume.getKeywordsCount() > 0 ? resume.getKeywords(0) : null;
        bean.lid = resume.getLid();
        bean.expSalary = resume.getSalary();
        bean.workAge = resume.getWorkYear();
        bean.firstText = resume.getContent1();
        bean.secondText = resume.getContent2();
        bean.age = resume.getAge();
        // Labels are copied into a new ArrayList, so the bean's list is separate from the
        // message's.
        bean.labels = new ArrayList<>(resume.getLabelsList());
        bean.experiences = new ArrayList<>();
        // Each experience is copied field by field, so the list is empty but non-null when there
        // are none.
        for (ChatProtocol.UserExperience e : resume.getExperiencesList()) {
            ChatUserExperience experience = new ChatUserExperience();
            experience.startDate = e.getStartDate();
            experience.endDate = e.getEndDate();
            experience.organization = e.getOrganization();
            experience.occupation = e.getOccupation();
            experience.type = e.getType();
            bean.experiences.add(experience);
        }
        bean.positionCategory = resume.getPositionCategory();
        bean.jobSalary = resume.getJobSalary();
        bean.bottomText = resume.getBottomText();
        bean.applyStatus = resume.getApplyStatus();
        bean.jobId = resume.getJobId();
        return bean;
    }

    private ChatJobShareBean convertJobShare(ChatProtocol.MelrotorJobShare share) {
        ChatJobShareBean bean = new ChatJobShareBean();
        // The sharer is optional in both share converters and stays null when absent.
        bean.user = share.hasUser() ? convertUserInfo(share.getUser()) : null;
        bean.jobId = share.getJobId();
        bean.position = share.getPosition();
        bean.salary = share.getSalary();
        bean.location = share.getLocation();
        bean.company = share.getCompany();
        bean.stage = share.getStage();
        bean.experience = share.getExperience();
        bean.education = share.getEducation();
        bean.url = share.getUrl();
        bean.lid = share.getLid();
        return bean;
    }

    private ChatResumeShareBean convertResumeShare(ChatProtocol.MelrotorResumeShare share) {
        ChatResumeShareBean bean = new ChatResumeShareBean();
        bean.user = share.hasUser() ? convertUserInfo(share.getUser()) : null;
        bean.expectId = share.getExpectId();
        // The blurred flag is stored as isBlurred.
        bean.isBlurred = share.getBlurred();
        bean.position = share.getPosition();
        bean.salary = share.getSalary();
        bean.location = share.getLocation();
        bean.applyStatus = share.getApplyStatus();
        bean.experience = share.getExperience();
        bean.education = share.getEducation();
        bean.url = share.getUrl();
        bean.lid = share.getLid();
        return bean;
    }

    private ChatShareBean convertChatShare(ChatProtocol.MelrotorChatShare share) {
        ChatShareBean bean = new ChatShareBean();
        bean.shareId = share.getShareId();
        bean.title = share.getTitle();
        // Records are copied into a new ArrayList.
        bean.records = new ArrayList<>(share.getRecordsList());
        bean.bottomText = share.getBottomText();
        bean.url = share.getUrl();
        // Unlike the job and resume shares, from, to and user are converted without a presence
        // check, so each is always a non-null bean, built from default values when unset.
        bean.from = convertUser(share.getFrom());
        bean.to = convertUser(share.getTo());
        bean.user = convertUserInfo(share.getUser());
        return bean;
    }
}
