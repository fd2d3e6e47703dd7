/*
 * Hands out Redis-backed queue, hash and counter views over the injected template, which must be
 * set before any getter. Each call builds a new view object, but the state lives in Redis under
 * the key, so views made for the same key share data. Counter only joins RedisAtomicLong, which
 * already has get and incrementAndGet, to the AtomicCounter interface.
 */
package cn.jaldero.untrans.impl;

import cn.jaldero.untrans.redis.RedisSupportService;
import cn.jaldero.util.concurrent.AtomicCounter;

import java.util.concurrent.BlockingQueue;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.support.atomic.RedisAtomicLong;
import org.springframework.data.redis.support.collections.DefaultRedisList;
import org.springframework.data.redis.support.collections.DefaultRedisMap;

/** RedisSupportService on spring-data-redis. */
public class RedisSupportServiceImpl<E> implements RedisSupportService<E> {

    private RedisTemplate<String, E> redisTemplate;

    @Override
    public BlockingQueue<E> getRedisQueue(String key) {
        return new DefaultRedisList<>(key, redisTemplate);
    }

    @Override
    public AtomicCounter getRedisAtomicCounter(String key) {
        // The counter works on the template's connection factory, not through its serializers.
        return new Counter(key, redisTemplate.getConnectionFactory());
    }

    @Override
    public DefaultRedisMap<String, Object> getRedisHash(String key) {
        return new DefaultRedisMap<>(key, redisTemplate);
    }

    public void setRedisTemplate(RedisTemplate<String, E> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    private static class Counter extends RedisAtomicLong implements AtomicCounter {

        Counter(String key, RedisConnectionFactory factory) {
            super(key, factory);
        }
    }
}
