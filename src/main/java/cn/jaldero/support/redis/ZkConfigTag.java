package cn.jaldero.support.redis;

/**
 * Redis配置标识
 * key:key_redis_uri
 * value:redis ip 地址
 *
 * key:key_global_redispool_switch
 */
public class ZkConfigTag {
    /**
     * Config key whose value is the Redis IP address.
     */
    public final static String KEY_GLOBAL_REDISURI = "key_redis_uri";
    public final static String KEY_GLOBAL_REDISPOOL_SWITCH = "key_global_redispool_switch";
}
