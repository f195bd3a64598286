/*
 * Checks the logger end to end with a private directory and a report factory that collects the
 * files handed to it. With debug off, an info line must reach the file and a debug line must not.
 * reportNow must pass exactly one file, and its text must hold the formatted info message.
 */
package com.melrotor.lib.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrotor.lib.tlog.a.TLogConfig;
import com.melrotor.lib.tlog.report.CalendarReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TLogTest {

    /**
     * An info line goes to today's log file, and a report hands that file to the upload factory.
     */
    @Test
    public void infoIsWrittenAndReported() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tlog-test");
        final List<File> uploaded = new ArrayList<>();
        TLogConfig config = TLogConfig.create(RuntimeEnvironment.getApplication());
        // With debug false, the debug call below must be left out of the file, as the later
        // assertion checks.
        config.setDebug(false);
        config.setFilePath(dir.getAbsolutePath());
        config.setReportFactory(new CalendarReporter.ReportFactory() {
            @Override
            public void uploadFiles(File[] files) {
                for (File f : files) {
                    uploaded.add(f);
                }
            }
        });
        TLog.init(config);

        // The format argument is applied, so the file holds "user 42 signed in" after the
        // "[Login]" tag.
        TLog.info("Login", "user %d signed in", 42);
        TLog.debug("Login", "not kept in the file");
        TLog.reportNow();

        assertEquals(1, uploaded.size());
        String text = new String(Files.readAllBytes(uploaded.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("[Login] user 42 signed in"));
        assertTrue(text, !text.contains("not kept"));
        // Releases the logger set up by init at the end of the test.
        TLog.close();
    }
}
