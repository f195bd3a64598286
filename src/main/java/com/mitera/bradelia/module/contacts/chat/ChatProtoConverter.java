/*
 * Turns one outgoing ChatBean into a MelrotorChatProtocol protobuf message. The bean's msgType
 * picks which nested part to fill, and for chat messages the body type picks which content
 * converter runs. Control passes from convertChatBean through buildChatProtocol to convertMessage,
 * convertPresence, convertIq or convertMessageRead, and from a message body into one converter per
 * content kind. Each converter returns null for a null bean so its caller can leave the field
 * unset. Many optional strings are copied only when LText.empty reports them non-empty; otherwise
 * the protobuf field keeps its default. Both user converters rewrite an id of 1000 to 899 inside
 * the source object itself, so converting a bean also changes it.
 */
package com.mitera.bradelia.module.contacts.chat;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatShareBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatArticleBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatClientInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatGifImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatHyperLinkBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageInfoBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatInterviewBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatRedEnvelopeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserExperience;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatVideoBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.Map;

/**
 * Converts the app's chat beans into MelrotorChatProtocol protobuf messages for sending. The class
 * keeps no state between calls, so one shared instance serves every caller.
 */
public class ChatProtoConverter {

    /**
     * Created once when the class loads; getInstance hands this same object to every caller.
     */
    private static ChatProtoConverter instance = new ChatProtoConverter();

    /**
     * Private, so the shared instance is the only one.
     */
    private ChatProtoConverter() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static synchronized ChatProtoConverter getInstance() {
        return instance;
    }

    /**
     * Public entry point. A null bean yields null rather than an empty protocol, so callers must
     * check the result before sending it.
     */
    public ChatProtocol.MelrotorChatProtocol convertChatBean(ChatBean chatBean) {
        if (chatBean == null) return null;
        return buildChatProtocol(chatBean);
    }

    /**
     * type always mirrors msgType and version is always the fixed string "1.3"; then at most one
     * branch fills the matching payload. For example, msgType 2 with a non-null presence sets only
     * the presence field besides the header. A msgType such as 5 matches no case, so the result
     * carries just type and version.
     */
    private ChatProtocol.MelrotorChatProtocol buildChatProtocol(ChatBean chatBean) {
        if (chatBean == null) return null;
        ChatProtocol.MelrotorChatProtocol.Builder builder = ChatProtocol.MelrotorChatProtocol.newBuilder();
        builder.setType(chatBean.msgType);
        builder.setVersion("1.3");
        switch (chatBean.msgType) {
            // Type 1 carries one chat message. A null message bean leaves the message list empty
            // instead of failing.
            case 1: {
                ChatProtocol.MelrotorMessage message = convertMessage(chatBean.message);
                if (message != null) {
                    builder.addMessages(message);
                }
            }
            break;
            // Type 2 carries the presence report; a null presence bean leaves it unset.
            case 2: {
                ChatProtocol.MelrotorPresence presence = convertPresence(chatBean.presence);
                if (presence != null) {
                    builder.setPresence(presence);
                }
            }
            break;
            // Type 3 carries a query with its parameters; a null iq bean leaves it unset.
            case 3: {
                ChatProtocol.MelrotorIq iq = convertIq(chatBean.iq);
                if (iq != null) {
                    builder.setIq(iq);
                }
            }
            break;
            // Type 6 carries read receipts. Each non-null entry becomes one MessageRead in list
            // order, null entries are skipped, and a null list adds nothing.
            case 6: {
                if (chatBean.messageRead != null) {
                    for (ChatMessageReadBean readBean : chatBean.messageRead) {
                        ChatProtocol.MelrotorMessageRead read = convertMessageRead(readBean);
                        if (read == null) continue;
                        builder.addMessageRead(read);
                    }
                }
            }
            break;
        }
        return builder.build();
    }

