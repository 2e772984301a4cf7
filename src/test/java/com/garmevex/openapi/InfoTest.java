/*
 * Reads the version code and name from the SDK in a plain Robolectric application, without any
 * init or test server, and expects 403 and 4.0.3.
 */
package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Test
    public void versionComesFromTheShippedConfig() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(403, ZSDK.getInstance().getApkVersionCode(context));
        assertEquals("4.0.3", ZSDK.getInstance().getApkVersionName(context));
    }
}
