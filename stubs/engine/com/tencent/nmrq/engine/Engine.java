// Stand-in for the game's native engine (libnmrq, libtersafe), which cannot be had here: every
// native call lands in the shadows beside this file and appends one line to LOG.
package com.tencent.nmrq.engine;

import com.tencent.nmrq.lib.AnI2dActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Engine {
	/** One line per native call: its name and arguments, e.g. "nativeSetScreenSize(800, 480)". */
	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
	public static volatile boolean quit;
	public static volatile int frames;
	public static volatile Thread renderThread;

	static void call(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
			line.append(i == 0 ? "" : ", ").append(text(args[i]));
		LOG.add(line.append(')').toString());
	}

	private static String text(Object arg) {
		if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean)
			return String.valueOf(arg);
		if (arg instanceof byte[])
			return new String((byte[]) arg, StandardCharsets.UTF_8);
		if (arg instanceof Object[])
			return Arrays.deepToString((Object[]) arg);
		// a result object: its fields, in declaration order
		StringBuilder fields = new StringBuilder("{");
		for (Field f : arg.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.getName().startsWith("__"))
				continue; // (and Robolectric's own fields)
			f.setAccessible(true);
			try {
				fields.append(fields.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(arg));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return fields.append('}').toString();
	}

	/** What the engine does on the render thread: GL context, splash off, frames until nativeQuit. */
	static void run() {
		renderThread = Thread.currentThread();
		AnI2dActivity.createGLContext(32, true);
		AnI2dActivity.swtichContentView();
		while (!quit) {
			AnI2dActivity.startLoop();
			if (quit)
				break;
			AnI2dActivity.flipBuffers();
			AnI2dActivity.endLoop();
			frames++;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Lines of LOG that start with the given name. */
	public static List<String> calls(String name) {
		List<String> found = new ArrayList<String>();
		synchronized (LOG) {
			for (String line : LOG)
				if (line.startsWith(name + "("))
					found.add(line);
		}
		return found;
	}
}
