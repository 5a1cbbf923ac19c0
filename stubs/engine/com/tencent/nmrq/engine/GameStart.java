// The start command's launcher (host stand-in): mvn test -Dtest=GameStart -Dchannel=<channel>.
// Starts the channel's MainActivity, shows its surface, lets the engine stand-in draw its first
// frames, then prints the screen's view tree and the engine's log.
package com.tencent.nmrq.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		String channel = System.getProperty("channel", "msdk");
		Activity activity = Host.start(Host.channel(channel)).get();
		Host.showSurface(activity);
		boolean drawing = Host.awaitFrames(3);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== channel " + channel + ": " + activity.getClass().getName()
				+ (drawing ? ", engine drawing frames" : ", engine drew no frames"));
		System.out.println("== screen");
		System.out.print(Host.viewTree(activity.getWindow().getDecorView(), "  "));
		System.out.println("== engine log");
		synchronized (Engine.LOG) {
			for (String line : Engine.LOG)
				System.out.println("  " + line);
		}
		Host.stopEngine();
	}
}
