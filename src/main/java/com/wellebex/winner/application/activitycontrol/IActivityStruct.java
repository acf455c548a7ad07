/*
 * Lets an implementer hand out an ActivityStruct on request.
 */
package com.wellebex.winner.application.activitycontrol;

public interface IActivityStruct {

	public abstract ActivityStruct getActivityStruct();
}
