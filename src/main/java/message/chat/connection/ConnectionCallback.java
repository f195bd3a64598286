/*
 * Receives connection readiness and loss events, plus AppStatus events through the inherited
 * listener.
 */
package message.chat.connection;

import com.lordera.mms.service.AppStatus;

public interface ConnectionCallback extends AppStatus.AppStatusListener {

    /**
     * 连接准备完成
     */
    void onReady();

    /**
     * 连接中断回调
     *
     * @param reason 中断原因
     */
    void onConnectionLost(int reason);
}
