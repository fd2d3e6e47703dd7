/*
 * Throws IllegalArgumentException when the given object is null, else returns.
 */
package cn.jaldero.util;

public class Assert {

    public static void notNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("must not be null");
        }
    }
}
