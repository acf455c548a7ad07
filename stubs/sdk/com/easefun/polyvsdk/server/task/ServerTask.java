// Stand-in for the Polyv video SDK (ServerTask): a background job of the SDK's local server.
package com.easefun.polyvsdk.server.task;

public abstract class ServerTask {

    public abstract void start() throws Exception;

    public abstract void release();
}