    /**
     * Copies the envelope of one chat message. Sender, receiver and body are attached only when
     * present, while the numeric fields are copied as they are, including zeros.
     */
    private ChatProtocol.MelrotorMessage convertMessage(ChatMessageBean chatMessageBean) {
        if (chatMessageBean == null) return null;
        ChatProtocol.MelrotorMessage.Builder builder = ChatProtocol.MelrotorMessage.newBuilder();
        // convertUserBean may rewrite the sender's or receiver's id in the bean, so the message
        // bean is changed by this call.
        ChatProtocol.MelrotorUser from = convertUserBean(chatMessageBean.fromUser);
        if (from != null) {
            builder.setFrom(from);
        }
        ChatProtocol.MelrotorUser to = convertUserBean(chatMessageBean.toUser);
        if (to != null) {
            builder.setTo(to);
        }
        // bizId must be non-empty to be sent; an empty string leaves the field at its default.
        if (!LText.empty(chatMessageBean.bizId)) {
            builder.setBizId(chatMessageBean.bizId);
        }

        builder.setBizType(chatMessageBean.bizType);
        builder.setType(chatMessageBean.type);
        // clientTempMessageId fills mid here and is sent again as cmid below, so both fields carry
        // the same value.
        builder.setMid(chatMessageBean.clientTempMessageId);
        builder.setTime(chatMessageBean.time);
        ChatProtocol.MelrotorMessageBody body = convertMessageBody(chatMessageBean.messageBody);
        if (body != null) {
            builder.setBody(body);
        }
        // pushText is tested only for null, so an empty string is still sent, unlike bizId above,
        // which must be non-empty.
        if (chatMessageBean.pushText != null) {
            builder.setPushText(chatMessageBean.pushText);
        }
        builder.setTaskId(chatMessageBean.taskId);
        builder.setOffline(chatMessageBean.isOffline);
        builder.setCmid(chatMessageBean.clientTempMessageId);
        builder.setStatus(chatMessageBean.status);
        builder.setUncount(chatMessageBean.unCount);
        return builder.build();
    }

    /**
     * Builds a user reference from a chat user: uid, an optional name and the friend source.
     */
    private ChatProtocol.MelrotorUser convertUserBean(ChatUserBean chatUserBean) {
        if (chatUserBean == null) return null;
        ChatProtocol.MelrotorUser.Builder builder = ChatProtocol.MelrotorUser.newBuilder();
        // An id of 1000 is sent as 899. The bean's own id is overwritten as well, so afterwards
        // the caller's ChatUserBean also holds 899.
        if (chatUserBean.id == 1000) chatUserBean.id = 899;
        builder.setUid(chatUserBean.id);
        if (!LText.empty(chatUserBean.name)) {
            builder.setName(chatUserBean.name);
        }
        builder.setSource(chatUserBean.friendSource);
        return builder.build();
    }

    /**
     * Builds the same user message as convertUserBean, but from a profile model, adding avatar,
     * company and the default head-image index. Name, avatar and company are skipped when empty.
     */
    private ChatProtocol.MelrotorUser convertUserInfo(ChatUserInfoModel userInfo) {
        if (userInfo == null) return null;
        ChatProtocol.MelrotorUser.Builder builder = ChatProtocol.MelrotorUser.newBuilder();
        // The same 1000-to-899 rewrite, again written back into the passed model.
        if (userInfo.id == 1000) userInfo.id = 899;
        builder.setUid(userInfo.id);
        if (!LText.empty(userInfo.name)) {
            builder.setName(userInfo.name);
        }
        if (!LText.empty(userInfo.avatar)) {
            builder.setAvatar(userInfo.avatar);
        }
        if (!LText.empty(userInfo.company)) {
            builder.setCompany(userInfo.company);
        }
        builder.setHeadImg(userInfo.headDefaultImageIndex);
        return builder.build();
    }

