/*
 * Runs each task once after its delay on one shared daemon Timer thread, which never keeps the JVM
 * alive; the returned TimerTask can cancel it.
 */
package cn.jaldero.util;

import java.util.Timer;
import java.util.TimerTask;

/** Runs tasks once after a delay on a daemon timer. */
public class TimerHelper {

    public static final TimerHelper TIMER = new TimerHelper();

    private final Timer timer = new Timer(true);

    public TimerTask schedule(Runnable task, long delayMillis) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
        timer.schedule(timerTask, delayMillis);
        return timerTask;
    }
}
