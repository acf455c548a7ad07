/*
 * Carries an optional Runnable and the Handler that LooperThread dispatches it to.
 */
package com.wellebex.armo.compatible;

/**
 * android.os.Message的简化替代实现.
 */
public class Message {
	Runnable runnable;
	private Handler target;

	public Handler getTarget() {
		return target;
	}

	public void setTarget(Handler target) {
		this.target = target;
	}
}