    /**
     * type, templateId and headTitle are set first in every case; then the switch on type attaches
     * at most one kind of content. Codes with no case, such as 11 or 21, leave only that header.
     * For example, type 3 with a null image yields a body holding only type, templateId and, if
     * title is non-empty, headTitle.
     */
    private ChatProtocol.MelrotorMessageBody convertMessageBody(ChatMessageBodyBean bodyBean) {
        if (bodyBean == null) return null;
        ChatProtocol.MelrotorMessageBody.Builder builder = ChatProtocol.MelrotorMessageBody.newBuilder();
        builder.setType(bodyBean.type);
        builder.setTemplateId(bodyBean.templateId);
        if (!LText.empty(bodyBean.title)) {
            builder.setHeadTitle(bodyBean.title);
        }
        switch (bodyBean.type) {
            // The at-mention info is attached only together with non-empty text, with flag 0 and
            // every uid copied. Empty text therefore drops the mentions too.
            case 1: {
                if (!LText.empty(bodyBean.text)) {
                    builder.setText(bodyBean.text);

                    if (bodyBean.atBean != null && !LList.isEmpty(bodyBean.atBean.uids)) {
                        builder.setAtInfo(ChatProtocol.AtInfo.newBuilder()
                                .addAllUids(bodyBean.atBean.uids).setFlag(0));
                    }
                }
            }
            break;
            // A voice message may also carry text. The sound and the text are each added on their
            // own, so either can be missing.
            case 2: {
                ChatProtocol.MelrotorSound sound = convertSound(bodyBean.sound);
                if (sound != null) {
                    builder.setSound(sound);
                }
                if (!LText.empty(bodyBean.text)) {
                    builder.setText(bodyBean.text);
                }
            }
            break;
            case 3:
                ChatProtocol.MelrotorImage image = convertImage(bodyBean.image);
                if (image != null) {
                    builder.setImage(image);
                }
                break;
            case 4:
                ChatProtocol.MelrotorAction action = convertAction(bodyBean.action);
                if (action != null) {
                    builder.setAction(action);
                }
                break;
            // A single article still goes through the repeated articles field, so the list holds
            // exactly one entry.
            case 5:
                ChatProtocol.MelrotorArticle mArticle = convertArticle(bodyBean.article);
                if (mArticle != null) {
                    builder.addArticles(mArticle);
                }
                break;
            case 6:
                ChatProtocol.MelrotorNotify notify = convertNotify(bodyBean.notify);
                if (notify != null) {
                    builder.setNotify(notify);
                }
                break;
            // A dialog's buttons list must not be null, because convertDialog loops over it
            // without a check.
            case 7:
                ChatProtocol.MelrotorDialog dialog = convertDialog(bodyBean.dialog);
                if (dialog != null) {
                    builder.setDialog(dialog);
                }
                break;
            // The job card is attached only when convertJobDesc gets a non-null job bean.
            case 8:
                ChatProtocol.MelrotorJobDesc jobDesc = convertJobDesc(bodyBean.job);
                if (jobDesc != null) {
                    builder.setJobDesc(jobDesc);
                }
                break;
            case 9:
                ChatProtocol.MelrotorResume resume = convertResume(bodyBean.resume);
                if (resume != null) {
                    builder.setResume(resume);
                }
                break;
            case 10:
                ChatProtocol.MelrotorRedEnvelope redEnvelope = convertRedEnvelope(bodyBean.redEnvelope);
                if (redEnvelope != null) {
                    builder.setRedEnvelope(redEnvelope);
                }
                break;
            case 12: {
                ChatProtocol.MelrotorHyperLink hyperLink = convertHyperLink(bodyBean.hyperLinkBean);
                if (hyperLink != null) {
                    builder.setHyperLink(hyperLink);
                }
            }
            break;
            case 13: {
                ChatProtocol.MelrotorVideo video = convertVideo(bodyBean.videoBean);
                if (video != null) {
                    builder.setVideo(video);
                }
            }
            break;
            case 14: {
                ChatProtocol.MelrotorInterview interview = convertInterview(bodyBean.interviewBean);
                if (interview != null) {
                    builder.setInterview(interview);
                }
            }
            break;
            // The whole articleList is sent in order. Null items are skipped, and a null list
            // sends no articles.
            case 15: {
                if (bodyBean.articleList != null) {
                    for (ChatArticleBean article : bodyBean.articleList) {
                        ChatProtocol.MelrotorArticle mArticle1 = convertArticle(article);
                        if (mArticle1 != null) {
                            builder.addArticles(mArticle1);
                        }
                    }
                }
            }
            break;
            // Handled exactly like type 15.
            case 16: {
                if (bodyBean.articleList != null) {
                    for (ChatArticleBean article : bodyBean.articleList) {
                        ChatProtocol.MelrotorArticle mArticle1 = convertArticle(article);
                        if (mArticle1 != null) {
                            builder.addArticles(mArticle1);
                        }
                    }
                }
            }
            break;
            // Only the text is sent, with no mention info and no attachments.
            case 17:
                if (!LText.empty(bodyBean.text)) {
                    builder.setText(bodyBean.text);
                }
                break;
            // An absent share bean leaves the jobShare field unset.
            case 18:
                if (bodyBean.jobShareBean != null) {
                    ChatProtocol.MelrotorJobShare jobShare = convertJobShare(bodyBean.jobShareBean);
                    if (jobShare != null) {
                        builder.setJobShare(jobShare);
                    }
                }
                break;
            case 19:
                if (bodyBean.resumeShareBean != null) {
                    ChatProtocol.MelrotorResumeShare resumeShare = convertResumeShare(bodyBean.resumeShareBean);
                    if (resumeShare != null) {
                        builder.setResumeShare(resumeShare);
                    }
                }
                break;
            case 20:
                if (bodyBean.gifImageBean != null) {
                    ChatProtocol.MelrotorSticker chatSticker = convertSticker(bodyBean.gifImageBean);
                    if (chatSticker != null) {
                        builder.setSticker(chatSticker);
                    }
                }
                break;
            case 22:
                if (bodyBean.chatShareBean != null) {
                    ChatProtocol.MelrotorChatShare chatShare = convertChatShare(bodyBean.chatShareBean);
                    if (chatShare != null) {
                        builder.setChatShare(chatShare);
                    }
                }
                break;
        }
        return builder.build();
    }

