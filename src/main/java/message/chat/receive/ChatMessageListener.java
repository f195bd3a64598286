/*
 * Receives each inbound chat protocol packet that parsed successfully.
 */
package message.chat.receive;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;

public interface ChatMessageListener {

    void onProtocolReceived(ChatProtocol.MelrotorChatProtocol protocol);
}
