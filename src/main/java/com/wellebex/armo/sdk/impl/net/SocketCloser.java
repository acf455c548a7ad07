/*
 * Runnable that closes the socket it was given at construction; the channel reference is stored
 * but not used here.
 */
package com.wellebex.armo.sdk.impl.net;

import java.io.IOException;
import java.net.Socket;

/*
 * 关闭通道的套接字
 */
final class SocketCloser
    implements Runnable
{

	final NetChannel channel;
	final Socket socket;

    SocketCloser(NetChannel netChannel, Socket socket1)
    {
        channel = netChannel;
        socket = socket1;
    }

    public final void run()
    {
        // Any IOException from close is swallowed, so run never passes a close failure on to
        // whoever calls it.
        try
        {
            socket.close();
        }
        catch(IOException e){}
    }
}
