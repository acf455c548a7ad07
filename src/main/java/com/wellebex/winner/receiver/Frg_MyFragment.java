/*
 * Fragment that carries one boolean flag, isaoto, which defaults to true and has a setter and a
 * getter.
 */
package com.wellebex.winner.receiver;

import com.dorvalia.countly.CountlyBaseViewFragment;

public class Frg_MyFragment extends CountlyBaseViewFragment {
	private boolean isaoto = true;

	public Frg_MyFragment() {
	}

	public void setIsaoto(boolean isaoto) {
		this.isaoto = isaoto;
	}
	public boolean isaoto() {
		return this.isaoto;
	}
}
