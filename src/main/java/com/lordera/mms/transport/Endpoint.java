/*
 * Describes a server as a required TCP target and an optional HTTP target. Each target keeps its
 * configured address plus an optional list of resolved addresses. pickAddress chooses from that
 * list and falls back to the configured address when the list is empty. removeErrorIp shrinks the
 * list as addresses fail. The resolver is created on first use unless one was set.
 */
package com.lordera.mms.transport;

import com.lordera.mms.utils.Logger2;

import java.net.InetSocketAddress;
import java.util.List;

public class Endpoint {
	private EndpointInfo tcpEndpoint = null;
	private EndpointInfo httpEndpoint = null;
	private boolean connected = false;
	private AddressResolver resolver = null;
	
	public static class EndpointInfo {
		private String scheme;
		private InetSocketAddress address;
		private List<InetSocketAddress> ips;
		
		public EndpointInfo(String scheme, InetSocketAddress address) {
			this.scheme = scheme;
			this.address = address;
		}

		public String getScheme() {
			return scheme;
		}

		public InetSocketAddress getAddress() {
			return address;
		}
		
		public String getHost() {
			return address.getHostName();
		}

		/**
		 * A negative preference counts as 0. Example: with 3 addresses, preference 4 picks index
		 * 1. With no addresses, the configured address is returned.
		 */
		public synchronized InetSocketAddress pickAddress(int preference) {
			if(preference < 0) preference = 0;
			InetSocketAddress addr = null;
			if (ips != null && !ips.isEmpty()) {
				int i = preference % ips.size() ;
				 addr = ips.get(i);
			}
			return addr != null ? addr : address;
		}

		/**
		 * Stores the given list itself, so removeErrorIp changes the caller's list too.
		 */
		public synchronized void setIps(List<InetSocketAddress> ips) {
			this.ips = ips;
		}

		/**
		 * Returns true whenever the list was non-empty, even if the address was not in it.
		 */
		public synchronized boolean removeErrorIp(InetSocketAddress errorInetSocketAddress) {
            boolean handled = false;
			if (ips != null && !ips.isEmpty()) {
				boolean remove = ips.remove(errorInetSocketAddress);
                Logger2.debug("EndpointInfo","removeErrorIP() called with: url = [%s], result = [%b]",errorInetSocketAddress,remove);
                handled = true;
			} else {
				Logger2.error("EndpointInfo", "IPList is null!");
			}
            return handled;
		}

        public synchronized boolean isIpListEmpty() {
            return ips == null || ips.isEmpty();
        }
    }
	public Endpoint(InetSocketAddress tcp) {
		this.tcpEndpoint = new EndpointInfo("tcp://", tcp);
	}

	public Endpoint(InetSocketAddress tcp, InetSocketAddress http) {
		this.tcpEndpoint = new EndpointInfo("tcp://", tcp);
		if (http != null)
			this.httpEndpoint = new EndpointInfo("http://", http);
	}

	public EndpointInfo getTcpInfo() {
		return this.tcpEndpoint;
	}

	public EndpointInfo getHttpInfo() {
		return this.httpEndpoint;
	}
	
	public boolean hasHttp() {
		return this.httpEndpoint != null;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * 设置一个自定义的域名解析器
	 */
	public void setResolver(AddressResolver resolver) {
		this.resolver = resolver;
	}

	public AddressResolver getResolver() {
		// Creates a default AddressResolver on first call and keeps it.
		if(resolver == null) {
			AddressResolver resolver = new AddressResolver();
			setResolver(resolver);
		}
		return resolver;
	}
}
