/*
 * Declares the local message store: inserting, querying, updating and deleting chat messages, plus
 * contact-level counts and checks. No implementation appears here. The chat2 handlers receive an
 * instance through their constructors. LocalSaveHandler treats a positive id from insertMessage as
 * a successful save, and SendStatusHandler calls deleteMessageBean with the source bean after
 * every msgType 1 result.
 */
package message.handler.dao;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * 消息数据访问层接口
 */
public interface MessageDao {

    /**
     * 保存一条消息
     * @param packet 消息包
     * @return 消息记录id
     */
    long insertMessage(ChatBean packet);

    ContactBean buildContact(ChatBean bean, long total, int dui);

    int insertMessages(List<ChatBean> beans);

    long queryMaxMessageId();

    List<ChatBean> queryMessagesByIds(List<Long> ids, long minId);

    long queryMessageIdRange(long salaryId, long minId, int type, long targetId, long maxId);

    List<ChatBean> queryMessagesByType(int type);

    /**
     * 这些联系人发给当前用户的消息，按时间倒序一页（15 条）；beforeTime 大于 0 时只取更早的
     */
    List<ChatBean> queryChats(List<Long> fromUids, long beforeTime);

    ChatBean queryMessageById(long messageId);
    List<ChatBean> queryMessagesByContent(long targetId, String content);
    long queryMessageIdByContact(long salaryId, int targetId);
    List<ChatBean> queryMessagesPage(long minId, int targetType, List<ChatBean> cache, long randomId);

    List<ChatBean> queryMessagesPageWithLimit(long targetId, int targetType, List<ChatBean> cache, long messageId, int limit);
    List<ChatBean> queryMessagesPageByTime(long targetId, int targetType, List<ChatBean> cache, long messageId, long time, int limit);
    List<ChatBean> queryMessagesPageByPair(long salaryId, long targetId, int targetType, long messageId, long time, int limit);
    long queryMessageIdBefore(long salaryId, int targetType, long targetId);
    long queryMessageIdAfter(long salaryId, int targetType, long targetId, int playTime);
    ChatBean queryLatestMessage(long targetId, int isBoss, long salaryId, long acceptJobId);

    long queryMessageIdByJob(long jobId, long targetId);
    int updateMessage(ChatBean bean);
    List<ChatBean> queryMessagesByIdList(List<Long> tmpIdList);
    ChatBean queryMessageByClientId(long clientMessageId);
    long updateMessageStatus(long messageId, int status);

    long updateMessageStatusById(long messageId, int status, long operator);

    ChatBean queryMessageByPair(long salaryId, long targetId);
    /**
     * SendStatusHandler passes the model's source bean whether the send succeeded or failed, and
     * ignores the returned int.
     */
    int deleteMessageBean(ChatBean tmpBean);

    int deleteMessage(long messageId);

    long deleteMessagesByContact(long salaryId, int targetId);
    long deleteMessagesBefore(long salaryId, int targetId, long time);

    int countMessage(ChatBean chatBean);

    long deleteMessagesByJob(long salaryId);
    long deleteMessagesByType(long salaryId, int targetId);

    boolean hasMessage(long salaryId, int targetId, long msgId);
    int markMessageRead(long salaryId, int targetId, long msgId);

    long clearContact(long maxMessageId);
    long clearContactType(long maxMessageId, int isBoss);

    long getUnreadCount(long maxMessageId);
    long getUnreadCountByType(long maxMessageId, int isBoss, long salaryId);

    long getLastMessageTime(long maxMessageId);
    boolean isContactExists(long maxMessageId);
    long getContactUnread(long maxMessageId);
    long getContactCount(long maxMessageId);
    long getContactTotal(long maxMessageId);

    /**
     * 我与好友都发过消息（双方都已回复）
     */
    boolean hasBothReplied(long myId, int myRole, long friendId);

    /** 双方是否已交换过电话或微信 */
    boolean hasExchanged(long myId, int myRole, long friendId);
}
