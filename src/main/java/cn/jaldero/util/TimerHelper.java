package cn.jaldero.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks once after a delay on one shared daemon timer.
 */
public class TimerHelper {

    public static final TimerHelper TIMER = new TimerHelper();

    private final Timer timer = new Timer("TimerHelper", true);

    public void schedule(Runnable task, long delayMillis) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis);
    }
}
