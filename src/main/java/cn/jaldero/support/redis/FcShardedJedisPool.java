/*
 * Sharded Jedis pool whose test-on-borrow setting can be changed after construction, on the pool
 * it already holds.
 */
package cn.jaldero.support.redis;

import java.util.List;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedisPool;

public class FcShardedJedisPool extends ShardedJedisPool {

    public FcShardedJedisPool(final GenericObjectPoolConfig poolConfig, List<JedisShardInfo> shards) {
        super(poolConfig, shards);
    }

    /**
     * Affects later borrows from the existing internal pool.
     */
    public void setTestOnBorrow(boolean testOnBorrow){
        this.internalPool.setTestOnBorrow(testOnBorrow);
    }

}
