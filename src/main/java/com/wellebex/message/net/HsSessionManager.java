/*
 * Keeps one session per non-empty id in a static map: getOrCreate returns the stored session or
 * creates an HsH5Session, tags it with the id and stores it, and destroy removes it through
 * removeSession.
 */
package com.wellebex.message.net;

import com.wellebex.message.HsSessionException;
import com.wellebex.message.interfaces.IH5Session;

import java.util.HashMap;

public class HsSessionManager {
	private static HashMap<String,IH5Session> sessions = new HashMap<String,IH5Session>();

	public static IH5Session getOrCreate(String sessionId) throws HsSessionException {
		// Null or empty ids are rejected with HsSessionException.
		if (sessionId == null || sessionId.isEmpty()) {
			throw new HsSessionException("session id can't null.");
		}
		IH5Session session = null;
		if (!sessions.containsKey(sessionId)) {
			HsH5Session newSession = new HsH5Session();
			session = newSession;
			newSession.setSessionId(sessionId);
			sessions.put(sessionId, session);
		} else {
			session = sessions.get(sessionId);
		}	
		
		return session;
	}
	
	public static void removeSession(String sessionId) {
		if (sessionId != null && !sessionId.isEmpty()) {
			if (sessions.containsKey(sessionId)) {
				sessions.remove(sessionId);
			}
		}
	}
}
