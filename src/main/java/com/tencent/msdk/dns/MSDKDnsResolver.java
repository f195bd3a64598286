/*
 * Resolves a domain by running an HTTP-based lookup and a system lookup on two threads, while the
 * caller blocks until a delayed handler message releases it. getAddrByName answers from the static
 * cache when an HTTP IP is stored. Otherwise it stores a fresh DnsLookupResult, starts HttpDnsTask
 * and LocalDnsTask, posts message 3 after timeOut ms and waits on lock. processTimeout prefers the
 * HTTP IP over the local one, cancels the tasks, wakes the caller and reports the event.
 * processHttpDnsResult schedules message 4 at 75% of the answer's TTL, and init must run first
 * because it creates the cache.
 */
package com.tencent.msdk.dns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.UserAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSDKDnsResolver {
	/**
	 * dns缓存
	 */
	public static ConcurrentHashMap cache;
	/**
	 * 实例对象,用于单例模式
	 */
	private static MSDKDnsResolver instance;
	/**
	 * 是否执行过初始化方法
	 */
	private boolean initialized = false;
	/**
	 * 程序上下文
	 */
	private Context context;
	/**
	 * HttpDns请求是否已完成
	 */
	boolean httpDnsFinished = false;
	/**
	 * LocalDns请求是否已完成
	 */
	boolean localDnsFinished = false;
	/**
	 * 是否超时
	 */
	boolean timedOut = false;
	/**
	 * 请求超时时间(毫秒)
	 */
	int timeOut;
	/**
	 * 新开线程的HandlerThread
	 */
	private HandlerThread handlerThread = new HandlerThread("HandlerThread");
	/**
	 * 是否为合作方("true"表示是)
	 */
	private String cooperatorFlag;
	/**
	 * Handler
	 */
	Handler handler;
	/**
	 * 锁对象
	 */
	Object lock;
	/**
	 * Both are reloaded from ConfigStore on every requestHttpDns call and replaced with fixed
	 * values when the cooperator flag is not "true". They are then copied into the result's id and
	 * key for reporting.
	 */
	private String dnsId;
	private String dnsKey;
	/**
	 * HttpDns请求线程
	 */
	Thread httpDnsThread;
	/**
	 * LocalDns请求线程
	 */
	Thread localDnsThread;
	/**
	 * HttpDns的Runnable任务
	 */
	private Runnable httpDnsRunnable;
	/**
	 * LocalDns的Runnable任务
	 */
	private Runnable localDnsRunnable;

	/**
	 * 默认构造方法
	 */
	private MSDKDnsResolver() {
		// The thread must be running before getLooper is called, since a HandlerThread only has a
		// looper once started; handler messages then run on that thread, not the caller's.
		handlerThread.start();
		lock = new Object();
		// getAddrByName posts message 3 and processHttpDnsResult posts message 4 to this handler;
		// both carry the DnsLookupResult as obj.
		handler = new DnsHandler(this, handlerThread.getLooper());
	}

	/**
	 * 通过系统解析域名对应的IP
	 */
	public static String resolveIp(String host) {
		String address = null;
		try {
			// This blocks on the system resolver and yields a single address; an unknown host
			// leaves address null.
			InetAddress inetAddress = InetAddress.getByName(host);
			address = inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return address;
	}

	/**
	 * 取消请求
	 */
	final void cancelTasks() {
		// Only the references are dropped; the threads are not interrupted, so stopping work
		// depends on each task's cancel(false).
		if (httpDnsThread != null) {
			httpDnsThread = null;
		}
		if (localDnsThread != null) {
			localDnsThread = null;
		}
		if (httpDnsRunnable != null) {
			((HttpDnsTask) httpDnsRunnable).cancel(false);
		}
		if (localDnsRunnable != null) {
			((LocalDnsTask) localDnsRunnable).cancel(false);
		}
	}

	/**
	 * 处理HttpDns结果,根据TTL安排缓存刷新
	 */
	static void processHttpDnsResult(MSDKDnsResolver resolver, DnsLookupResult dnsLookupResult) {
		Logger.i("processHttpDnsResult");
		// The lookup is marked finished even when hdnsIp is null, so a failed HTTP lookup still
		// counts as done.
		resolver.httpDnsFinished = true;
		if (dnsLookupResult.hdnsIp != null) {
			Logger.i("processHttpDnsResult lock notify");
			long ttl;
			if (dnsLookupResult.ttl != null) {
				ttl = Long.valueOf(dnsLookupResult.ttl);
			} else {
				ttl = 0L;
			}
			Logger.i("httpDNSRefreshDelay clean cache, ttl is " + ttl);
			// Any pending refresh is dropped first, so at most one message 4 is queued. With ttl
			// "300" the refresh fires after 300 × 0.75 × 1000 = 225000 ms; a missing or zero ttl
			// schedules none.
			resolver.handler.removeMessages(4);
			if (ttl != 0L) {
				Message message = Message.obtain();
				message.what = 4;
				message.obj = dnsLookupResult;
				// 在TTL的75%时刷新
				resolver.handler.sendMessageDelayed(message, (long) (ttl * 0.75 * 1000.0));
			}
		}
		resolver.httpDnsThread = null;
	}

	/**
	 * The flag argument is ignored; the field is always set to false.
	 */
	static void resetHttpDnsFinished(MSDKDnsResolver resolver, boolean flag) {
		resolver.httpDnsFinished = false;
	}

	/**
	 * 获取IMEI号
	 *
	 * @return IMEI号
	 */
	private String getImei() {
		String imei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing phone permission, is logged and leaves the empty
			// string as the result.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Logger.e("get imei fail, msg:" + e.getMessage());
		}
		return imei;
	}

	/**
	 * httpDns请求
	 *
	 * @return httpDns解析出来的IP
	 */
	private String requestHttpDns(DnsLookupResult dnsLookupResult) {
		String dns = null;
		String ttl = null; // 解析出来的TTL
		// The settings are reread on every request, so a change in ConfigStore applies from the
		// next lookup.
		cooperatorFlag = ConfigStore.get(context, ConfigStore.storeName,
				"IS_COOPERATOR");

		dnsKey = ConfigStore
				.get(context, ConfigStore.storeName, "DNS_KEY");
		dnsId = ConfigStore.get(context, ConfigStore.storeName, "DNS_ID");
		// Without a cooperator flag no request is made, and the HTTP side yields null.
		if (cooperatorFlag == null || cooperatorFlag.length() == 0) {
			return null;
		}
		String httpDnsUrl;
		if (cooperatorFlag.equals("true")) {
			httpDnsUrl = ConfigStore.get(context, ConfigStore.storeName,
					"HTTP_DNS_COOPERATOR");
			String cooperatorFlagTest = ConfigStore.get(context,
					ConfigStore.storeName, "IS_COOPERATOR_TEST");
			if (cooperatorFlagTest != null && cooperatorFlagTest.equals("true")) {
				httpDnsUrl = ConfigStore.get(context, ConfigStore.storeName,
						"HTTP_DNS_COOPERATOR_TEST");
			}
		} else {
			// Non-cooperator mode uses a fixed id and key together with the HTTP_DNS host.
			dnsId = "1";
			dnsKey = "DNS_KEY_PLACEHOLDER";
			httpDnsUrl = ConfigStore.get(context, ConfigStore.storeName,
					"HTTP_DNS");
		}

		if (dnsKey == null || httpDnsUrl == null || httpDnsUrl.length() == 0) {
			return null;
		}
		String clientIp = "&clientip=1&ttl=1&id=" + dnsId;
		String networkType = HttpDnsCache.getNetworkType(context, dnsLookupResult);
		dnsLookupResult.netType = networkType;
		dnsLookupResult.id = dnsId;
		dnsLookupResult.key = dnsKey;
		String clientIP = null; // 解析出来的ClientIP

		BufferedReader in = null;
		try {
			String encodeDn = DnsCrypto.encrypt(dnsLookupResult.domain, dnsKey);
			String baseUrl = "http://" + httpDnsUrl + "/d?dn=" + encodeDn
					+ clientIp;
			URL url = new URL(baseUrl);
			Logger.i("HttpDns URL: " + url);
			URLConnection urlc = url.openConnection();
			urlc.setConnectTimeout(timeOut);
			urlc.setReadTimeout(timeOut);
			in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
			String line;
			// Each line is decrypted with the same key, and each valid line overwrites dns, so the
			// last valid line wins.
			while ((line = in.readLine()) != null) {
				line = DnsCrypto.decrypt(line, dnsKey);
				Logger.i("HttpDnsServer response ips are " + line);
				if (this.cooperatorFlag.equals("true")) {
					String ipAddr = line.substring(0, line.indexOf("|"));
					clientIP = line.substring(line.indexOf("|") + 1, line.length());
					if (ipAddr == null || ipAddr.length() == 0) {
						continue;
					}
					boolean isValidIP;
					if (ipAddr.contains(",")) {
						ttl = ipAddr.substring(ipAddr.indexOf(",") + 1, ipAddr.length());
						ipAddr = ipAddr.substring(0, ipAddr.indexOf(","));
					}
					if (ipAddr.contains(";")) {
						// Every entry of a semicolon list must pass isValidIp. The first invalid
						// entry stops the loop with false, and the whole line is dropped.
						String[] ips = ipAddr.split(";");
						isValidIP = false;
						for (int i = 0; i < ips.length; i++) {
							isValidIP = DnsCrypto.isValidIp(ips[i]);
							if (!isValidIP) {
								break;
							}
						}
					} else {
						isValidIP = DnsCrypto.isValidIp(ipAddr);
					}
					if (isValidIP) {
						dns = ipAddr;
					}
				} else {
					String ipAddr = line.substring(0, line.indexOf("|"));
					String clientIpAndTtl = line.substring(line.indexOf("|") + 1, line.length());
					if (ipAddr == null || ipAddr.length() == 0) {
						continue;
					}
					boolean isValidIP;
					if (ipAddr.contains(";")) {
						String[] ips = ipAddr.split(";");
						isValidIP = false;
						for (int i = 0; i < ips.length; i++) {
							isValidIP = DnsCrypto.isValidIp(ips[i]);
							if (!isValidIP) {
								break;
							}
						}
					} else {
						isValidIP = DnsCrypto.isValidIp(ipAddr);
					}
					if (isValidIP) {
						dns = ipAddr;
						if (clientIpAndTtl != null) {
							if (clientIpAndTtl.contains(",")) {
								ttl = clientIpAndTtl
										.substring(clientIpAndTtl.indexOf(",") + 1,
												clientIpAndTtl.length());
								clientIP = clientIpAndTtl.substring(0, clientIpAndTtl.indexOf(","));
							}
						}
					}
				}
			}
		} catch (IOException e) {
			// On a network failure, whatever was parsed before it is kept; dns stays null if no
			// valid line arrived.
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// clientIp and ttl are stored even when dns is null, and they feed the report and
		// processHttpDnsResult's refresh delay.
		dnsLookupResult.clientIp = clientIP;
		dnsLookupResult.ttl = ttl;
		Logger.i("GetHttpDns network type is " + networkType + ",ttl:" + ttl
				+ ",clientip:" + clientIP + ",dns:" + dns);
		return dns;
	}

	/**
	 * 处理LocalDns结果
	 */
	static void processLocalDnsResult(MSDKDnsResolver resolver, DnsLookupResult dnsLookupResult) {
		Logger.i("processLocalDnsResult");
		resolver.localDnsFinished = true;
		resolver.localDnsThread = null;
	}

	static void resetLocalDnsFinished(MSDKDnsResolver resolver, boolean flag) {
		resolver.localDnsFinished = false;
	}

	/**
	 * 处理超时:确定最终结果,唤醒等待的线程并上报
	 */
	static void processTimeout(MSDKDnsResolver resolver, DnsLookupResult dnsLookupResult) {
		Logger.i("processTimeout mTimeOut is " + resolver.timeOut + " lock notify");
		// Pending messages 1 and 2 are dropped, so neither runs after the timeout has settled the
		// result.
		resolver.handler.removeMessages(1);
		resolver.handler.removeMessages(2);
		resolver.timedOut = true;
		// A side that produced no IP is charged the full timeout, for example 1000 ms with the
		// default setting.
		if (dnsLookupResult.hdnsIp == null) {
			dnsLookupResult.hdnsTime = resolver.timeOut;
		}
		if (dnsLookupResult.ldnsIp == null) {
			dnsLookupResult.ldnsTime = resolver.timeOut;
		}
		// If both IPs are null, dns is null, and that is what getAddrByName returns.
		dnsLookupResult.dns = dnsLookupResult.hdnsIp != null ? dnsLookupResult.hdnsIp : dnsLookupResult.ldnsIp;
		resolver.cancelTasks();
		synchronized (resolver.lock) {
			Logger.i("process timeout mLock notify");
			// This must run under lock, the same monitor getAddrByName waits on, and it releases
			// that waiting caller.
			resolver.lock.notifyAll();
		}
		resolver.reportDnsEvent(dnsLookupResult, Boolean.valueOf(false));
	}

	/**
	 * 获取单例对象
	 * 
	 * @return MSDKDnsResolver实例对象
	 */
	public static MSDKDnsResolver getInstance() {
		// The second null check inside the class lock ensures that only one instance, and so one
		// handler thread, is created.
		if (instance == null) {
			synchronized (MSDKDnsResolver.class) {
				if (instance == null) {
					instance = new MSDKDnsResolver();
				}
			}
		}
		return instance;
	}

	/**
	 * HttpDns解析
	 * 
	 * @param dnsLookupResult
	 *            DnsLookupResult属性
	 * @return httpdns地址
	 */
	public final String queryHttpDns(DnsLookupResult dnsLookupResult) {
		String hdns = null;
		try {
			// Runtime exceptions from parsing or decryption end here as a null result.
			hdns = requestHttpDns(dnsLookupResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hdns;
	}

	/**
	 * 监控上报
	 * 
	 * @param dnsLookupResult
	 *            DnsLookupResult属性
	 * @param isCache
	 *            是否从缓存中获取
	 */
	public final void reportDnsEvent(DnsLookupResult dnsLookupResult,
			Boolean isCache) {
		// Before init the context is null, so nothing is reported.
		if (dnsLookupResult == null || context == null) {
			return;
		}
		dnsLookupResult.userId = getImei();
		dnsLookupResult.sdkVersion = ConfigStore.get(context,
				ConfigStore.storeName, "VERSION");
		if (cooperatorFlag != null && cooperatorFlag.equals("true")) {
			dnsLookupResult.appId = ConfigStore.get(context,
					ConfigStore.storeName, "COOPERATOR_APPID");
			dnsLookupResult.openId = "10000";
		} else {
			DefaultDnsConfig.load();
			dnsLookupResult.appId = DefaultDnsConfig.appId;
			dnsLookupResult.openId = DefaultDnsConfig.openId;
		}

		Map<String, String> attr = new HashMap<String, String>();
		attr.put("id", dnsLookupResult.id);
		attr.put("key", dnsLookupResult.key);
		attr.put("appID", dnsLookupResult.appId);
		attr.put("openID", dnsLookupResult.openId);
		attr.put("isCache", String.valueOf(isCache));
		attr.put("dns", dnsLookupResult.dns);
		attr.put("userID", dnsLookupResult.userId);
		attr.put("sdk_Version", dnsLookupResult.sdkVersion);
		attr.put("netType", dnsLookupResult.netType);
		attr.put("ssid", dnsLookupResult.ssid);
		// A null ttl is reported as the string "null" through concatenation.
		attr.put("ttl", dnsLookupResult.ttl + "");
		attr.put("domain", dnsLookupResult.domain);
		attr.put("hdns_ip", dnsLookupResult.hdnsIp);
		attr.put("ldns_ip", dnsLookupResult.ldnsIp);
		attr.put("clientIP", dnsLookupResult.clientIp);
		attr.put("hdns_time", dnsLookupResult.hdnsTime+"");
		attr.put("ldns_time", dnsLookupResult.ldnsTime+"");

		for (String key : attr.keySet()) {
			// 不在日志中输出密钥
			Logger.i(key + " : " + ("key".equals(key) ? "***" : attr.get(key)));
		}
		// A cache hit passes the stored result, so its cost counts from that entry's original
		// startTime.
		long costTime = System.currentTimeMillis() - dnsLookupResult.startTime;
		Logger.i("WGGetHostByName reportDNSEvent to beacon begin");
		UserAction.onUserAction("WGGetHostByName", true, costTime, -1L, attr,
				false);

	}

	/**
	 * 同步阻塞获取dns
	 * 
	 * @param domain
	 *            需要解析的域名
	 * @return 域名对应的IP List
	 */
	public synchronized String getAddrByName(String domain){
		Logger.i("getAddrByName start domain is " + domain);
		// The method is synchronized, so only one lookup runs at a time, and tasks from a previous
		// lookup are cancelled first.
		cancelTasks();
		String ips;
		DnsLookupResult dnsLookupResult = new DnsLookupResult();
		if(domain !=null && cache != null){
			// Only an entry with an HTTP IP counts as a hit; a local-only result is replaced by a
			// fresh entry below.
			if (cache.get(domain) != null
					&& ((DnsLookupResult) cache.get(domain)).hdnsIp != null) {
				ips = ((DnsLookupResult) cache.get(domain)).hdnsIp;
				Logger.d("Get dns from cache are " + ips);
				reportDnsEvent(((DnsLookupResult) cache.get(domain)), true);
				return ips;
			}
			cache.put(domain, dnsLookupResult);
			((DnsLookupResult) cache.get(domain)).domain = domain;
			synchronized (lock) {
				Logger.i("getAddrByName mLock");
				// Starting the threads and posting message 3 while holding lock means
				// processTimeout, which also needs lock, cannot notify before wait begins.
				timedOut = false;
				this.httpDnsRunnable = new HttpDnsTask(this, dnsLookupResult);
				this.httpDnsThread = new Thread(httpDnsRunnable);
				this.httpDnsThread.start();
				this.localDnsRunnable = new LocalDnsTask(this, dnsLookupResult);
				this.localDnsThread = new Thread(localDnsRunnable);
				this.localDnsThread.start();
				// Removing the old message first leaves only this lookup's message 3 pending,
				// delayed by timeOut ms.
				this.handler.removeMessages(3);
				Message msg = new Message();
				msg.what = 3;
				msg.obj = dnsLookupResult;

				this.handler.sendMessageDelayed(msg, timeOut);
				try {
					lock.wait();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (cache != null && domain != null && cache.get(domain) != null) {
				// The entry's dns is filled in by processTimeout before it wakes this thread.
				ips = ((DnsLookupResult) cache.get(domain)).dns;
				Logger.d("Get dns from network:"
						+ ((DnsLookupResult) cache.get(domain)).dns + ",hdns:"
						+ ((DnsLookupResult) cache.get(domain)).hdnsIp + ",localDns:"
						+ ((DnsLookupResult) cache.get(domain)).ldnsIp + ",domain:"
						+ ((DnsLookupResult) cache.get(domain)).domain);
				return ips;
			}
		}
		return null;
	}

	/**
	 * sdk的初始化方法,请在使用SDK之前先调用此方法
	 * 
	 * @param applicationContext
	 *            上下文
	 */
	public void init(Context applicationContext) {
		this.context = applicationContext;
		// The context is replaced on every call, but the rest of the setup runs only once.
		if (initialized) {
			return;
		}
		Context context = this.context;
		new HttpDnsCache();
		cache = new ConcurrentHashMap();
		String timeOut = ConfigStore.get(context, ConfigStore.storeName,
				"TIME_OUT");
		String debug = ConfigStore.get(context, ConfigStore.storeName,
				"IS_DEBUG");
		// The default is 1000 ms. A non-numeric value throws before initialized is set, so the
		// next call tries again.
		if (timeOut == null || timeOut.length() == 0) {
			this.timeOut = 1000;
		} else {
			this.timeOut = Integer.valueOf(timeOut).intValue();
		}
		// Only the value "true", after trimming, enables debug logging.
		if (debug == null || !"true".equals(debug.trim())) {
			Logger.isDebug = false;
		} else {
			Logger.isDebug = true;
		}
		initialized = true;
		try {
			String appId = ConfigStore.get(this.context, ConfigStore.storeName,
					"COOPERATOR_APPID");
			// Beacon setup failures are only logged and do not undo initialization.
			UserAction.setAppKey(context,appId);
			UserAction.initUserAction(context.getApplicationContext());
		} catch (Exception e) {
			Logger.e("init beacon error:" + e.getMessage());
		}
	}

}
