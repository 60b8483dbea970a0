package com.zentalor.dialog;

/**
 * Private constructor leaves INSTANCE as the only Logger.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    // Messages are discarded; nothing is written.
    public final void log(String msg) {
    }
}