    /**
     * Unlike most converters here, this one sets every field without an empty check. Protobuf
     * setters do not accept null, and records.size() needs a list, so title, bottomText, url,
     * records and the three users must all be present.
     */
    private ChatProtocol.MelrotorChatShare convertChatShare(ChatShareBean bean) {
        if (bean == null) return null;
        ChatProtocol.MelrotorChatShare.Builder builder = ChatProtocol.MelrotorChatShare.newBuilder();
        builder.setShareId(bean.shareId);
        builder.setTitle(bean.title);
        // Records are copied by index, in list order.
        int recordSize = bean.records.size();
        for (int i = 0; i < recordSize; i++) {
            builder.addRecords(bean.records.get(i));
        }
        builder.setBottomText(bean.bottomText);
        builder.setUrl(bean.url);
        // convertUserBean and convertUserInfo return null for a null input, which these setters
        // would not accept, so from, to and user are all required. Their ids may also be rewritten
        // in place.
        builder.setFrom(convertUserBean(bean.from));
        builder.setTo(convertUserBean(bean.to));
        builder.setUser(convertUserInfo(bean.user));
        return builder.build();
    }

    /**
     * The image must be present: convertImage returns null for a null image, and setImage does not
     * accept null. The package id and the emotion id are copied as they are.
     */
    private ChatProtocol.MelrotorSticker convertSticker(ChatGifImageBean gifImageBean) {
        if (gifImageBean == null) return null;
        ChatProtocol.MelrotorSticker.Builder builder = ChatProtocol.MelrotorSticker.newBuilder();
        builder.setImage(convertImage(gifImageBean.image));
        builder.setPackId(gifImageBean.packageId);
        builder.setSid(gifImageBean.emotionId);
        return builder.build();
    }

    /**
     * Copies every field without checks. user must be present because convertUserInfo returns null
     * for null, and every object-typed field must be non-null for its protobuf setter.
     */
    private ChatProtocol.MelrotorResumeShare convertResumeShare(ChatResumeShareBean resumeShareBean) {
        if (resumeShareBean == null) return null;
        ChatProtocol.MelrotorResumeShare.Builder builder = ChatProtocol.MelrotorResumeShare.newBuilder();
        builder.setUser(convertUserInfo(resumeShareBean.user));
        builder.setExpectId(resumeShareBean.expectId);
        builder.setBlurred(resumeShareBean.isBlurred);
        builder.setExpectId(resumeShareBean.expectId);
        builder.setPosition(resumeShareBean.position);
        builder.setSalary(resumeShareBean.salary);
        builder.setLocation(resumeShareBean.location);
        builder.setApplyStatus(resumeShareBean.applyStatus);
        builder.setExperience(resumeShareBean.experience);
        builder.setEducation(resumeShareBean.education);
        builder.setUrl(resumeShareBean.url);
        builder.setLid(resumeShareBean.lid);
        return builder.build();
    }

    /**
     * Copies every field without empty checks, so user and the object-typed fields must be
     * non-null. The user's id may be rewritten in place by convertUserInfo.
     */
    private ChatProtocol.MelrotorJobShare convertJobShare(ChatJobShareBean jobShareBean) {
        if (jobShareBean == null) return null;
        ChatProtocol.MelrotorJobShare.Builder builder = ChatProtocol.MelrotorJobShare.newBuilder();
        builder.setUser(convertUserInfo(jobShareBean.user));
        builder.setJobId(jobShareBean.jobId);
        builder.setPosition(jobShareBean.position);
        builder.setSalary(jobShareBean.salary);
        builder.setLocation(jobShareBean.location);
        builder.setCompany(jobShareBean.company);
        builder.setStage(jobShareBean.stage);
        builder.setExperience(jobShareBean.experience);
        builder.setEducation(jobShareBean.education);
        builder.setUrl(jobShareBean.url);
        builder.setLid(jobShareBean.lid);
        return builder.build();
    }

    /**
     * The sound id and the duration are always copied; the url only when it is non-empty.
     */
    private ChatProtocol.MelrotorSound convertSound(ChatSoundBean soundBean) {
        if (soundBean == null) return null;
        ChatProtocol.MelrotorSound.Builder builder = ChatProtocol.MelrotorSound.newBuilder();
        builder.setSid(soundBean.soundId);
        if (!LText.empty(soundBean.url)) {
            builder.setUrl(soundBean.url);
        }
        builder.setDuration(soundBean.duration);
        return builder.build();
    }

    /**
     * The tiny and origin variants are attached independently, so an image may carry either, both
     * or neither. The image id is always copied.
     */
    private ChatProtocol.MelrotorImage convertImage(ChatImageBean imageBean) {
        if (imageBean == null) return null;
        ChatProtocol.MelrotorImage.Builder builder = ChatProtocol.MelrotorImage.newBuilder();
        builder.setIid(imageBean.id);
        ChatProtocol.MelrotorImageInfo tinyImage = convertImageInfo(imageBean.tinyImage);
        if (tinyImage != null) {
            builder.setTinyImage(tinyImage);
        }
        ChatProtocol.MelrotorImageInfo originImage = convertImageInfo(imageBean.originImage);
        if (originImage != null) {
            builder.setOriginImage(originImage);
        }
        return builder.build();

    }

