/*
 * Detects accessibility services and injected touch input acting on this app, and reports what it
 * finds to Bugly CrashReport and to APM events. checkAccessibility and the motion-event path both
 * call checkEnabledServices. That method filters the enabled services through filterServices and
 * isWhitelisted and passes the outcome to a ResultCallback. One static DelegateHandler serves both
 * getDelegate and dispatchEvent, so accessibility actions and touch events share its firstReport
 * flag, and whichever path reports first silences the other. No method sets that flag back to
 * true.
 */
package com.lordera.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AccessibilityChecker {

    /**
     * Package names matched exactly through indexOf in isWhitelisted. They only spare services
     * that declare no package filter; a service that names this app's package is reported even if
     * its own package is listed here.
     */
    public static final List<String> whitelistPackages = Arrays.asList(
            "com.baidu.input_huawei",
            "com.miui.voiceassist",
            "com.huawei.recsys",
            "com.coloros.colordirectservice",
            "com.google.android.marvin.talkback",
            "com.meizu.perfui",
            "com.amigo.keyguard",
            "com.tencent.wifimanager",
            "com.android.iconnect",
            "com.snda.wifilocating",
            "com.android.systemui",
            "com.fb.fluid",
            "com.sonymobile.assist",
            "com.singulariti.niapp",
            "com.qualcomm.qti.perfdump",
            "com.qiku.osassistant",
            "com.huawei.HwMultiScreenShot"
    );

    /**
     * Class names of the host view's context for which the first accessibility action is not
     * reported. They are compared as exact strings.
     */
    private static final List<String> activityWhitelist = Arrays.asList(
            "com.mitera.bradelia.module.launcher.LauncherPopActivity"
    );

    /**
     * The callbacks post a caught exception and save an
     * action_security/type_security_accessibility APM event. p9 carries the message, and p2
     * carries the JSON of the services that survived filterServices. The method returns true
     * whether or not anything was found or thrown.
     */
    public static boolean checkAccessibility(Context context) {
        try {
            checkEnabledServices(context, new ResultCallback() {
                @Override
                public void onNoServices() {
                    CrashReport.postCatchedException(new Exception("UiAutomation in operation!!!"));
                    com.mitera.apm.event.ApmAnalyzer.create()
                            .setActionAndType("action_security", "type_security_accessibility")
                            .addParam("p9", "UiAutomation in operation!!!")
                            .save();
                }

                @Override
                public void onServicesFound(JSONObject services) {
                    CrashReport.postCatchedException(new Exception("Accessibility in operation!!! In WHITELIST"));
                    com.mitera.apm.event.ApmAnalyzer.create()
                            .setActionAndType("action_security", "type_security_accessibility")
                            .addParam("p2", services.toString())
                            .addParam("p9", "Accessibility in operation!!!")
                            .save();
                }
            });
        } catch (Throwable th) {
            CrashReport.postCatchedException(th);
        }

        return true;
    }

    /**
     * Returns without calling back when accessibility is off, when the list is null, or when
     * filtering leaves nothing. Calls onNoServices when accessibility is on but no service is
     * listed. Otherwise it calls onServicesFound once. Any throwable, including one raised inside
     * a callback, is posted here and never reaches the caller.
     */
    private static void checkEnabledServices(Context context, ResultCallback callback) {
        try {
            // If this lookup yields null, the isEnabled call throws, and the catch below handles
            // it.
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (!manager.isEnabled()) {
                return;
            }
            List<AccessibilityServiceInfo> enabledAccessibilityServices = manager
                    .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            if (enabledAccessibilityServices == null) {
                return;
            }
            // Accessibility is on but no service is listed: treated as UiAutomation
            if (enabledAccessibilityServices.isEmpty()) {
                callback.onNoServices();
                return;
            }
            List<AccessibilityServiceInfo> services = filterServices(enabledAccessibilityServices, context);
            if (services.isEmpty()) {
                return;
            }
            JSONObject json = new JSONObject();
            // Keys use the index into the filtered list, and services without ResolveInfo are
            // skipped. So with three services where the second lacks it, the keys are pkg0 and
            // pkg2. If every service is skipped, onServicesFound still gets an empty object.
            for (int i = 0; i < services.size(); ++i) {
                AccessibilityServiceInfo accessibilityServiceInfo = services.get(i);
                ResolveInfo resolveInfo = accessibilityServiceInfo.getResolveInfo();
                if (resolveInfo == null) {
                    continue;
                }
                String key = "pkg" + i;
                // A service kept because it has no package filter yields a value ending in " :
                // null", since Arrays.toString renders a null array that way.
                String value = resolveInfo.toString() + " : " + Arrays.toString(accessibilityServiceInfo.packageNames);
                // The fixed keys mean a later call overwrites user data stored under the same pkgN
                // by an earlier one.
                CrashReport.putUserData(context, key, value);
                json.put(key, value);
            }
            callback.onServicesFound(json);
        } catch (Throwable th) {
            CrashReport.postCatchedException(th);
        }
    }

    /**
     * Keeps services that target this app's package, and services without
     * package filter whose own package is not whitelisted.
     */
    private static List<AccessibilityServiceInfo> filterServices(
            List<AccessibilityServiceInfo> services,
            Context context) {
        // Services whose filter names only other packages are dropped.
        List<AccessibilityServiceInfo> result = new ArrayList<>(0);
        for (int i = 0; i < services.size(); i++) {
            AccessibilityServiceInfo service = services.get(i);
            String[] packageNames = service.packageNames;
            // A null or empty filter means the service observes every app, so only its own package
            // decides whether it stays.
            if (packageNames == null || packageNames.length == 0) {
                if (!isWhitelisted(service)) {
                    result.add(service);
                }
                continue;
            }
            String myPackageName = context.getPackageName();
            for (String packageName : packageNames) {
                // With a filter such as [com.other, this app's package], the service is added once
                // and the break stops further matching; with [com.other] alone it is dropped.
                if (myPackageName.equals(packageName)) {
                    result.add(service);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A service without ResolveInfo counts as not whitelisted. filterServices therefore keeps it,
     * and the loop in checkEnabledServices then skips it.
     */
    private static boolean isWhitelisted(AccessibilityServiceInfo service) {
        ResolveInfo resolveInfo = service.getResolveInfo();
        if (resolveInfo != null) {
            String packageName = resolvePackageName(resolveInfo);
            if (whitelistPackages.indexOf(packageName) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * getMethod finds only public methods. Any failure falls back to parsing the string form,
     * whether the method is missing, access is refused, or the call returns null and the field
     * read throws.
     */
    private static String resolvePackageName(ResolveInfo resolveInfo) {
        String packageName;
        Method getComponentInfo;
        try {
            getComponentInfo = ResolveInfo.class.getMethod("getComponentInfo");
            getComponentInfo.setAccessible(true);
            ComponentInfo invoke = (ComponentInfo) getComponentInfo.invoke(resolveInfo);
            packageName = invoke.packageName;
        } catch (Throwable th) {
            th.printStackTrace();
            packageName = parsePackageName(resolveInfo);
        }
        return packageName;
    }

    /**
     * Takes the second space-separated token and keeps the text before its first slash. For a
     * string like "ResolveInfo{1a2b com.example/.Svc m=0x0}" that gives "com.example". Too few
     * tokens throw, and the method then returns an empty string, which matches no whitelist entry.
     */
    private static String parsePackageName(ResolveInfo resolveInfo) {
        String item;
        try {
            item = resolveInfo.toString()
                    .split(" ")[1]
                    .split("/")[0];
        } catch (Throwable th) {
            th.printStackTrace();
            item = "";
        }
        return item;
    }

    /**
     * Every view given this delegate shares one handler, so only the first accessibility action
     * across all views is reported.
     */
    public static final View.AccessibilityDelegate getDelegate() {
        return delegate;
    }

        /**
         * Shared with dispatchEvent, so one firstReport flag governs both the action report and
         * the touch-event report.
         */
        private static final DelegateHandler delegate = new DelegateHandler();

    /**
     * The context must be non-null by the time the eleventh qualifying event arrives; otherwise
     * the resulting exception clears both handler flags.
     */
    public static final void dispatchEvent(MotionEvent motionEvent, Context activity) {
        delegate.reportMotionEvent(motionEvent, activity);
    }

    private static final class DelegateHandler extends View.AccessibilityDelegate {
        /**
         * Cleared by the first report from either path, or by any exception. Nothing sets it back,
         * so each path's report runs at most once.
         */
        private boolean firstReport = true;
        /**
         * Counts unknown-tool-type events while firstReport is still true.
         */
        private int elfCount = 0;
        /**
         * Set only by the callbacks in reportMotionEvent, and cleared when that method throws.
         * While it is set, rate-limited logging runs.
         */
        private boolean cheatDetected = false;
        /**
         * Starts at 0, so the first qualifying event after detection always passes the one-second
         * check.
         */
        private long lastLogTime = 0L;

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            reportAction(host, action, args);
            // Reporting comes first and does not change the action; the super result is returned
            // as is.
            return super.performAccessibilityAction(host, action, args);
        }

        private void reportAction(View host, int action, Bundle args) {
            try {
                if (firstReport) {
                    firstReport = false;
                    String activityName = "";
                    // If host or context is null the name stays empty, which is not in
                    // activityWhitelist, so the action is still reported.
                    if (host != null && host.getContext() != null) {
                        activityName = host.getContext().getClass().getName();
                        CrashReport.putUserData(host.getContext(), "actvity", activityName);
                    }
                    if (!activityWhitelist.contains(activityName)) {
                        // Sends two APM events and posts an exception. The first event carries the
                        // numeric action id in p3; the second marks it as
                        // action_cheat/type_cheat_accessibility.
                        com.mitera.apm.event.ApmAnalyzer.create()
                                .setAction("action_security_accessibility")
                                .addParam("p2", activityName)
                                .addParam("p3", String.valueOf(action))
                                .commit();
                        CrashReport.postCatchedException(new RuntimeException("action_security_accessibility"));
                        com.mitera.apm.event.ApmAnalyzer.create()
                                .setActionAndType("action_cheat", "type_cheat_accessibility")
                                .addParam("p2", activityName)
                                .commit();
                    }
                }
                // Logged on every call, not only the first, including calls from whitelisted
                // activities.
                TLog.error("AccessibilityChecker",
                        "report() called with: host = [%s], action = [%d], args = [%s]", host, action,
                    args);

            } catch (Throwable th) {
                // A failed report still counts as done, so it is not retried on the next action.
                firstReport = false;
                CrashReport.postCatchedException(th);
            }
        }

        public void reportMotionEvent(MotionEvent motionEvent, Context activity) {
            try {
                // Touch events with an unknown tool type are treated as injected; reported on the 11th one
                if (firstReport && motionEvent != null && motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                    // Post-increment compares the old value, so counts 0 through 9 pass and the
                    // eleventh qualifying event (count 10) fires. Afterwards firstReport is false
                    // and counting stops. Events with a known tool type neither count nor reset
                    // the counter.
                    if (elfCount++ == 10) {
                        firstReport = false;
                        String event = motionEvent.toString();
                        com.mitera.apm.event.ApmAnalyzer.create()
                                .setAction("action_security_elf")
                                .addParam("p2", event)
                                .commit();
                        CrashReport.putUserData(activity.getApplicationContext(), "motionEvent", event);
                        CrashReport.postCatchedException(new RuntimeException("action_security_elf"));

                        // The callbacks run synchronously inside checkEnabledServices, so
                        // cheatDetected is already set when the check below runs in the same call.
                        // If nothing is found, no callback runs and logging never starts.
                        checkEnabledServices(activity.getApplicationContext(), new ResultCallback() {
                            @Override
                            public void onNoServices() {
                                cheatDetected = true;
                                com.mitera.apm.event.ApmAnalyzer.create()
                                        .setActionAndType("action_cheat", "type_cheat_elf")
                                        .addParam("p2", "UiAutomation--")
                                        .commit();
                                CrashReport.postCatchedException(new RuntimeException("type_cheat_elf"));
                            }

                            @Override
                            public void onServicesFound(JSONObject services) {
                                cheatDetected = true;
                                com.mitera.apm.event.ApmAnalyzer.create()
                                        .setActionAndType("action_cheat", "type_cheat_elf")
                                        .addParam("p2", services.toString())
                                        .commit();
                                CrashReport.postCatchedException(new RuntimeException("type_cheat_elf"));
                            }
                        });
                    }
                }
                if (cheatDetected) {
                    // At most one log per 1000 ms: after a log at time T, an event at T+500 is
                    // skipped and one at T+1001 is logged.
                    if (System.currentTimeMillis() - lastLogTime > 1000
                            && motionEvent != null && motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN) {
                        lastLogTime = System.currentTimeMillis();
                        TLog.error("AccessibilityChecker",
                                "report() called with: activity=[%s], motionEvent=[%s]", activity,
                            motionEvent);
                    }
                }
            } catch (Throwable th) {
                // Clearing both flags stops counting, reporting and logging for good.
                firstReport = false;
                cheatDetected = false;
                CrashReport.postCatchedException(th);
            }
        }
    }

    /**
     * Neither method is called when accessibility is off, the service list is null, filtering
     * leaves nothing, or an exception occurs first.
     */
    private interface ResultCallback {
        void onNoServices();
        void onServicesFound(JSONObject services);
    }

}
