package cn.jaldero.util.concurrent;

/**
 * A counter shared by all who hold it.
 */
public interface AtomicCounter {

    long get();

    long incrementAndGet();
}
