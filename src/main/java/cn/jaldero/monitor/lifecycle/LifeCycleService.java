package cn.jaldero.monitor.lifecycle;

import cn.jaldero.support.ResultCode;

/** A service with actions run while the program is live. */
public interface LifeCycleService {

    String getServiceType();

    String getDescription();

    /**
     * The action name is free text, and an implementation rejects any name it does not know.
     */
    ResultCode doAction(String action);
}
