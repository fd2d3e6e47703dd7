/*
 * Keeps hashes, queues and plain strings in a sharded Redis pool; every method runs its commands
 * through call, which borrows one connection and returns it to the pool afterwards. Keys and hash
 * fields travel as UTF-8 bytes and hash and queue values as Java-serialized bytes, so values must
 * be Serializable, while putCache and getCache store text as is. The key picks the shard, so every
 * command on one key reaches the same server.
 */
package cn.jaldero.untrans.impl;

import static org.apache.commons.lang3.SerializationUtils.deserialize;
import static org.apache.commons.lang3.SerializationUtils.serialize;
import static redis.clients.jedis.util.SafeEncoder.encode;

import cn.jaldero.support.redis.FcShardedJedisPool;
import cn.jaldero.untrans.redis.RedisShardingService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import redis.clients.jedis.ShardedJedis;

/** RedisShardingService on the sharded pool; values Java-serialized. */
public class RedisShardingServiceImpl implements RedisShardingService {

    private FcShardedJedisPool shardedJedisPool;

    public void setShardedJedisPool(FcShardedJedisPool shardedJedisPool) {
        this.shardedJedisPool = shardedJedisPool;
    }

    @Override
    public <T> T getHashMapCache(String fileName, Class<T> clazz) {
        // hgetAll gives an empty map for a missing key, which is reported as null.
        Map<byte[], byte[]> stored = call(jedis -> jedis.hgetAll(encode(fileName)));
        if (stored.isEmpty()) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        stored.forEach((field, value) -> map.put(encode(field), deserialize(value)));
        // clazz must accept a HashMap, such as Map.class, or the cast throws ClassCastException.
        return clazz.cast(map);
    }

    @Override
    public <T> void putHashMapCache4All(String fileName, T newObj) {
        Map<byte[], byte[]> fields = new HashMap<>();
        ((Map<?, ?>) newObj).forEach((field, value) -> fields.put(encode(field.toString()), serialize((Serializable) value)));
        call(jedis -> {
            // Deleting first drops fields absent from newObj, so the hash then holds exactly its
            // entries.
            jedis.del(fileName);
            return jedis.hset(encode(fileName), fields);
        });
    }

    @Override
    public void putHashMapCache(String fileName, String field, Object value) {
        call(jedis -> jedis.hset(encode(fileName), encode(field), serialize((Serializable) value)));
    }

    @Override
    public <T> void putQueueCache4All(String fileName, List<T> list) {
        byte[][] values = list.stream().map(value -> serialize((Serializable) value)).toArray(byte[][]::new);
        // rpush appends at the tail and lpop takes from the head, so items come out in push order;
        // items already queued stay.
        call(jedis -> jedis.rpush(encode(fileName), values));
    }

    @Override
    public <T> T pollQueueData(String fileName) {
        byte[] value = call(jedis -> jedis.lpop(encode(fileName)));
        return value == null ? null : deserialize(value);
    }

    @Override
    public void putCache(String cacheId, String cacheInfo) {
        call(jedis -> jedis.set(cacheId, cacheInfo));
    }

    @Override
    public String getCache(String cacheId) {
        return call(jedis -> jedis.get(cacheId));
    }

    private <R> R call(Function<ShardedJedis, R> command) {
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            return command.apply(jedis);
        }
    }
}
