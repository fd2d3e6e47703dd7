/*
 * Integration tests needing Redis on localhost:6379: cache notices reach only the updater
 * listening on their tag, the manager's connection-check action changes the pool, and both Redis
 * services round-trip data. All tests share one connection factory, one string template and one
 * two-shard pool.
 */
package cn.jaldero.support.redis;

import static org.junit.Assert.*;

import cn.jaldero.support.ResultCode;
import cn.jaldero.untrans.GcacheUpdater;
import cn.jaldero.untrans.impl.RedisGcacheNotifier;
import cn.jaldero.untrans.impl.RedisGcacheUpdaterListener;
import cn.jaldero.untrans.impl.RedisShardingServiceImpl;
import cn.jaldero.untrans.impl.RedisSupportServiceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.junit.Test;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;

/** Runs each job against Redis on localhost:6379. */
public class RedisTest {

    private final JedisConnectionFactory factory = new JedisConnectionFactory();

    {
        // Runs between the field initializers, so the factory is ready before the template below
        // is built on it.
        factory.afterPropertiesSet();
    }

    private final StringRedisTemplate template = new StringRedisTemplate(factory);

    /**
     * Two shards, databases 1 and 2 on the same server; keys are spread across them by hash.
     */
    private final FcShardedJedisPool pool = new FcShardedJedisPool(new GenericObjectPoolConfig<>(), Arrays.asList(
            new JedisShardInfo("redis://localhost:6379/1"), new JedisShardInfo("redis://localhost:6379/2")));

    @Test
    public void notifierReachesTheUpdaterOfItsTags() throws Exception {
        Set<String> received = new ConcurrentSkipListSet<>();
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        RedisGcacheUpdaterListener listener = new RedisGcacheUpdaterListener();
        listener.setListenerContainer(container);
        listener.setGcacheUpdater(new GcacheUpdater() {
            public List<String> getListenerTags() {
                return Arrays.asList("tagA", "tagB");
            }

            public void refreshCurrent(String msg) {
                received.add(msg);
            }
        });
        // Listener, then container, are set up and started before any notice is sent, so the
        // subscription exists when messages go out.
        listener.afterPropertiesSet();
        container.afterPropertiesSet();
        container.start();
        RedisGcacheNotifier notifier = new RedisGcacheNotifier();
        notifier.setRedisTemplate(template);
        notifier.notify("tagA", "a");
        notifier.notify("tagB", "b");
        // No updater listens on tagC, so c must never arrive.
        notifier.notify("tagC", "c");
        // Delivery is asynchronous; the pause gives messages time to reach the updater.
        Thread.sleep(1000);
        // The skip-list set keeps its elements sorted, so the expected string does not depend on
        // arrival order.
        assertEquals("[a, b]", received.toString());
    }

    @Test
    public void enableConnectionCheckTurnsTestOnBorrowOn() throws Exception {
        RedisManager manager = new RedisManager();
        // With no pool set, the action is expected to report a missing config.
        assertEquals("no jedis pool config", manager.doAction("enableConnectionCheck").getMsg());
        manager.shardedJedisPool = pool;
        assertEquals("error action!", manager.doAction("disable").getMsg());
        assertSame(ResultCode.SUCCESS, manager.doAction("enableConnectionCheck"));
        // Reads the pool's private internalPool field by reflection to check that borrowing now
        // tests connections.
        assertTrue(((GenericObjectPool<?>) FieldUtils.readField(pool, "internalPool", true)).getTestOnBorrow());
    }

    @Test
    public void shardingServiceKeepsMapQueueAndString() {
        try (ShardedJedis jedis = pool.getResource()) {
            // Clears the keys first so leftovers from earlier runs cannot change the results.
            Arrays.asList("map", "queue", "string").forEach(jedis::del);
        }
        RedisShardingServiceImpl service = new RedisShardingServiceImpl();
        service.setShardedJedisPool(pool);
        assertNull(service.getHashMapCache("map", Map.class));
        // This field is written before putHashMapCache4All, so its absence below shows the full
        // write replaces the hash.
        service.putHashMapCache("map", "stale", 0);
        service.putHashMapCache4All("map", Collections.singletonMap("a", 1));
        service.putHashMapCache("map", "b", "two");
        assertEquals("{a=1, b=two}", service.getHashMapCache("map", Map.class).toString());
        service.putQueueCache4All("queue", Arrays.asList(1, "two"));
        // Items come back in push order, and a third poll on the emptied queue gives null.
        assertEquals(Arrays.asList(1, "two", null), Arrays.asList(service.pollQueueData("queue"),
                service.pollQueueData("queue"), service.pollQueueData("queue")));
        service.putCache("string", "value");
        assertEquals("value", service.getCache("string"));
    }

    @Test
    public void supportServiceSharesQueueHashAndCounterByKey() {
        template.delete(Arrays.asList("queue", "hash", "counter"));
        RedisSupportServiceImpl<String> service = new RedisSupportServiceImpl<>();
        service.setRedisTemplate(template);
        service.getRedisQueue("queue").offer("x");
        // A second view made for the same key sees what the first offered, since the data lives in
        // Redis.
        assertEquals("x", service.getRedisQueue("queue").poll());
        service.getRedisHash("hash").put("field", "value");
        assertEquals("value", service.getRedisHash("hash").get("field"));
        service.getRedisAtomicCounter("counter").incrementAndGet();
        // The counter key was deleted, so the first increment gives 1 and the second 2.
        assertEquals(2, service.getRedisAtomicCounter("counter").incrementAndGet());
    }
}
