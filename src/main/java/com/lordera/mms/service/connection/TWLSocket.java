/*
 * connect polls a growing list of non-blocking TWLSocketChannel attempts until one finishes, the
 * timeout passes or close is called. Each attempt targets the address IpManager.getAddress returns
 * for the current attempt count. Losing attempts are closed, and the winner's channel is switched
 * to blocking to back both streams. A failed race with more than three pending attempts calls
 * IpManager.onTimeout, which steers its next updateMode. close may run on another thread, so
 * closed is volatile and is checked before connecting, when polling and after success.
 */
package com.lordera.mms.service.connection;

import android.os.SystemClock;

import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.mms.utils.Logger2;
import com.lordera.net.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Socket that races non-blocking connects, starting another one every attemptInterval ms, and
 * keeps the first one that succeeds.
 */
final class TWLSocket extends Socket {
    private volatile boolean closed = false;

    // interval between parallel connection attempts
    private static volatile int attemptInterval = 8 * 1000;

     /**
      * Static, so it changes the spacing for every socket, including connects already in progress.
      */
     public static void setFastTimeout(boolean fastTimeout) {
        attemptInterval = fastTimeout ? 4 * 1000 : 8 * 1000;
     }
    @Override
    public void connect(SocketAddress addr, int timeout) throws IOException {
        final List<TWLSocketChannel> sockets = new ArrayList<TWLSocketChannel>(1);

        final long start = SystemClock.elapsedRealtime();

        checkClosed();

        if (timeout < 2 * 1000) {
            timeout = 2 * 1000;
        }

        // New attempts start only until timeout minus 1 s. With a 20 s timeout and 8 s spacing,
        // attempts start near 0, 8 and 16 s, and the last second only waits on pending ones.
        final long inv = timeout - 1000;
        long lastAttempt = 0;
        TWLSocketChannel tcpInfo = null;
        while (true) {
            TWLSocketChannel established;
            try {
                established = findConnected(sockets);
                // elapsedRealtime counts from boot, so a lastAttempt of 0 lets the first pass
                // start an attempt right away.
                if (SystemClock.elapsedRealtime() - lastAttempt >= attemptInterval &&
                        SystemClock.elapsedRealtime() - start < (inv) &&
                        established == null) {
                    lastAttempt = SystemClock.elapsedRealtime();
                    established = tryConnectTo(addr, sockets, timeout);
                }
            } catch (IOException e) {
                // Any IOException from polling or starting an attempt closes every pending channel
                // before it is rethrown.
                for (TWLSocketChannel pending : sockets) {
                    pending.close();
                }
                throw e;
            }

            // Polls every 20 ms. An interrupt restores the flag and ends the loop as a failed
            // connect.
            if (established == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (!closed && (SystemClock.elapsedRealtime() - start) < timeout) {
                    continue;
                }
            } else {
                tcpInfo = established;
            }

            break;
        }

        String tcp = null;

        for (int i = 0; i < sockets.size(); i++) {
            TWLSocketChannel socket = sockets.get(i);
            // Closes every attempt except the winner, or all of them if close was called. On
            // failure in HTTP mode, the first attempt's TCP info is read before it is closed so it
            // can be logged.
            if (closed || socket != tcpInfo) {
                if (i == 0 && tcpInfo == null && IpManager.getInstance().isUsingHttp() && !closed) {
                    tcp = NetUtils.getTcpInfo(socket.getChannel());
                }
                socket.close();
            }
        }

        if (tcpInfo == null) {
            checkClosed();
            int n = sockets.size();
            // Only pending attempts are in sockets, since one that connects at once is returned
            // without being added. At 4 s spacing and a 20 s timeout, five are pending (more than
            // three); at 8 s only three are.
            if (SystemClock.elapsedRealtime() - start < (timeout * 2) && n > 3) {
                IpManager.getInstance().onTimeout();
            }
            if (null != tcp)
                Logger2.i("TWLSocket", tcp);
            throw new IOException("connect fail twlSocketChannel = null, Timeout， Reconnections = " + sockets.size());
        }

        long interval = SystemClock.elapsedRealtime() - start;

        Logger2.d("TWLSocket", "connect time = [%d]", interval);


        channel = tcpInfo.getChannel();
        // Blocking mode makes the streams behave as ordinary socket streams.
        channel.configureBlocking(true);

        IpManager.getInstance().onConnectSuccess(channel.socket().getInetAddress());

        // A close that raced the final steps shows up here, and closeChannel then closes the
        // winning channel.
        checkClosed();
    }

