/*
 * Logs a Throwable at error level, with its message as the log text.
 */
package com.eldavia.topbestyoutubechannels.service;

/**
 * Logs through android.util.Log.
 */
public class Log {
    public static void e(String tag, Throwable t) {
        android.util.Log.e(tag, t.getMessage(), t);
    }
}
