/*
 * Carries one outgoing chat message: the target, the bean to send, an optional source bean and a
 * completion callback. It builds the wire bytes from the bean through ChatProtoConverter on first
 * request.
 */
package message.chat.send;

import com.mitera.bradelia.module.contacts.chat.ChatProtoConverter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.chat.ChatTarget;

public class ChatSendModel2 {

    private ChatTarget contact;
    private ChatBean chatBean;

    /**
     * 未单独设置时与 chatBean 相同
     */
    private ChatBean sourceBean;

    private byte[] protocolBytes;

    private ChatSendCallback callback;

    /**
     * Requires a chat bean, and also a contact when msgType is 1.
     */
    public void validate() throws IllegalArgumentException {
        if (chatBean == null) {
            throw new IllegalArgumentException("ChatSendModel.class的发送数据不能为空");
        } else if (chatBean.msgType == 1 && contact == null) {
            throw new IllegalArgumentException("ChatSendModel.class的联系人数据不能为空");
        }
    }

    public ChatTarget getContact() {
        return contact;
    }

    public void setContact(ChatTarget contact) {
        this.contact = contact;
    }

    public ChatBean getChatBean() {
        return chatBean;
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public ChatBean getSourceBean() {
        // The default is fixed at the first read, so a later setChatBean does not change the
        // source bean once it has been read.
        if (sourceBean == null) {
            sourceBean = chatBean;
        }
        return sourceBean;
    }

    public void setSourceBean(ChatBean sourceBean) {
        this.sourceBean = sourceBean;
    }

    public byte[] getProtocolBytes() {
        // Bytes are cached after the first successful build and not rebuilt after setChatBean; a
        // null result is not cached, so the next call tries again.
        if (protocolBytes == null) {
            protocolBytes = toProtocolBytes(getChatBean());
        }
        return protocolBytes;
    }

    public ChatSendCallback getCallback() {
        return callback;
    }

    public void setCallback(ChatSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return " sendChatBean=" + chatBean;
    }

    public static byte[] toProtocolBytes(ChatBean bean) {
        ChatProtocol.MelrotorChatProtocol packet = ChatProtoConverter.getInstance().convertChatBean(bean);
        // Null when the converter cannot convert the bean.
        if (packet == null) {
            return null;
        }
        return packet.toByteArray();
    }

}
