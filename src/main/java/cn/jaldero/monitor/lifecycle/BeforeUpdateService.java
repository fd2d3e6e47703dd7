package cn.jaldero.monitor.lifecycle;

/**
 * Called before the program is updated.
 */
public interface BeforeUpdateService {

    void beforeUpdate();
}
