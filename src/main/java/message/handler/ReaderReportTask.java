/*
 * Runnable that takes ChatReaderBeanManager's reader list and sends a read-state report for each
 * entry with a second argument of 0; a null or empty list sends nothing.
 */
package message.handler;

import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.manager.ChatReaderBeanManager;

import java.util.List;

/**
 * 统计消息已经读取任务
 */
public class ReaderReportTask implements Runnable {
    @Override
    public void run() {
        List<ChatReaderBean> chatReaderList = ChatReaderBeanManager.getInstance().getReaderList();
        if (chatReaderList != null && chatReaderList.size() > 0) {
            for (ChatReaderBean bean : chatReaderList) {
                ChatMessageSender.sendMessageReadState(bean, 0);
            }
        }
    }
}
