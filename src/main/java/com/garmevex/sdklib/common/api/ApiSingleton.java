/*
 * Keeps one instance in a nested holder class, built when the holder loads.
 */
package com.garmevex.sdklib.common.api;

/**
 * 单例类
 */

class ApiSingleton {
    private ApiSingleton() {

    }

    private static class InstanceHolder {
        private final static ApiSingleton INSTANCE = new ApiSingleton();
    }

}
