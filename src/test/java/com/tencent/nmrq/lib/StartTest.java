/*
 * Starts each channel build in turn and checks the startup they share. The engine gets its save
 * and cache directories under the channel's package. The content view holds the game layout, with
 * the surface, the splash and a layer of hidden editors. The launcher SDK objects exist.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.R;

import org.junit.Test;

public class StartTest extends GameTest {
	/**
	 * root and msdk run under the base package, and every other name is appended to it; for
	 * example, mi gives com.tencent.nmrq.mi.
	 */
	static final String[] CHANNELS = { "root", "anzhi", "dj", "dk", "gf", "ks", "lenovo", "mi", "msdk",
			"mzw", "nd91", "nearme.gamecenter", "uc", "uni", "vivo" };

	@Test
	public void everyChannelStartsItsGame() throws Exception {
		for (String channel : CHANNELS) {
			// Each channel runs between newProcess and endProcess, because the checks read statics
			// such as msSurface and QQGameHall.launched that must come from this channel's start.
			newProcess();
			start(channel);
			String pkg = channel.equals("root") || channel.equals("msdk") ? "com.tencent.nmrq" : "com.tencent.nmrq." + channel;
			String paths = Engine.calls("nativeSetMainAppPath").get(0);
			// The first path argument is empty. The next two must end in /data/<package>/Save/ and
			// /data/<package>/Caches/, with the package's dots escaped for the regex.
			assertTrue(channel + ": " + paths, paths.matches("nativeSetMainAppPath\\(, .*/data/" + pkg.replace(".", "\\.")
					+ "/Save/, .*/data/" + pkg.replace(".", "\\.") + "/Caches/\\)"));

			AnI2dUIKit kit = AnI2dUIKit.getInstance();
			assertSame(channel, kit.getLayoutView(), ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
			assertSame(AnI2dActivity.msSurface, kit.m_GameLayout.getChildAt(0));
			assertSame(kit.m_Splash, kit.m_GameLayout.getChildAt(1));
			// Only anzhi starts with splash_az; the other channels use splash.
			assertEquals(channel, channel.equals("anzhi") ? R.drawable.splash_az : R.drawable.splash,
					shadowOf(kit.m_Splash.getBackground()).getCreatedFromResId());
			assertEquals(channel, 3, kit.m_GameLayout.getChildCount());
			RelativeLayout editors = (RelativeLayout) kit.m_GameLayout.getChildAt(2);
			// The third child holds EDITOR_NUMBER text fields, each present but INVISIBLE at
			// startup.
			assertEquals(channel, AnI2dUIKit.EDITOR_NUMBER, editors.getChildCount());
			for (int i = 0; i < AnI2dUIKit.EDITOR_NUMBER; i++) {
				assertTrue(editors.getChildAt(i) instanceof EditText);
				assertEquals(View.INVISIBLE, editors.getChildAt(i).getVisibility());
			}
			assertNotNull(AnI2dActivity.qqgamehall);
			assertTrue(channel, com.tencent.qqgame.QQGameHall.launched);
			assertNotNull(AnI2dActivity.m_WeiXinApi);
			endProcess();
		}
	}
}
