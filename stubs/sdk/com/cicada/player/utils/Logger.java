/*
 * Stand-in for the Cicada player logger of the Aliyun player SDK (com.cicada.player.utils), which
 * no registry serves: keeps the log settings the app makes.
 */
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    public enum LogLevel {
        AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_FATAL, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING,
        AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE
    }

    private static Logger instance;
    private boolean consoleLog;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }
}
