/*
 * Checks that consent to the privacy policy survives a reload of stored preferences: before
 * runDelayedInit the initializer reports pending, and after it and a reload it no longer does.
 */
package com.mitera.bradelia.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalsara.lbase.util.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDelayInitializerTest {

    @Test
    public void agreementIsRememberedAcrossReload() {
        SP.reload();
        PrivacyDelayInitializer initializer = PrivacyDelayInitializer.getInstance();
        // 首次安装：需要先展示隐私政策
        assertTrue(initializer.isPending());

        initializer.runDelayedInit();
        SP.reload();

        // 同意后再次启动不再展示
        assertFalse(initializer.isPending());
    }
}
