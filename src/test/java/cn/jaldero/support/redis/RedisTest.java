package cn.jaldero.support.redis;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import cn.jaldero.support.ResultCode;
import cn.jaldero.untrans.GcacheUpdater;
import cn.jaldero.untrans.impl.RedisGcacheNotifier;
import cn.jaldero.untrans.impl.RedisGcacheUpdaterListener;
import cn.jaldero.untrans.impl.RedisShardingServiceImpl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.junit.Test;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.util.Pool;

/**
 * Runs each job against Redis on localhost:6379.
 */
public class RedisTest {

    private final JedisConnectionFactory factory = new JedisConnectionFactory();

    {
        factory.afterPropertiesSet();
    }

    private final StringRedisTemplate template = new StringRedisTemplate(factory);

    private final FcShardedJedisPool pool = new FcShardedJedisPool(new GenericObjectPoolConfig<>(), Arrays.asList(
            new JedisShardInfo("redis://localhost:6379/1"), new JedisShardInfo("redis://localhost:6379/2")));

    @Test
    public void notifierReachesTheUpdaterOfItsTags() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        RedisGcacheUpdaterListener listener = new RedisGcacheUpdaterListener();
        listener.setListenerContainer(container);
        listener.setGcacheUpdater(new GcacheUpdater() {
            public List<String> getListenerTags() {
                return Arrays.asList("test:tagA", "test:tagB");
            }

            public void refreshCurrent(String msg) {
                received.add(msg);
            }
        });
        listener.afterPropertiesSet();
        container.afterPropertiesSet();
        container.start();
        RedisGcacheNotifier notifier = new RedisGcacheNotifier();
        notifier.setRedisTemplate(template);
        notifier.notify("test:tagC", "c");
        notifier.notify("test:tagA", "a");
        notifier.notify("test:tagB", "b");
        assertEquals(new HashSet<>(Arrays.asList("a", "b", null)), new HashSet<>(Arrays.asList(
                received.poll(2, SECONDS), received.poll(2, SECONDS), received.poll(1, SECONDS))));
        container.destroy();
    }

    @Test
    public void enableConnectionCheckTurnsTestOnBorrowOn() throws Exception {
        RedisManager manager = new RedisManager();
        ResultCode answer = manager.doAction("enableConnectionCheck");
        assertEquals("11 no jedis pool config", answer.getCode() + " " + answer.getMsg());
        manager.shardedJedisPool = pool;
        answer = manager.doAction("disable");
        assertEquals("11 error action!", answer.getCode() + " " + answer.getMsg());
        assertSame(ResultCode.SUCCESS, manager.doAction("enableConnectionCheck"));
        Field internalPool = Pool.class.getDeclaredField("internalPool");
        internalPool.setAccessible(true);
        assertTrue(((GenericObjectPool<?>) internalPool.get(pool)).getTestOnBorrow());
    }

    @Test
    public void shardingServiceKeepsMapQueueAndString() {
        try (ShardedJedis jedis = pool.getResource()) {
            Arrays.asList("test:map", "test:queue", "test:string").forEach(jedis::del);
        }
        RedisShardingServiceImpl service = new RedisShardingServiceImpl();
        service.setShardedJedisPool(pool);
        assertNull(service.getHashMapCache("test:map", Map.class));
        Map<String, Object> map = new HashMap<>();
        map.put("a", 1);
        service.putHashMapCache("test:map", "stale", 0);
        service.putHashMapCache4All("test:map", map);
        service.putHashMapCache("test:map", "b", "two");
        map.put("b", "two");
        assertEquals(map, service.getHashMapCache("test:map", HashMap.class));
        service.putQueueCache4All("test:queue", Arrays.asList(1, "two"));
        assertEquals(Arrays.asList(1, "two", null), Arrays.asList(service.pollQueueData("test:queue"),
                service.pollQueueData("test:queue"), service.pollQueueData("test:queue")));
        service.putCache("test:string", "value");
        assertEquals("value", service.getCache("test:string"));
    }
}
