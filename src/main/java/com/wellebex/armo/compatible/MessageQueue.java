/*
 * One FIFO of messages shared by all Handlers: producers append at the tail, and LooperThread
 * polls from the head while it holds Handler.lock.
 */
package com.wellebex.armo.compatible;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 所有Handler共用的消息队列, 由LooperThread取出分发.
 */
public class MessageQueue {
	private final LinkedList<Message> messages = new LinkedList<Message>();
	private final Set<Runnable> canceled = Collections.synchronizedSet(new HashSet<Runnable>());

	public void enqueue(Message msg) {
		synchronized (messages) {
			messages.addLast(msg);
		}
	}

	/**
	 * Runnable包装成消息排入队列, 由无回调的Handler执行.
	 */
	public void addRunnable(Runnable r) {
		Message msg = new Message();
		msg.runnable = r;
		msg.setTarget(new Handler());
		// Enqueue and notify while holding Handler.lock, so a looper waiting on that lock wakes
		// and polls the new message.
		synchronized (Handler.lock) {
			enqueue(msg);
			Handler.lock.notify();
		}
	}

	public boolean isCanceled(Runnable r) {
		// Returns true once for a runnable in the cancelled set and removes it, so a second call
		// returns false.
		return r != null && canceled.remove(r);
	}

	Message next() {
		synchronized (messages) {
			return messages.poll();
		}
	}
}
