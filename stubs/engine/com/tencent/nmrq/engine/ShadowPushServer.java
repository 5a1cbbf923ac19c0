// Stand-in for the native engine's push loop of PushServer (see Engine).
package com.tencent.nmrq.engine;

import com.tencent.nmrq.lib.PushServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

@Implements(PushServer.class)
public class ShadowPushServer extends ShadowService {
	@Implementation protected static void nativePushThread() { Engine.call("nativePushThread"); }
}
