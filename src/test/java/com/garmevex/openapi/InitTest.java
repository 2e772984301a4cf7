package com.garmevex.openapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InitTest extends SdkTestBase {
    @Test
    public void initReachesTheGame() {
        assertEquals(1, initSdk());
        assertEquals("4.0.3", ZSDK.getInstance().getSDKVersion());
    }
}
