/*
 * Checks the T2 framing end to end. An event body gets a 4-byte checksummed length prefix,
 * NetChannel's RecvRunnable reads it back from a stream, and CommonEvent_2 and TradeQuery decode
 * it. Further cases are a read timeout inside the body, a prefix whose checksum no longer matches,
 * and HttpChannel posting the same frame to /macs on a local HttpServer once doConnect has run.
 */
package com.wellebex.armo.sdk.impl.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.event.CommonEvent_2;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ProtocolRoundTripTest {

	private static byte[] frame(INetworkEvent event) {
		byte[] body = ((IEvent) event).getBodyBytes();
		byte[] frame = new byte[body.length + 4];
		// The 4 prefix bytes encode the body length together with a checksum, which readPacket
		// verifies before trusting the length.
		System.arraycopy(T2Protocol.encodeIntWithChecksum(body.length), 0, frame, 0, 4);
		System.arraycopy(body, 0, frame, 4, body.length);
		return frame;
	}

	@Test
	public void tradeQueryEventSurvivesFramingAndDecoding() throws Exception {
		TradeQuery query = new TradeQuery(103, 403);
		query.putString("position_str", "");
		query.putString("stock_code", "600000");
		INetworkEvent event = EventFactory.createEvent();
		event.setPacket(query);

		byte[] frame = frame(event);
		NetChannel channel = new NetChannel(new NetworkService());
		// RecvRunnable is an inner class, so it is created through a channel instance. readPacket
		// returns the body without the prefix.
		byte[] body = channel.new RecvRunnable(new ByteArrayInputStream(frame)).readPacket();

		CommonEvent_2 decoded = new CommonEvent_2();
		decoded.unpack(body, 0);
		assertEquals(403, decoded.getFunctionId());
		assertEquals(103, decoded.getSubSystemNo());
		// The event id must survive packing and unpacking, not only the function and subsystem
		// numbers.
		assertEquals(event.getEventId(), decoded.getEventId());

		TradeQuery answer = new TradeQuery(decoded.getMessageBody());
		assertEquals(1, answer.getRowCount());
		answer.moveToNext();
		assertEquals("600000", answer.getString("stock_code"));
		assertEquals("", answer.getString("position_str"));
		// Column order follows the put order, so index 1 is stock_code, the second field put.
		assertEquals("stock_code", answer.getFieldTitle(answer.getColumnIndexes()[1]));
	}

	@Test
	public void frameWithReadTimeoutInsideBodyIsReadWhole() throws Exception {
		final byte[] frame = frame(EventFactory.createEvent("33", "2"));
		// The socket's 1 s read timeout fires once, two bytes into the body.
		InputStream slow = new InputStream() {
			int pos;
			boolean paused;

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Position 6 is the 4-byte prefix plus 2 body bytes. The timeout is thrown only
				// once, so the next read continues from there.
				if (pos == 6 && !paused) {
					paused = true;
					throw new SocketTimeoutException();
				}
				if (pos >= frame.length) {
					return -1;
				}
				// Reads are capped at 6 bytes until the pause, so the stream stops exactly at the
				// timeout point before serving the rest.
				int n = Math.min(len, (pos < 6 ? 6 : frame.length) - pos);
				System.arraycopy(frame, pos, b, off, n);
				pos += n;
				return n;
			}

			@Override
			public int read() throws IOException {
				byte[] one = new byte[1];
				// The single-byte read goes through the array read and masks to 0 to 255, with -1
				// at the end of the stream.
				return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
			}
		};
		NetChannel channel = new NetChannel(new NetworkService());
		CommonEvent_2 decoded = new CommonEvent_2();
		// readPacket has to absorb the timeout and keep reading. Otherwise the frame comes back
		// cut short or the call throws.
		decoded.unpack(channel.new RecvRunnable(slow).readPacket(), 0);
		assertEquals(33, decoded.getFunctionId());
	}

	@Test
	public void frameWithBadChecksumIsRefused() throws Exception {
		INetworkEvent event = EventFactory.createEvent("33", "2");
		byte[] frame = frame(event);
		// Flipping the low bit of the first prefix byte breaks the checksum, and readPacket must
		// throw IOException instead of reading a body.
		frame[0] ^= 0x01;
		NetChannel channel = new NetChannel(new NetworkService());
		try {
			channel.new RecvRunnable(new ByteArrayInputStream(frame)).readPacket();
			fail("a frame with a bad checksum must be refused");
		} catch (IOException expected) {
		}
	}

	@Test
	public void httpChannelPostsRequestAfterDoConnect() throws Exception {
		final byte[][] posted = new byte[1][];
		final CountDownLatch received = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/macs", exchange -> {
			posted[0] = exchange.getRequestBody().readAllBytes();
			// The handler answers 404 with no body (length -1). The test only needs the posted
			// bytes and the latch.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			received.countDown();
		});
		server.start();
		try {
			HttpChannel channel = new HttpChannel(new NetworkService());
			channel.connect(new NetworkAddr("127.0.0.1:" + server.getAddress().getPort()));
			// doConnect has to run before handleEvent for the request to be posted.
			channel.doConnect();
			INetworkEvent event = EventFactory.createEvent("33", "2");
			channel.handleEvent(event);
			assertTrue("the request reaches /macs", received.await(5, TimeUnit.SECONDS));
			// The HTTP body must be the same prefixed frame as the socket path sends.
			assertArrayEquals(frame(event), posted[0]);
		} finally {
			server.stop(0);
		}
	}
}
