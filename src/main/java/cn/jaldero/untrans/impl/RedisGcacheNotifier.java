/*
 * Sends gcache notifications by Redis pub/sub, publishing each message on the channel named by its
 * tag; setRedisTemplate must be called before any notification.
 */
package cn.jaldero.untrans.impl;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Redis本地缓存通知器
 *
 */
public class RedisGcacheNotifier extends AbstractGcacheNotifier {

    private StringRedisTemplate redisTemplate;

    @Override
    protected void sendNotify(String tag, String msg) {
        this.redisTemplate.convertAndSend(tag, msg);
    }

    public void setRedisTemplate(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }
}
