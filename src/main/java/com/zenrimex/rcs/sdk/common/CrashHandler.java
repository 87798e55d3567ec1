/*
 * init installs one instance as the process's default handler, keeping the handler it replaces. On
 * a crash, uncaughtException first writes the trace to its own file, then always passes the same
 * thread and throwable on. The crash folder isn't created here, so it must already exist for the
 * file to be written.
 */
package com.zenrimex.rcs.sdk.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to a file in the crash folder, named with the
 * version code and the time, then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final String crashDir;
    private final String versionCode;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(String crashDir, String versionCode, Thread.UncaughtExceptionHandler previous) {
        this.crashDir = crashDir;
        this.versionCode = versionCode;
        this.previous = previous;
    }

    public static void init(String crashDir, String versionCode) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again doesn't wrap the handler a second time; the crashDir and versionCode
        // of the first call stay in force.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(crashDir, versionCode, current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A versionCode of "12" gives crash-12-<current millis>.txt inside crashDir; the millis
        // keep separate crashes apart.
        File file = new File(crashDir, "crash-" + versionCode + "-" + System.currentTimeMillis() + ".txt");
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            try {
                throwable.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // A write failure is only logged, so the exception is still passed on below.
            Debug.log("CrashHandler", "can't write " + file + ": " + e.getMessage());
        }
        // With no earlier handler, nothing more is done after the file is written.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
