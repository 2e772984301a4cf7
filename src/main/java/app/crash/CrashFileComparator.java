/*
 * Orders crash files newest first by negating the ascending comparison of their modification
 * times, so times 100 and 300 sort as 300, 100.
 */
package app.crash;

import java.util.Comparator;

class CrashFileComparator implements Comparator<CrashUploader.CrashFile> {
    final CrashUploader reporter;

    CrashFileComparator(CrashUploader crashReporter) {
        this.reporter = crashReporter;
    }

    @Override
    public int compare(CrashUploader.CrashFile one, CrashUploader.CrashFile other) {
        return -one.getLastModified().compareTo(other.getLastModified());
    }
}
