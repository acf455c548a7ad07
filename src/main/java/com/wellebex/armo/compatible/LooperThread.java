/*
 * Daemon thread that polls the shared queue under Handler.lock, waits on that lock while the queue
 * is empty, and dispatches each message to its target outside the lock.
 */
package com.wellebex.armo.compatible;

/**
 * 循环取出共用队列中的消息, 交给各自的Handler分发.
 */
public class LooperThread extends Thread {

	public LooperThread() {
		super("armo-looper");
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			Message msg;
			synchronized (Handler.lock) {
				while ((msg = Handler.messageQueue.next()) == null) {
					try {
						Handler.lock.wait();
					} catch (InterruptedException e) {
						// An interrupt during the wait ends the thread.
						return;
					}
				}
			}
			msg.getTarget().dispatchMessage(msg);
		}
	}
}
