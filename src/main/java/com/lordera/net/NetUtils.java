package com.lordera.net;

import java.net.Socket;
import java.nio.channels.SocketChannel;

/**
 * TCP socket helpers. The JVM offers no TCP_MAXSEG, TCP_INFO or send-queue query, so the MSS
 * fix reports failure, the TCP info is the channel's addresses and state, and no buffer info is
 * given.
 */
public class NetUtils {

    public static class BufferInfo {
        /**
         * 已写入但未发出的字节数
         */
        public int noWrite;
    }

    public static boolean fixTcpMss(Socket socket) {
        return false;
    }

    public static boolean fixTcpMss(SocketChannel channel) {
        return false;
    }

    public static String getTcpInfo(SocketChannel channel) {
        if (channel == null) {
            return "TcpInfo{null}";
        }
        Socket socket = channel.socket();
        return "TcpInfo{local=" + socket.getLocalSocketAddress() + ", remote=" + socket.getRemoteSocketAddress()
                + ", open=" + channel.isOpen() + ", connected=" + channel.isConnected()
                + ", pending=" + channel.isConnectionPending() + "}";
    }

    public static BufferInfo getBufferInfo(SocketChannel channel) {
        return null;
    }
}
