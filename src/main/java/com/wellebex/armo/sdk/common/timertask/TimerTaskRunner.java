/*
 * Runs one timer tick, first reposting its own runnable on the task's handler after the interval
 * so ticks repeat; without a handler it ticks only once.
 */
package com.wellebex.armo.sdk.common.timertask;

final class TimerTaskRunner implements Runnable{
    
    final TimerTask task;
     
    TimerTaskRunner(final TimerTask task) {
        super();
        this.task = task;
    }
    
    public final void run(){
        
        if (task.handler != null)
        {          
                task.handler.postDelayed(task.runnable, task.interval);
        }
        
        task.onTick();
        
    }
}