    private void checkClosed() throws IOException {
        if (closed) {
            closeChannel();
            throw new ClosedChannelException();
        }
    }

    /**
     * The first attempt uses the full connect timeout as its own deadline, and later ones use the
     * 10 s default. For an InetSocketAddress target, the address from IpManager replaces addr. An
     * unresolved one is rebuilt, which makes InetSocketAddress look the host up. An attempt that
     * connects at once is returned without being listed.
     */
    private static TWLSocketChannel tryConnectTo(SocketAddress addr, List<TWLSocketChannel> sockets, int timeout) throws IOException {
        TWLSocketChannel socket;
        if (sockets.size() == 0) {
            socket = new TWLSocketChannel(timeout);
        } else {
            socket = new TWLSocketChannel();
        }

        if (addr instanceof InetSocketAddress) {
            InetSocketAddress _addr = IpManager.getInstance().getAddress(sockets.size());
            Logger2.d("TWLSocket", "connect() called with Interval = [%d], IP = [%s]", attemptInterval, _addr);
            if (null != _addr) {
                if (_addr.isUnresolved()) {
                    Logger2.i("TWLSocket", "InetSocketAddress isUnresolved");
                    _addr = new InetSocketAddress(_addr.getHostName(), _addr.getPort());
                }
                addr = _addr;
            }
        }

        if (socket.connect(addr)) {
            return socket;
        } else {
            sockets.add(socket);
            return null;
        }
    }

    /**
     * finishConnect may close attempts past their deadline. Non-server IOExceptions propagate to
     * connect.
     */
    private static TWLSocketChannel findConnected(List<TWLSocketChannel> sockets) throws IOException {
        for (TWLSocketChannel socket : sockets) {
            if (socket.finishConnect()) {
                return socket;
            }
        }

        return null;
    }

    private SocketChannel channel;

    @Override
    public InputStream getInputStream() throws IOException {
        if (channel != null) {
            return channel.socket().getInputStream();
        } else {
            throw new IOException("SocketChannel is null!");
        }
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (channel != null) {
            OutputStream os = new OutputStream() {
                public void write(int oneByte) throws IOException {
                    byte[] buffer = new byte[1];
                    buffer[0] = (byte) oneByte;
                    write(buffer, 0, buffer.length);
                }

                // In blocking mode, SocketChannel.write sends all remaining bytes before
                // returning.
                public void write(byte[] buffer, int offset, int count) throws IOException {
                    if (channel != null) {
                        channel.write(ByteBuffer.wrap(buffer, offset, count));
                    } else {
                        throw new IOException("SocketChannel is null!");
                    }
                }
            };
            return os;
        } else {
            throw new IOException("SocketChannel is null!");
        }
    }

    /**
     * Synchronized and idempotent. closed is set first so a connect loop on another thread stops
     * at its next check.
     */
    @Override
    public synchronized void close() throws IOException {
        Logger2.d("TWLSocket", "hunter_icon_improper_revoke_close() called isColsed = [%b]", closed);

        if (!closed) {
            closed = true;

            closeChannel();
        }
    }

    /**
     * Logs buffer and TCP info, storing the buffer info in ConnectionUtils.bufferInfo, before
     * closing. Does nothing while no connection has been established.
     */
    private void closeChannel() throws IOException {
        final SocketChannel channel1 = channel;

        if (null != channel1) {
            Logger2.d("TWLSocket", "BufferInfo = [%s]", ConnectionUtils.bufferInfo = NetUtils.getBufferInfo(channel1));
            Logger2.i("TWLSocket", NetUtils.getTcpInfo(channel1));
            channel1.close();
        }
    }
}