    /**
     * Width and height are copied even when zero; the url only when it is non-empty.
     */
    private ChatProtocol.MelrotorImageInfo convertImageInfo(ChatImageInfoBean imageInfoBean) {
        if (imageInfoBean == null) return null;
        ChatProtocol.MelrotorImageInfo.Builder builder = ChatProtocol.MelrotorImageInfo.newBuilder();
        if (!LText.empty(imageInfoBean.url)) {
            builder.setUrl(imageInfoBean.url);
        }
        builder.setWidth(imageInfoBean.width);
        builder.setHeight(imageInfoBean.height);
        return builder.build();
    }

    /**
     * The bean's type goes into aid. extend is optional and skipped when empty.
     */
    private ChatProtocol.MelrotorAction convertAction(ChatActionBean actionBean) {
        if (actionBean == null) return null;
        ChatProtocol.MelrotorAction.Builder builder = ChatProtocol.MelrotorAction.newBuilder();
        builder.setAid(actionBean.type);
        if (!LText.empty(actionBean.extend)) {
            builder.setExtend(actionBean.extend);
        }
        return builder.build();
    }

    /**
     * Every text field is optional and skipped when empty; templateId is always sent. photoUrl
     * becomes picUrl, and buttonText becomes bottomText.
     */
    private ChatProtocol.MelrotorArticle convertArticle(ChatArticleBean articleBean) {
        if (articleBean == null) return null;
        ChatProtocol.MelrotorArticle.Builder builder = ChatProtocol.MelrotorArticle.newBuilder();
        if (!LText.empty(articleBean.title)) {
            builder.setTitle(articleBean.title);
        }
        if (!LText.empty(articleBean.description)) {
            builder.setDescription(articleBean.description);
        }
        if (!LText.empty(articleBean.photoUrl)) {
            builder.setPicUrl(articleBean.photoUrl);
        }
        if (!LText.empty(articleBean.url)) {
            builder.setUrl(articleBean.url);
        }
        builder.setTemplateId(articleBean.templateId);
        if (!LText.empty(articleBean.buttonText)) {
            builder.setBottomText(articleBean.buttonText);
        }
        if (!LText.empty(articleBean.statisticParameters)) {
            builder.setStatisticParameters(articleBean.statisticParameters);
        }
        // Highlight and dim ranges are copied in list order, and a null list adds none. Entries
        // must be non-null, because convertSlice returns null for null and the repeated-field
        // adder does not accept null.
        if (articleBean.highLightList != null) {
            for (HighLight highLight : articleBean.highLightList) {
                builder.addHighlightParts(convertSlice(highLight));
            }
        }
        if (articleBean.dimParts != null) {
            for (HighLight highLight : articleBean.dimParts) {
                builder.addDimParts(convertSlice(highLight));
            }
        }
        if (!LText.empty(articleBean.subTitle)) {
            builder.setSubTitle(articleBean.subTitle);
        }
        return builder.build();
    }

    /**
     * Copies a range's start and end unchanged and does not check their order. For example, start
     * 2 and end 5 arrive as startIndex 2 and endIndex 5.
     */
    private ChatProtocol.MelrotorSlice convertSlice(HighLight highLight) {
        if (highLight == null) return null;
        ChatProtocol.MelrotorSlice.Builder builder = ChatProtocol.MelrotorSlice.newBuilder();
        builder.setEndIndex(highLight.getEnd());
        builder.setStartIndex(highLight.getStart());
        return builder.build();
    }

    /**
     * Text and url are each optional. A notify with both empty still produces an empty message, so
     * the body's notify field is set.
     */
    private ChatProtocol.MelrotorNotify convertNotify(ChatNotifyBean notifyBean) {
        if (notifyBean == null) return null;
        ChatProtocol.MelrotorNotify.Builder builder = ChatProtocol.MelrotorNotify.newBuilder();
        if (!LText.empty(notifyBean.text)) {
            builder.setText(notifyBean.text);
        }
        if (!LText.empty(notifyBean.url)) {
            builder.setUrl(notifyBean.url);
        }
        return builder.build();

    }

    /**
     * buttons is looped over without a null check, so it must be a list, possibly an empty one,
     * and each button keeps its order. Title and text are optional, but the fields after the loop
     * are copied without empty checks.
     */
    private ChatProtocol.MelrotorDialog convertDialog(ChatDialogBean dialogBean) {
        if (dialogBean == null) return null;
        ChatProtocol.MelrotorDialog.Builder builder = ChatProtocol.MelrotorDialog.newBuilder();
        if (!LText.empty(dialogBean.title)) {
            builder.setTitle(dialogBean.title);
        }
        if (!LText.empty(dialogBean.text)) {
            builder.setText(dialogBean.text);
        }
        // Each button element must be non-null, because convertDialogButton would return null and
        // addButtons does not accept null.
        for (ChatDialogButtonBean bean : dialogBean.buttons) {
            builder.addButtons(convertDialogButton(bean));
        }
        builder.setOperated(dialogBean.operated);
        builder.setClickMore(dialogBean.clickMore);
        builder.setType(dialogBean.type);
        // The bean's dialogTargetUrl fills the protocol's url.
        builder.setUrl(dialogBean.dialogTargetUrl);
        builder.setBackgroundUrl(dialogBean.backgroundUrl);
        builder.setTimeout(dialogBean.timeout);
        builder.setStatisticParameters(dialogBean.statisticParameters);
        return builder.build();
    }

