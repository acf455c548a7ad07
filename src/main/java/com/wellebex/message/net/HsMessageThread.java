/*
 * Runs one daemon worker that takes messages handed in by enqueue and passes them, oldest first,
 * to a Callback. Producers add to pendingMessages under queueLock and wake the worker through
 * notifyLock; the worker moves a batch into processingMessages and handles it outside the lock, so
 * producers do not wait on a slow callback.
 */
package com.wellebex.message.net;

import com.wellebex.message.HsSdkMessage;

import java.util.LinkedList;

public class HsMessageThread {

    interface Callback {

        /**
         * Handles a message taken from the queue.
         * @param message to process messages
         * @return false if there was no message
         */
        boolean handle(HsSdkMessage message);
    }

    MessageRunnable runner;
    private boolean stopped;
    private String threadName  = "";
    Thread worker;
    Object notifyLock;
    Object queueLock;
    LinkedList<HsSdkMessage> pendingMessages;
    LinkedList<HsSdkMessage> processingMessages;
    Callback callback;

    public HsMessageThread(String name, Callback messageCallback) {
        worker = new Thread(new MessageRunnable(), name);
        worker.setDaemon(true); // 应该不阻塞宿主进程

        notifyLock = new Object();
        queueLock = new Object();
        pendingMessages = new LinkedList<HsSdkMessage>();
        processingMessages = new LinkedList<HsSdkMessage>();
        callback = messageCallback;
        threadName = name;
    }

    public synchronized void start() {
        stopped = false;
        worker.start();
    }

    /**
     * Stops the current worker, wakes it and waits for it to end unless called from that worker
     * itself, then starts a new one; start clears the stop flag again.
     */
    public synchronized void restart() {
        if(worker != null && worker.isAlive()) {
         stop();
          synchronized (notifyLock) {
              notifyLock.notify();
          }
          if (worker != Thread.currentThread()) {
              try {
                  worker.join();
              } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
              }
          }
          worker = null;
        }
        worker = new Thread(new MessageRunnable(), threadName);
        start();
    }

    /**
     * Waits up to one second or until enqueue notifies; a notify sent while the worker is busy is
     * not remembered, so that message waits for the next wake-up. Example: enqueue A then B gives
     * pending [B, A]; the moves give processing [B, A], and removeLast hands A, then B, to the
     * callback.
     */
    void drainQueue() throws InterruptedException {
        synchronized (notifyLock) {
            notifyLock.wait(1000); //WAITTING TIME = 1s.
        }
        synchronized (queueLock) {
            while (!pendingMessages.isEmpty()) {
                processingMessages.addFirst(pendingMessages.removeLast());
            }
        }
        while (!processingMessages.isEmpty()) {
            HsSdkMessage message = processingMessages.removeLast();
            callback.handle(message);
        }
    }

    public void enqueue(HsSdkMessage message) {
        if (message == null) {
            return;
        }

        synchronized (queueLock) {
            pendingMessages.addFirst(message);
        }

        synchronized (notifyLock) {
            notifyLock.notify();
        }
    }

    public void stop() {
        // Only sets the flag; the worker leaves its loop after the current drain, up to one second
        // later.
        stopped = true;
    }


    class MessageRunnable implements Runnable {

        @Override
        public void run() {
            while (!stopped) {
                try {
                    drainQueue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
