package message.chat.send;

/**
 * Callbacks from ChatSender, all invoked on the SyncMessageManager worker thread.
 */
public interface SendListener {

    /**
     * 该消息是否可以发送
     *
     * @param model 消息model
     * @return 是否可以发送
     */
    boolean shouldSend(ChatSendModel2 model);

    /**
     * 发送消息开始
     *
     * @param model 消息model
     */
    void onSendStart(ChatSendModel2 model);

    /**
     * 发送消息成功
     *
     * @param model 消息model
     */
    void onSendSuccess(ChatSendModel2 model);

    /**
     * 发送消息失败
     *
     * @param model 消息model
     */
    void onSendFailure(ChatSendModel2 model);
}
