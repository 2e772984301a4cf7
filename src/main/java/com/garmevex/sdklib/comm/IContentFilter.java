package com.garmevex.sdklib.comm;

/**
 * Accepts or rejects one item, e.g. an APK entry name.
 */
public interface IContentFilter<T> {

    boolean filter(T t);
}
