/*
 * Hook called before an update, with no arguments and no result.
 */
package cn.jaldero.monitor.lifecycle;

public interface BeforeUpdateService {

    void beforeUpdate();
}
