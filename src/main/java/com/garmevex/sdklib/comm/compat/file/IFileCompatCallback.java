package com.garmevex.sdklib.comm.compat.file;

/**
 * Result of a file save: the saved path on success, else the failure message.
 */
public interface IFileCompatCallback {

    /**
     * On failure pathOrMsg is the exception message and can be null.
     */
    void onResult(boolean success, String pathOrMsg);
}
