package cn.jaldero.util;

import java.util.Arrays;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Logging helpers on log4j2. */
public class LoggerUtils {

    public static Logger getLogger(Class<?> clazz) {
        return LogManager.getLogger(clazz);
    }

    /** The exception and at most maxLines lines of its stack trace. */
    public static String getExceptionTrace(Throwable e, int maxLines) {
        String[] lines = ExceptionUtils.getStackFrames(e);
        // The first entry is the exception's own line, hence maxLines + 1. For example, maxLines 2
        // yields that line and two frames.
        return String.join("\n", Arrays.copyOf(lines, Math.min(lines.length, maxLines + 1)));
    }
}
