package cn.jaldero.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logging helpers on log4j2.
 */
public class LoggerUtils {

    public static Logger getLogger(Class<?> clazz) {
        return LogManager.getLogger(clazz);
    }

    /**
     * The exception and at most maxLines lines of its stack trace.
     */
    public static String getExceptionTrace(Throwable e, int maxLines) {
        StringBuilder trace = new StringBuilder(e.toString());
        StackTraceElement[] elements = e.getStackTrace();
        for (int i = 0; i < elements.length && i < maxLines; i++) {
            trace.append("\n\tat ").append(elements[i]);
        }
        return trace.toString();
    }
}
