/*
 * Long counter that can be read or incremented, returning the new value.
 */
package cn.jaldero.util.concurrent;

public interface AtomicCounter {

    long get();

    long incrementAndGet();
}
