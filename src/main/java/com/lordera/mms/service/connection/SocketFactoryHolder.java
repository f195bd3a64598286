/*
 * Supplies one shared SocketFactory. Its connecting createSocket variants build the socket with
 * the platform default factory and then pass it through configureSocket, which turns on
 * TCP_NODELAY, applies a read timeout and, when AppStatus.enabled is false, tries
 * NetUtils.fixTcpMss. The timeout is read from the server profile's config when the first socket
 * is configured and is kept in a static field afterwards, so the profile must be readable by then.
 */
package com.lordera.mms.service.connection;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.utils.Logger2;
import com.lordera.net.NetUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * 描述：TCP Socket 的构造工厂类
 */
public class SocketFactoryHolder extends SocketFactory {
    private static SocketFactory         instance    = new SocketFactoryHolder();
    //超时时间（毫秒），-1 表示尚未读取
    private static int                   soTimeoutMs = -1;

    private SocketFactoryHolder() {
    }

    public static SocketFactory getInstance() {
        return instance;
    }

    /**
     * 描述：读取配置中的超时时间（秒）并换算为毫秒，只读取一次
     * */
    private static int getSoTimeout() {
        // The config value is in seconds, so a configured 30 becomes 30000 ms; setSoTimeout treats
        // 0 as no timeout at all.
        if (soTimeoutMs == -1) {
            soTimeoutMs = MMSServiceNative.getServerProfile().getConfig().getTimeout() * 1000;
        }
        return soTimeoutMs;
    }

    /**
     * 描述：设置Socket参数 TCP_NODELAY、超时时间，并在需要时调用fixTcpMss设置TCP的参数
     * */
    private static void configureSocket(Socket socket) {
        // Any failure, including a failed profile lookup, is logged and swallowed, so the caller
        // still gets the connected socket back, possibly without these options.
        try {
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(getSoTimeout());
            if (!AppStatus.enabled) {
                boolean fixed = NetUtils.fixTcpMss(socket);
                if (!fixed) {
                    Logger2.logInfo("TWLSocketFactory", "fixTcpMss error");
                }
            }
        } catch (Throwable ex) {
            Logger2.logException("TWLSocketFactory", ex, "pretreatment");
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        Logger2.logInfo("TWLSocketFactory", "createSocket() called");
        // The unconnected TWLSocket is returned as is; no options are applied to it by this
        // factory.
        return new TWLSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Each connecting variant follows the same pattern: the default factory connects, then
        // configureSocket runs on the already connected socket.
        Socket socket = SocketFactory.getDefault().createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = SocketFactory.getDefault().createSocket(host, port, localHost, localPort);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = SocketFactory.getDefault().createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = SocketFactory.getDefault().createSocket(address, port, localAddress, localPort);
        configureSocket(socket);
        return socket;
    }

}
