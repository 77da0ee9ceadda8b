/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caches it with the pid in
 * static fields. Once a name is found, later calls return it without touching the file. A failed
 * read leaves it null, so the next call tries again.
 */
package util;

import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessName {
    /**
     * 0 means the pid has not been read yet.
     */
    private static int pid;
    private static String processName;

    /**
     * Attempts to extract and return the name of the current process.  If the current process
     * name cannot be determined, this method will return null.
     */
    @Nullable
    public static String getCurrentProcessName() {
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }

            if (pid > 0) {
                BufferedReader reader = null;
                try {
                    // For pid 12345 this builds "/proc/12345/cmdline"; 25 is only the initial
                    // buffer capacity.
                    String processFileName = new StringBuilder(25)
                        .append("/proc/")
                        .append(pid)
                        .append("/cmdline")
                        .toString();
                    // Disk reads are allowed only while the file is opened; the old policy is
                    // restored in finally even if the open throws.
                    StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();
                    try {
                        reader = new BufferedReader(new FileReader(processFileName));
                    } finally {
                        StrictMode.setThreadPolicy(old);
                    }
                    String line = reader.readLine();
                    Preconditions.checkNotNull(line);
                    // cmdline separates arguments with NUL characters, and trim() strips those at
                    // the end along with spaces because it removes every character up to U+0020.
                    processName = line.trim();
                } catch (IOException ignored) {
                    // name stays unknown
                } finally {
                    // reader is still null here if the open failed.
                    IOUtils.closeQuietly(reader);
                }
            }
        }

        return processName;
    }
}