    /**
     * Text and url are optional; templateId is always copied.
     */
    private ChatProtocol.MelrotorButton convertDialogButton(ChatDialogButtonBean buttonBean) {
        if (buttonBean == null) return null;
        ChatProtocol.MelrotorButton.Builder builder = ChatProtocol.MelrotorButton.newBuilder();
        if (!LText.empty(buttonBean.text)) {
            builder.setText(buttonBean.text);
        }
        if (!LText.empty(buttonBean.url)) {
            builder.setUrl(buttonBean.url);
        }
        builder.setTemplateId(buttonBean.templateId);
        return builder.build();
    }

    /**
     * Every string is optional, but jobId is copied as it is. positionClassName becomes
     * positionCategory and bossPositionName becomes bossTitle.
     */
    private ChatProtocol.MelrotorJobDesc convertJobDesc(ChatJobBean jobBean) {
        if (jobBean == null) return null;
        ChatProtocol.MelrotorJobDesc.Builder builder = ChatProtocol.MelrotorJobDesc.newBuilder();
        if (!LText.empty(jobBean.title)) {
            builder.setTitle(jobBean.title);
        }
        if (!LText.empty(jobBean.company)) {
            builder.setCompany(jobBean.company);
        }
        if (!LText.empty(jobBean.salary)) {
            builder.setSalary(jobBean.salary);
        }
        if (!LText.empty(jobBean.url)) {
            builder.setUrl(jobBean.url);
        }
        builder.setJobId(jobBean.jobId);
        if (!LText.empty(jobBean.positionClassName)) {
            builder.setPositionCategory(jobBean.positionClassName);
        }
        if (!LText.empty(jobBean.experience)) {
            builder.setExperience(jobBean.experience);
        }
        if (!LText.empty(jobBean.education)) {
            builder.setEducation(jobBean.education);
        }
        if (!LText.empty(jobBean.city)) {
            builder.setCity(jobBean.city);
        }
        if (!LText.empty(jobBean.bossPositionName)) {
            builder.setBossTitle(jobBean.bossPositionName);
        }
        if (!LText.empty(jobBean.lid)) {
            builder.setLid(jobBean.lid);
        }
        // The boss is attached only when bossInfo is present, and convertUserInfo may rewrite its
        // id in place.
        ChatProtocol.MelrotorUser boss = convertUserInfo(jobBean.bossInfo);
        if (boss != null) {
            builder.setBoss(boss);
        }
        if (!LText.empty(jobBean.bottomText)) {
            builder.setBottomText(jobBean.bottomText);
        }
        if (!LText.empty(jobBean.jobLabel)) {
            builder.setJobLabel(jobBean.jobLabel);
        }
        return builder.build();
    }

    /**
     * resumeId is sent as expectId. The user, with its possible id rewrite, is attached only when
     * userInfo is present.
     */
    private ChatProtocol.MelrotorResume convertResume(ChatResumeBean resumeBean) {
        if (resumeBean == null) return null;
        ChatProtocol.MelrotorResume.Builder builder = ChatProtocol.MelrotorResume.newBuilder();
        ChatProtocol.MelrotorUser user = convertUserInfo(resumeBean.userInfo);
        if (user != null) {
            builder.setUser(user);
        }
        builder.setExpectId(resumeBean.resumeId);
        if (!LText.empty(resumeBean.description)) {
            builder.setDescription(resumeBean.description);
        }
        if (!LText.empty(resumeBean.city)) {
            builder.setCity(resumeBean.city);
        }
        if (!LText.empty(resumeBean.positionName)) {
            builder.setPosition(resumeBean.positionName);
        }
        // The single advantage string becomes one entry in the repeated keywords field.
        if (!LText.empty(resumeBean.advantage)) {
            builder.addKeywords(resumeBean.advantage);
        }
        if (!LText.empty(resumeBean.lid)) {
            builder.setLid(resumeBean.lid);
        }
        // Gender comes from userInfo.sex, so it is sent only when userInfo exists.
        if (resumeBean.userInfo != null) {
            builder.setGender(resumeBean.userInfo.sex);
        }
        if (!LText.empty(resumeBean.expSalary)) {
            builder.setSalary(resumeBean.expSalary);
        }
        if (!LText.empty(resumeBean.workAge)) {
            builder.setWorkYear(resumeBean.workAge);
        }
        if (!LText.empty(resumeBean.firstText)) {
            builder.setContent1(resumeBean.firstText);
        }
        if (!LText.empty(resumeBean.secondText)) {
            builder.setContent2(resumeBean.secondText);
        }
        if (!LText.empty(resumeBean.age)) {
            builder.setAge(resumeBean.age);
        }
        // Labels are appended in list order, and a null list adds nothing.
        if (resumeBean.labels != null) {
            for (String label : resumeBean.labels) {
                builder.addLabels(label);
            }
        }
        // Experience entries must be non-null, since convertExperience returns null for null and
        // the adder does not accept it.
        if (resumeBean.experiences != null) {
            for (ChatUserExperience experience : resumeBean.experiences) {
                builder.addExperiences(convertExperience(experience));
            }
        }
        if (!LText.empty(resumeBean.positionCategory)) {
            builder.setPositionCategory(resumeBean.positionCategory);
        }
        if (!LText.empty(resumeBean.jobSalary)) {
            builder.setJobSalary(resumeBean.jobSalary);
        }
        if (!LText.empty(resumeBean.bottomText)) {
            builder.setBottomText(resumeBean.bottomText);
        }
        if (!LText.empty(resumeBean.applyStatus)) {
            builder.setApplyStatus(resumeBean.applyStatus);
        }
        if (!LText.empty(resumeBean.jobId)) {
            builder.setJobId(resumeBean.jobId);
        }
        return builder.build();
    }

