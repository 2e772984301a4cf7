/*
 * Builds a private instance lazily in a nested holder; with no accessor, nothing outside can reach
 * it.
 */
package com.garmevex.sdklib.common.download;

public class SingletonHolder {
    private SingletonHolder() {
    }

    private static class InstanceHolder {
        private final static SingletonHolder instance = new SingletonHolder();
    }
}
