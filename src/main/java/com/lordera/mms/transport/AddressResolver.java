/*
 * Resolves an endpoint's host name to all of its addresses, each paired with the endpoint's port.
 * IPv4 addresses are kept only when ConnectionUtils.isPublicAddress accepts them, and IPv6
 * addresses only when resolvev6 is true. The kept addresses are then shuffled.
 */
package com.lordera.mms.transport;

import com.lordera.mms.utils.ConnectionUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressResolver {

    public List<InetSocketAddress> resolveAddresses(InetSocketAddress address, boolean resolvev6) {
        List<InetSocketAddress> ips = null;
        try {
            InetAddress[] allByName = InetAddress.getAllByName(address.getHostName());
            boolean onLine = false;
            if (allByName != null) {
                ips = new ArrayList<>(allByName.length);
                for (InetAddress addr : allByName) {
                    String realIP = addr.getHostAddress();
                    if (addr instanceof Inet4Address) {
                        onLine = ConnectionUtils.isPublicAddress(addr);
                        if (onLine) {
                            ips.add(new InetSocketAddress(realIP, address.getPort()));
                        }
                    } else if (addr instanceof Inet6Address && resolvev6) {
                        ips.add(new InetSocketAddress(realIP, address.getPort()));
                    }
                }
                Collections.shuffle(ips); // 随机排序
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when resolution throws, for example on an unknown host. Returns an empty
        // list when every address is filtered out.
        return ips;
    }

}
