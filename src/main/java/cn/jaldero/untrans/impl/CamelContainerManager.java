/*
 * Registers a Spring bean named camelContainerManager whose pre-update hook performs no action.
 */
package cn.jaldero.untrans.impl;

import cn.jaldero.monitor.lifecycle.BeforeUpdateService;

import org.springframework.stereotype.Service;

@Service("camelContainerManager")
public class CamelContainerManager implements BeforeUpdateService {
    @Override
    public void beforeUpdate() {
    }
}
