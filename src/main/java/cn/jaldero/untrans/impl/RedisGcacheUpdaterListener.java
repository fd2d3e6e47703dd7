/*
 * Subscribes a GcacheUpdater to Redis channels: once Spring has set the properties, one shared
 * listener is registered on every tag the updater reports, and each message body is decoded as
 * UTF-8 and passed to refreshCurrent. The updater and the listener container must both be set
 * before afterPropertiesSet runs.
 */
package cn.jaldero.untrans.impl;

import cn.jaldero.untrans.GcacheUpdater;
import cn.jaldero.util.Assert;
import cn.jaldero.util.LoggerUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * 基于Redis的本地缓存通知订阅者
 *
 */
public class RedisGcacheUpdaterListener implements InitializingBean {

    protected final transient Logger dbLogger = LoggerUtils.getLogger(this.getClass());

    protected RedisMessageListenerContainer listenerContainer;

    public GcacheUpdater gcacheUpdater;

    public void setListenerContainer(RedisMessageListenerContainer listenerContainer) {
        this.listenerContainer = listenerContainer;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(gcacheUpdater);
        initListener();
    }

    /**
     * 初始化订阅者
     */
    private void initListener() {
        // Tags are read once here, so a later change to the updater's tag list is not picked up.
        List<String> channelList = gcacheUpdater.getListenerTags();
        // A single listener serves all channels and ignores the pattern argument.
        MessageListener messageListener = (message, pattern) -> {
            try {
                gcacheUpdater.refreshCurrent(new String(message.getBody(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Decoding failures are logged and that message is skipped.
                dbLogger.error(LoggerUtils.getExceptionTrace(e, 10));
            }
        };
        for (String channel : channelList) {
            listenerContainer.addMessageListener(messageListener, new ChannelTopic(channel));
        }
    }

    public void setGcacheUpdater(GcacheUpdater gcacheUpdater) {
        this.gcacheUpdater = gcacheUpdater;
    }
}
