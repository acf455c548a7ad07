/*
 * Emulates Android's Handler with one static MessageQueue and one LooperThread started when the
 * class loads, shared by every Handler; sendMessage queues under a lock, and dispatchMessage
 * delivers each message to its runnable, the callback, or handleMessage.
 */
package com.wellebex.armo.compatible;

import java.util.Timer;
import java.util.TimerTask;

public class Handler {
	public interface Callback{
		public boolean onMessage(Message msg);
	}
	
	/**
	 * Monitor guarding the queue; sendMessage notifies it after each enqueue so a thread waiting
	 * on it wakes.
	 */
	public static byte[] lock = new byte[0];
	static private Thread looperThread;
	static MessageQueue messageQueue;

	static {
		if (messageQueue == null){
			messageQueue = new MessageQueue();
		}

		if (looperThread == null){
			looperThread = new LooperThread();
			looperThread.start();
		}
	}

	Callback callback;
	public Handler() {}
	public Handler(Callback callback){
		this.callback = callback;
	}
	
	/**
	 * 处理消息
	 * 
	 * @param msg
	 *            消息
	 */
	public void handleMessage(Message msg) {
	}

	/**
	 * 分发消息
	 */
	public void dispatchMessage(Message msg) {
		// Checked first, so a canceled runnable skips every later step; a message carrying a
		// runnable bypasses both callback and handleMessage.
		if (messageQueue.isCanceled(msg.runnable)) {
			return ;
		}
		
		if (msg.runnable != null){
			msg.runnable.run();
			return;
		}

		if(callback == null){
			handleMessage(msg);
		}else{
			boolean handled = callback.onMessage(msg);
			if(!handled){
				handleMessage(msg);
			}
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param msg
	 *            消息
	 */
	public void sendMessage(Message msg) {
		if(msg != null){
			if(msg.getTarget() == null){
				msg.setTarget(this);
			}

			synchronized (lock) {
				messageQueue.enqueue(msg);
				lock.notify();
			}
		}
		
	}
	
	/**
	 * 在此Handler所在线程异步执行Runnable
	 */
	public void post(Runnable r){
		messageQueue.addRunnable(r);
	}
	
	public void postDelayed(Runnable r , long delay){
		// Each call makes its own Timer, and the runnable runs on that timer's thread, not through
		// the shared queue.
		Timer timer = new Timer();
		timer.schedule(new DelayedTask(r), delay);
	}
	
	private final class DelayedTask extends TimerTask{
		private Runnable task;
		
		public DelayedTask(Runnable task){
			this.task = task;
		}
		
		@Override
		public final void run() {
			task.run();
		}
	}
	
	public Message obtainMessage(){
		Message message = new Message();
		message.setTarget(this);
		return message;
	}
	
}
