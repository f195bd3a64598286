/*
 * Wraps one non-blocking SocketChannel connect attempt with its own deadline. connect opens and
 * configures the channel and starts connecting, and TWLSocket then polls finishConnect, which
 * closes the attempt once it fails or passes connectTimeout. IOExceptions that ConnectionUtils
 * classifies as server errors close the attempt and, in the foreground, make IpManager drop that
 * address. Any other IOException propagates. alive makes close act once, after which finishConnect
 * always returns false.
 */
package com.lordera.mms.service.connection;

import android.os.SystemClock;
import android.util.Log;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.mms.utils.Logger2;
import com.lordera.net.NetUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;

class TWLSocketChannel {
    private SocketChannel channel;
    private volatile boolean alive = true;
    private long connectTimeout;
    private long connectStart;
    private SocketAddress remoteAddress;


    public TWLSocketChannel() {
        this(10000);
    }

    public TWLSocketChannel(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * True only if the connection completed at once. Failures to open or configure the channel
     * propagate, and a server error during connect returns false with the attempt closed.
     */
    public boolean connect(SocketAddress remote) throws IOException {
        channel = SocketChannel.open();
        channel.configureBlocking(false);

        setupSocket(channel);

        connectStart = SystemClock.elapsedRealtime();

        boolean result = false;

        try {

            remoteAddress = remote;
            result = channel.connect(remote);
        } catch (IOException e) {
            e.printStackTrace();

            handleError(e);
        }

        return result;
    }

    public boolean finishConnect() throws IOException {
        if (!alive) {
            return false;
        }

        boolean result = false;

        try {
            result = channel.finishConnect();

            // The deadline is measured from connectStart. An expired attempt is closed but still
            // reports false to this caller.
            if (!result && (SystemClock.elapsedRealtime() - connectStart) > connectTimeout) {
                close();
            }
        } catch (IOException e) {
            close();

            handleError(e);
        }

        return result;
    }

    public SocketChannel getChannel() {
        return channel;
    }

    public void close() {
        try {
            if (alive) {
                Log.d("TWLSocketChannel", "hunter_icon_improper_revoke_close() called");
                alive = false;
                if (null != channel)
                    channel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * remoteAddress is set only after connect is called, so a null check guards it. Address
     * removal happens only for an InetSocketAddress while in the foreground.
     */
    private void handleError(IOException e) throws IOException {
        if (ConnectionUtils.isServerException(e)) {

            final SocketAddress remote = remoteAddress;
            if (null != remote && remote instanceof InetSocketAddress && AppStatus.isForeground()) {
                final InetSocketAddress address = (InetSocketAddress) remote;
                IpManager.getInstance().tryConnect(address);
            }


            close();


        } else {
            throw e;
        }
    }

    /**
     * Enables TCP_NODELAY, and adjusts the MSS only when AppStatus.enabled is false. Any failure
     * is logged, not thrown, so the connect still proceeds.
     */
    private static void setupSocket(SocketChannel channel) {
        try {
            // 1. enable TCP_NODELAY
            Socket socket = channel.socket();
            socket.setTcpNoDelay(true);

            // 2. fix mss
            if (!AppStatus.enabled && !NetUtils.fixTcpMss(channel)) {
                Logger2.i("TWLSocketChannel", "fixTcpMss error");
            }
        }catch (Throwable e)
        {
            Logger2.e("TWLSocketChannel",e,"pretreatment");
        }
    }
}
