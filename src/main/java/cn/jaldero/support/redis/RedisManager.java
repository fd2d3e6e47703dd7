/*
 * Lifecycle service of type "redis" whose only accepted action, "enableConnectionCheck", turns on
 * test-on-borrow for the sharded Jedis pool and schedules a timer task that turns it off again;
 * any other action gets a params error.
 */
package cn.jaldero.support.redis;

import cn.jaldero.monitor.lifecycle.LifeCycleService;
import cn.jaldero.support.ResultCode;
import cn.jaldero.support.ResultCodeHelper;
import cn.jaldero.util.TimerHelper;

import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class RedisManager implements LifeCycleService {

    /**
     * Optional bean: when none is injected, doAction rejects every action with a params error.
     */
    @Autowired(required = false)
    FcShardedJedisPool shardedJedisPool;

    /**
     * Pending task that turns testing off; kept so a repeat enable can cancel it and restart the
     * countdown.
     */
    private TimerTask connectionCheckReset;

    @Override
    public String getServiceType() {
        return "redis";
    }

    @Override
    public String getDescription() {
        return "redis manager";
    }

    @Override
    public ResultCode doAction(String action) {
        if(shardedJedisPool != null) {
            if (StringUtils.equals("enableConnectionCheck", action)) {
                shardedJedisPool.setTestOnBorrow(true);
                // Testing is switched off 1,000,000 ms (about 16.7 minutes) after the latest call.
                if (connectionCheckReset != null) {
                    connectionCheckReset.cancel();
                }
                connectionCheckReset = TimerHelper.TIMER.schedule(() -> shardedJedisPool.setTestOnBorrow(false), 1000000L);
                return ResultCode.SUCCESS;
            }
            return ResultCodeHelper.CODE11_PARAMS_ERROR("error action!");
        }
        return ResultCodeHelper.CODE11_PARAMS_ERROR("no jedis pool config");
    }

}
