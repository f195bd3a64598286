/*
 * Starts and stops the BackendStandIn that tests share, and keeps each request from outliving its
 * test. start serves the resource folder backend/, while copyData and restartEdited serve a
 * changed copy of it. await polls the dispatchers of the two OkHttp clients from HttpClientHolder
 * and idles the main looper until no call is running or queued. stop runs await before closing the
 * backend and evicting pooled connections.
 */
package com.mitera.bradelia.backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordera.http.HttpClientHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** 测试共用：本测试发出的请求与它们的回调都在本测试内处理完，再关后端，晚到的回调不落进下一个测试 */
public final class StandInCalls {

    private StandInCalls() {
    }

    /** 后端按测试资源 backend/ 的数据答复 */
    public static BackendStandIn start() throws Exception {
        return BackendStandIn.start(new File(StandInCalls.class.getResource("/backend").toURI()));
    }

    /** 测试资源 backend/ 复制到 dir，再以 overrides（路径, JSON 成对）覆盖：测试按需改写答复；返回 dir */
    public static File copyData(File dir, String... overrides) throws Exception {
        // Files.walk lists each directory before its contents, so every target directory is
        // created before files are copied into it.
        Path source = new File(StandInCalls.class.getResource("/backend").toURI()).toPath();
        Path target = dir.toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = target.resolve(source.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Overrides are read in pairs: a path without .json, then its JSON text. An odd count
        // makes overrides[i + 1] throw ArrayIndexOutOfBoundsException. For example, the pair
        // ("zpp/app/user/bzbQuery", json) writes dir/zpp/app/user/bzbQuery.json, truncating any
        // file copied there.
        for (int i = 0; i < overrides.length; i += 2) {
            Path to = target.resolve(overrides[i] + ".json");
            Files.createDirectories(to.getParent());
            Files.write(to, overrides[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** 关掉 backend，另起一个：测试资源 backend/ 里 path 的答复经 edit 改写，其余照旧 */
    public static BackendStandIn restartEdited(BackendStandIn backend, String path, java.util.function.UnaryOperator<String> edit) throws Exception {
        // The unedited answer is read before the old backend stops. A missing resource makes
        // getResource return null, so toURI throws NullPointerException.
        String answer = new String(Files.readAllBytes(new File(StandInCalls.class.getResource("/backend/" + path + ".json").toURI()).toPath()),
                StandardCharsets.UTF_8);
        stop(backend);
        // Each restart copies from the resources into a new temp directory, so edits do not pile
        // up across restarts.
        return BackendStandIn.start(copyData(Files.createTempDirectory("backend").toFile(), path, edit.apply(answer)));
    }

    /**
     * 等发出的请求都答复完，再在主线程处理它们的回调；回调里又发了请求（如职位排序成功后刷新用户信息）就接着等，
     * 直到处理完回调后不再有请求在途
     */
    public static void await() throws InterruptedException {
        // The deadline is 20 seconds. After it, the method returns even with calls still in
        // flight, without failing.
        long end = System.currentTimeMillis() + 20000;
        do {
            // Sleeps in 20 ms steps while any call on either client is running or queued.
            while (inFlight() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // The answers' callbacks are posted to the main looper, so idling runs them. The outer
            // loop repeats if those callbacks sent new requests.
            shadowOf(Looper.getMainLooper()).idle();
        } while (inFlight() && System.currentTimeMillis() < end);
    }

    /** await 之后关后端，连到它的连接随它关闭，下一个测试的请求另开连接 */
    public static void stop(BackendStandIn backend) throws InterruptedException {
        // Waiting first keeps late callbacks from running in the next test.
        await();
        backend.stop();
        for (OkHttpClient client : clients()) {
            // evictAll drops idle pooled connections to the closed backend, so the next test's
            // requests open new ones.
            client.connectionPool().evictAll();
        }
    }

    private static boolean inFlight() {
        for (OkHttpClient client : clients()) {
            Dispatcher calls = client.dispatcher();
            // One running or queued call on either client counts as in flight.
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) return true;
        }
        return false;
    }

    /** 请求走默认客户端，上传与下载（HttpLauncher.download）走上传客户端 */
    private static OkHttpClient[] clients() {
        HttpClientHolder holder = HttpClientHolder.getInstance();
        return new OkHttpClient[]{holder.getDefaultClient(), holder.getUploadClient()};
    }
}
