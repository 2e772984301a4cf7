/*
 * Pairs an APK entry's name with an input stream for it; the single-argument constructors leave
 * the other field null until its setter is called.
 */
package com.garmevex.sdklib.comm.bean;

import java.io.InputStream;
import java.io.Serializable;

public class ApkEntryInfo implements Serializable {

    private InputStream entryIs;
    private String entryName;

    public ApkEntryInfo(String entryName) {
        this.entryName = entryName;
    }

    public ApkEntryInfo(InputStream entryIs) {
        this.entryIs = entryIs;
    }

    public ApkEntryInfo(String entryName, InputStream entryIs) {
        this.entryName = entryName;
        this.entryIs = entryIs;
    }

    public InputStream getEntryIs() {
        return entryIs;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryIs(InputStream entryIs) {
        this.entryIs = entryIs;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    @Override
    public String toString() {
        // Only the stream is printed; the entry name is left out.
        return "ApkEntryInfo [entryIs=" + entryIs + "]";
    }
}
