/*
 * Contract for obtaining Redis-backed structures by key: a blocking queue of the service's element
 * type, an atomic counter, and a string-keyed hash map.
 */
package cn.jaldero.untrans.redis;

import cn.jaldero.util.concurrent.AtomicCounter;

import java.util.concurrent.BlockingQueue;

import org.springframework.data.redis.support.collections.DefaultRedisMap;

/**
 * Redis支持服务类
 *
 */
public interface RedisSupportService<E> {

    BlockingQueue<E> getRedisQueue(String key);

    AtomicCounter getRedisAtomicCounter(String key);

    DefaultRedisMap<String,Object> getRedisHash(String key);

}
