/*
 * Turns a chat server host into socket addresses, preferring the HttpDNS IP list and falling back
 * to the parent resolver when that list is null or empty.
 */
package com.mitera.bradelia.config;

import com.mitera.bradelia.common.httpdns.HttpDnsHelper;
import com.lordera.mms.transport.AddressResolver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天服务器地址解析：先用 HttpDNS 的结果，没有时按系统 DNS 解析
 */
public class MqttAddressResolver extends AddressResolver {

    @Override
    public List<InetSocketAddress> resolveAddresses(InetSocketAddress address, boolean resolvev6) {
        List<String> ips = HttpDnsHelper.resolveIps(address.getHostName());
        if (ips != null && !ips.isEmpty()) {
            List<InetSocketAddress> result = new ArrayList<>(ips.size());
            for (String ip : ips) {
                // Each IP keeps the original port, e.g. two IPs for port 1883 give two addresses
                // on 1883; resolvev6 is used only by the fallback.
                result.add(new InetSocketAddress(ip, address.getPort()));
            }
            return result;
        }
        return super.resolveAddresses(address, resolvev6);
    }
}
