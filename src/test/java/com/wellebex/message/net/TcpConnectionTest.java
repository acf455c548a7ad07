/*
 * Captures uncaught exceptions on any thread by swapping the JVM's default handler. It then
 * reproduces the order closeStreams, then startRecvThread, on a TcpConnection built with null,
 * waits for the receive thread, and expects that nothing was caught.
 */
package com.wellebex.message.net;

import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The message connection's receive thread. */
public class TcpConnectionTest {

    /** send may start the receive thread just after another thread's closeStreams cleared the stream: it ends without throwing. */
    @Test
    public void receiveThreadStartedAfterTheStreamsClosedEndsQuietly() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler serves every thread that sets no handler of its own, so a crash in
        // the receive thread lands in thrown.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        try {
            TcpConnection connection = new TcpConnection(null);
            connection.closeStreams();
            connection.startRecvThread();
            // The receive thread is found by name; if it has already ended it is absent and there
            // is nothing to wait for. join gives up after 10 s.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("QuoteL2RecvThread".equals(thread.getName())) {
                    thread.join(10000);
                }
            }
        } finally {
            // The handler is restored in finally, so later tests keep the original one even when
            // this test fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(thrown.get());
    }
}
