/*
 * Writes one PDF and one text file under external storage, opens the picker built by
 * FileSelectBuilder for the PDF type, waits for its scan to fill the list, then taps the only row.
 * The test checks that the picker sets RESULT_OK with the tapped file's name and absolute path.
 */
package com.zalsara.lib.file.selecter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.mitera.bradelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {

    /**
     * The screen opened through FileSelectBuilder lists the PDF files under external storage and
     * returns the tapped one's name and path.
     */
    @Test
    public void listsMatchingFilesAndReturnsTheChosenOne() throws Exception {
        // The files sit in a Documents subfolder, so the scan must look below the storage root to
        // find them.
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        File pdf = write(new File(docs, "resume.pdf"));
        // The .txt file must be left out by the PDF filter, which the count of 1 below checks.
        write(new File(docs, "notes.txt"));
        // Read permission is granted before the picker starts, so its permission check passes in
        // the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 is passed; the picker intent is taken from the host's started-activity
        // queue and replayed into a real activity.
        FileSelectBuilder.create(host, 7).addType(FileTypes.PDF).start();
        Intent request = shadowOf(host).getNextStartedActivity();

        ActivityController<FileSelectActivity> controller = Robolectric.buildActivity(FileSelectActivity.class, request).setup();
        FileSelectActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        // Polls up to 100 rounds of 20 ms, about 2 seconds, until the adapter exists and has rows.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        // Clicks position 0 with a null view and id 0; the row's file comes from the adapter.
        list.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("resume.pdf", result.getStringExtra(FileSelectBuilder.RESULT_NAME_KEY));
        assertEquals(pdf.getAbsolutePath(), result.getStringExtra(FileSelectBuilder.RESULT_PATH_KEY));
    }

    /**
     * Writes a small fixed body so the file is not empty, and returns the same File for use in
     * assertions.
     */
    private static File write(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write("content".getBytes("UTF-8"));
        out.close();
        return file;
    }
}