    /**
     * The id is always copied. text, title and url go to redText, redTitle and clickUrl, each only
     * when non-empty.
     */
    private ChatProtocol.MelrotorRedEnvelope convertRedEnvelope(ChatRedEnvelopeBean redEnvelopeBean) {
        if (redEnvelopeBean == null) return null;
        ChatProtocol.MelrotorRedEnvelope.Builder builder = ChatProtocol.MelrotorRedEnvelope.newBuilder();
        builder.setRedId(redEnvelopeBean.id);
        if (!LText.empty(redEnvelopeBean.text)) {
            builder.setRedText(redEnvelopeBean.text);
        }
        if (!LText.empty(redEnvelopeBean.title)) {
            builder.setRedTitle(redEnvelopeBean.title);
        }
        if (!LText.empty(redEnvelopeBean.url)) {
            builder.setClickUrl(redEnvelopeBean.url);
        }
        return builder.build();
    }

    /**
     * The client-time sub-message is always attached, even when both timers are zero, while
     * clientInfo is attached only when it is present.
     */
    private ChatProtocol.MelrotorPresence convertPresence(ChatPresenceBean presenceBean) {
        if (presenceBean == null) return null;
        ChatProtocol.MelrotorPresence.Builder builder = ChatProtocol.MelrotorPresence.newBuilder();
        builder.setType(presenceBean.type);
        // The cast narrows id to int, so a value outside the int range does not arrive unchanged.
        builder.setUid((int) presenceBean.id);
        ChatProtocol.MelrotorClientInfo clientInfo = convertClientInfo(presenceBean.clientInfo);
        if (clientInfo != null) {
            builder.setClientInfo(clientInfo);
        }
        ChatProtocol.MelrotorClientTime.Builder clientTime = ChatProtocol.MelrotorClientTime.newBuilder();
        clientTime.setStartTime(presenceBean.startTimer);
        clientTime.setResumeTime(presenceBean.resumeTimer);
        builder.setClientTime(clientTime);
        // Both last-seen message ids are copied as they are, including zero.
        builder.setLastMessageId(presenceBean.lastMessageId);
        builder.setLastGroupMessageId(presenceBean.lastGroupMessageId);
        return builder.build();
    }

    /**
     * Each string is sent only when non-empty. appId, longitude and latitude are always copied,
     * including zero values.
     */
    private ChatProtocol.MelrotorClientInfo convertClientInfo(ChatClientInfoBean chatClientInfoBean) {
        if (chatClientInfoBean == null) return null;
        ChatProtocol.MelrotorClientInfo.Builder builder = ChatProtocol.MelrotorClientInfo.newBuilder();
        if (!LText.empty(chatClientInfoBean.version)) {
            builder.setVersion(chatClientInfoBean.version);
        }
        if (!LText.empty(chatClientInfoBean.system)) {
            builder.setSystem(chatClientInfoBean.system);
        }
        if (!LText.empty(chatClientInfoBean.systemVersion)) {
            builder.setSystemVersion(chatClientInfoBean.systemVersion);
        }
        if (!LText.empty(chatClientInfoBean.model)) {
            builder.setModel(chatClientInfoBean.model);
        }
        if (!LText.empty(chatClientInfoBean.uniqid)) {
            builder.setUniqid(chatClientInfoBean.uniqid);
        }
        if (!LText.empty(chatClientInfoBean.network)) {
            builder.setNetwork(chatClientInfoBean.network);
        }
        builder.setAppid(chatClientInfoBean.appId);
        if (!LText.empty(chatClientInfoBean.platform)) {
            builder.setPlatform(chatClientInfoBean.platform);
        }
        if (!LText.empty(chatClientInfoBean.channel)) {
            builder.setChannel(chatClientInfoBean.channel);
        }
        if (!LText.empty(chatClientInfoBean.ssid)) {
            builder.setSsid(chatClientInfoBean.ssid);
        }
        if (!LText.empty(chatClientInfoBean.bssid)) {
            builder.setBssid(chatClientInfoBean.bssid);
        }
        builder.setLongitude(chatClientInfoBean.longitude);
        builder.setLatitude(chatClientInfoBean.latitude);
        return builder.build();
    }

