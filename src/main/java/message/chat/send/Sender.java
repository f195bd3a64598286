package message.chat.send;

/**
 * Sends one chat model.
 */
public interface Sender {

    /**
     * 发送消息
     *
     * @param model 发送msg的model
     */
    void send(ChatSendModel2 model);
}
