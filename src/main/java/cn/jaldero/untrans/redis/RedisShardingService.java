/*
 * Contract for sharded Redis storage of hash-map, queue and plain string caches, each addressed by
 * a key given as fileName or cacheId.
 */
package cn.jaldero.untrans.redis;

import java.util.List;

/**
 * Redis分片操作服务
 *
 */
public interface RedisShardingService {

    <T> T getHashMapCache(String fileName, Class<T> clazz);

    /**
     * 缓存写入
     * @param fileName redis cache key
     */
    <T> void putHashMapCache4All(String fileName, T newObj);

    /**
     * Writes one field of the hash at the key.
     */
    void putHashMapCache(String fileName, String field, Object value);

    <T> void putQueueCache4All(String fileName, List<T> list);

    <T> T pollQueueData(String fileName);

    void putCache(String cacheId, String cacheInfo);

    String getCache(String cacheId);

}
