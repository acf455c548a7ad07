/*
 * Abstract base for repeating jobs: a subclass supplies onTick, and each instance exposes a tick
 * interval in milliseconds and a Runnable built around itself, which whatever schedules the task
 * can fetch through getRunnable and getInterval.
 */
package com.wellebex.armo.sdk.common.timertask;

import android.os.Handler;

public abstract class TimerTask {

    public static int nextTaskId = 0;
    public static int instanceCount = 0;

    protected Handler handler = null;

    /**
     * The value is in milliseconds, and nothing here checks it for zero or negative input.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    private int taskId = 0;
    Runnable runnable = new TimerTaskRunner(this);

    //引发任务时间间隔 ms
    protected int interval = 5000; //默认5秒


    public TimerTask() {
        super();

        taskId = TimerTask.nextTaskId;

        // The field initializer has already set 5000 before this line runs, so both give the same
        // default.
        interval = 5000;
    }

    /**
     * 引发任务
     */
    public abstract void onTick();

    /**
     * @return TimerTaskid
     */
    public int getTaskId() {
        return taskId;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    /**
     * @return 间隔时间
     */
    public int getInterval() {
        return interval;
    }
    
}