    /**
     * The query id is always set, and the query text only when non-empty.
     */
    private ChatProtocol.MelrotorIq convertIq(ChatIQBean iqBean) {
        if (iqBean == null) return null;
        ChatProtocol.MelrotorIq.Builder builder = ChatProtocol.MelrotorIq.newBuilder();
        builder.setQid(iqBean.id);
        if (!LText.empty(iqBean.query)) {
            builder.setQuery(iqBean.query);
        }
        // Each map entry becomes one key-value pair, in the map's iteration order; a null or empty
        // map adds none. A null value would not be accepted by setValue.
        Map<String, String> params = iqBean.params;
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                ChatProtocol.MelrotorKVEntry.Builder entryBuilder = ChatProtocol.MelrotorKVEntry.newBuilder();
                entryBuilder.setKey(key);
                if (params.containsKey(key)) {
                    entryBuilder.setValue(params.get(key));
                }
                builder.addParams(entryBuilder);
            }
        }
        return builder.build();
    }

    /**
     * All five fields are copied unchanged; friendSource becomes userSource.
     */
    private ChatProtocol.MelrotorMessageRead convertMessageRead(ChatMessageReadBean messageReadBean) {
        if (messageReadBean == null) return null;
        ChatProtocol.MelrotorMessageRead.Builder builder = ChatProtocol.MelrotorMessageRead.newBuilder();
        builder.setUserId(messageReadBean.userId);

        builder.setMessageId(messageReadBean.messageId);

        builder.setReadTime(messageReadBean.readTime);

        builder.setSync(messageReadBean.sync);

        builder.setUserSource(messageReadBean.friendSource);

        return builder.build();
    }

    /**
     * templateId is sent as hyperLinkType. text and url are set without checks, so they must be
     * non-null.
     */
    private ChatProtocol.MelrotorHyperLink convertHyperLink(ChatHyperLinkBean hyperLinkBean) {
        if (hyperLinkBean == null) return null;

        ChatProtocol.MelrotorHyperLink.Builder builder = ChatProtocol.MelrotorHyperLink.newBuilder();
        builder.setText(hyperLinkBean.text);
        builder.setHyperLinkType(hyperLinkBean.templateId);

        builder.setUrl(hyperLinkBean.url);

        return builder.build();
    }

    /**
     * Copies only type, status and duration; no url or media data goes into this message.
     */
    private ChatProtocol.MelrotorVideo convertVideo(ChatVideoBean videoBean) {
        if (videoBean == null) return null;

        ChatProtocol.MelrotorVideo.Builder builder = ChatProtocol.MelrotorVideo.newBuilder();
        builder.setType(videoBean.type);
        builder.setStatus(videoBean.status);
        builder.setDuration(videoBean.duration);
        return builder.build();
    }

    /**
     * condition is always set; text, url and extend are each optional.
     */
    private ChatProtocol.MelrotorInterview convertInterview(ChatInterviewBean bean) {
        if (bean == null) return null;
        ChatProtocol.MelrotorInterview.Builder builder = ChatProtocol.MelrotorInterview.newBuilder();
        builder.setCondition(bean.condition);
        if (!LText.empty(bean.text)) {
            builder.setText(bean.text);
        }
        if (!LText.empty(bean.url)) {
            builder.setUrl(bean.url);
        }
        if (!LText.empty(bean.extend)) {
            builder.setExtend(bean.extend);
        }
        return builder.build();
    }

    /**
     * Copies all five fields without checks, so any object-typed field among them must be non-null
     * for its setter.
     */
    private ChatProtocol.UserExperience convertExperience(ChatUserExperience bean) {
        if (bean == null) return null;
        ChatProtocol.UserExperience.Builder builder = ChatProtocol.UserExperience.newBuilder();
        builder.setEndDate(bean.endDate);
        builder.setOrganization(bean.organization);
        builder.setOccupation(bean.occupation);
        builder.setStartDate(bean.startDate);
        builder.setType(bean.type);
        return builder.build();
    }
}
