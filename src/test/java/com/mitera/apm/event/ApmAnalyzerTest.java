/*
 * Checks two APM flows against ApmTestServer. At init, the config request must carry the appKey
 * and the AES-encrypted user id, and the monitor url list in the reply must register
 * /api/geek/list with NetAnalysis. A committed ApmAnalyzer event is then uploaded as a JSON array
 * in form field "ba". Its first entry holds the action and the extra param at top level, and the
 * encrypted user id and type inside the JSON string "p".
 */
package com.mitera.apm.event;


import com.mitera.apm.ApmTestServer;
import com.mitera.apm.common.net.analysis.NetAnalysis;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;

@RunWith(ApmTestServer.Runner.class)
public class ApmAnalyzerTest {

    @Test
    public void initFetchesConfigAndCommittedEventIsUploaded() throws Exception {
        ApmTestServer.start();
        // The content field is itself a JSON string holding pub_config, hence the double escaping.
        ApmTestServer.respond("/api/apm/user/config/get.json",
                "{\"code\":0,\"zpData\":{\"content\":\"{\\\"pub_config\\\":{\\\"monitorUrls\\\":[\\\"/api/geek/list\\\"]}}\"}}");
        ApmTestServer.initApm(RuntimeEnvironment.getApplication());

        // 配置同步：用户 id 加密后发送，下发的监控地址生效
        Map<String, String> configQuery = ApmTestServer.await("/api/apm/user/config/get.json");
        assertEquals(aes("42"), configQuery.get("userId"));
        assertEquals(ApmTestServer.KEY, configQuery.get("appKey"));
        // The registered entry is only a path, so this request, which adds a host and a query,
        // must still count as registered.
        Request monitored = new Request.Builder().url("http://127.0.0.1/api/geek/list?page=1").build();
        ApmTestServer.awaitTrue(() -> NetAnalysis.getInstance().isRegisteredUrl(monitored));

        ApmAnalyzer.create().setActionAndType("action_test", "type_test").addParam("p2", "hello").commit();

        Map<String, String> form = ApmTestServer.await("/api/apm/actionLog/common.json");
        JSONObject event = new JSONArray(form.get("ba")).getJSONObject(0);
        assertEquals("action_test", event.getString("action"));
        assertEquals("hello", event.getString("p2"));
        JSONObject user = new JSONObject(event.getString("p"));
        assertEquals(aes("42"), user.getString("userId"));
        assertEquals("type_test", user.getString("type"));
    }

    /**
     * Encrypts the way the test expects the app to: AES-CBC with PKCS5 padding, KEY and IV as
     * UTF-8 bytes, Base64 output. The fixed IV makes the result deterministic, so it can be
     * compared as a string.
     */
    private static String aes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ApmTestServer.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ApmTestServer.IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
