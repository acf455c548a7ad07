/*
 * Replaces a session's connection with one that always reports success and, on send, records
 * whether the session's message queue already held an entry. The test then sends one request and
 * asserts that it was pending when written.
 */
package com.wellebex.message.net;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.interfaces.IH5Session.SessionStatus;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A request is pending before it goes out, so that an answer arriving at once finds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5SessionSendOrderTest {

    @Test
    public void requestIsQueuedBeforeItIsWritten() throws Exception {
        H5Application.getInstance().setContext(RuntimeEnvironment.getApplication());
        // A name made unique by nanoTime keeps getOrCreate from returning a session left over from
        // another test.
        final HsH5SessionBase session = (HsH5SessionBase) HsSessionManager.getOrCreate("order-" + System.nanoTime());
        // A one-element array lets the anonymous connection write a result that the test reads
        // afterwards.
        final boolean[] pendingAtWrite = {false};
        session.status = SessionStatus.INITIATED;
        session.connection = new NetworkConnection(session) {
            public boolean connect() { return true; }
            public boolean disconnect() { return true; }
            public boolean reconnect() { return true; }
            public boolean isConnected() { return true; }
            public void setAddress(InetSocketAddress address) { }
            public InetSocketAddress getAddress() { return null; }
            public void send(byte[] data) {
                // send is reached from inside sendMessageWithTimeout, so this samples the queue at
                // the moment of writing.
                pendingAtWrite[0] = !session.messageQueue.isEmpty();
            }
        };
        HsCommMessage request = session.newMessage(2001, 0, 0);
        session.sendMessageWithTimeout(request, null, null, 20, 0);
        assertTrue(pendingAtWrite[0]);
    }
}
