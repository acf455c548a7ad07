/*
 * Holds a single shared string constant used as a default key.
 */
package com.wellebex.winner.application.activitycontrol;

public class ControlKeys {

	public static final String DEFAULT_KEY = "21";
}
