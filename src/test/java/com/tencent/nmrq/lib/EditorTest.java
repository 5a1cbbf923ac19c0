/*
 * Robolectric tests of the text editors held by AnI2dUIKit. They check how openEdittext maps
 * design coordinates, editor type, visibility, the text view flag, the length limit and the anchor
 * bits onto an EditText. They also check value handling, showing and hiding, and how focus, typing
 * and the done action reach the engine log. Kit calls post their work to the main looper, so each
 * step is followed by idle() before the views are checked.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.junit.Test;

import java.util.Arrays;

public class EditorTest extends GameTest {
	AnI2dUIKit kit;

	EditText editor(int id) {
		return kit.m_EditText[id];
	}

	static int maxChars(EditText editor) {
		// Assumes the length filter is the first filter installed on the editor.
		return ((InputFilter.LengthFilter) editor.getFilters()[0]).getMax();
	}

	void open(int id, int type, int visible, int textview, int max, int anchor) {
		// Every call uses the same design rectangle (100, 40, 200x40), colour and text size 20;
		// only the arguments under test vary.
		kit.openEdittext("", id, type, 100, 40, 200, 40, visible, textview, max, 0xff112233, anchor, 20);
		idle();
	}

	@Test
	public void openEdittextScalesTheDesignAndSetsTheEditorsKind() throws Exception {
		start("msdk");
		kit = AnI2dUIKit.getInstance();
		// the 960x640 design on an 800x480 screen: scale 0.75
		open(3, AnI2dUIKit.EDITOR_TYPE_PASSWORD, 1, 0, 0, 0x01 | 0x04);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) editor(3).getLayoutParams();
		// Each design value is multiplied by 0.75: 100, 40, 200, 40 become 75, 30, 150, 30.
		assertEquals(Arrays.asList(75, 30, 150, 30), Arrays.asList(at.leftMargin, at.topMargin, at.width, at.height));
		assertEquals(View.VISIBLE, editor(3).getVisibility());
		assertEquals(17.75f, editor(3).getTextSize(), 0.01f);
		assertEquals(0xff112233, editor(3).getCurrentTextColor());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, editor(3).getInputType());
		// Anchor bits 0x01 and 0x04 give top and right gravity.
		assertEquals(Gravity.TOP | Gravity.RIGHT, editor(3).getGravity());
		// A max of 0 gives a filter of 0.
		assertEquals(0, maxChars(editor(3)));

		// visible 0 hides the editor, and anchor bits 0x08 and 0x10 give bottom and horizontal
		// centre.
		open(3, AnI2dUIKit.EDITOR_TYPE_NUMBER, 0, 0, -5, 0x08 | 0x10);
		assertEquals(View.INVISIBLE, editor(3).getVisibility());
		assertEquals(InputType.TYPE_CLASS_NUMBER, editor(3).getInputType());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, editor(3).getGravity());
		// A negative max installs a 200-character filter, but the raw -5 is still stored as the
		// limit.
		assertEquals(200, maxChars(editor(3)));
		assertEquals(-5, kit.m_EditTextMaxCharNum[3]);

		// The text view flag overrides the number type and gives a multi-line text editor with top
		// vertical gravity.
		open(3, AnI2dUIKit.EDITOR_TYPE_NUMBER, 1, 1, 12, 0x20 | 0x02);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, editor(3).getInputType());
		assertEquals(Gravity.TOP, editor(3).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals(12, maxChars(editor(3)));

		open(3, AnI2dUIKit.EDITOR_TYPE_ASCII, 1, 0, 12, 0x20 | 0x02);
		assertEquals(InputType.TYPE_CLASS_TEXT, editor(3).getInputType());
		// The same anchor without the text view flag centres vertically, so the top alignment
		// above comes from the flag.
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, editor(3).getGravity());
	}

	@Test
	public void valuesShowHideAndTheMd5Flag() throws Exception {
		start("msdk");
		kit = AnI2dUIKit.getInstance();
		kit.setEdittextValue(2, "abc");
		// EDITOR_NUMBER is one past the last editor index: setting it is ignored and getting it
		// gives null.
		kit.setEdittextValue(AnI2dUIKit.EDITOR_NUMBER, "ignored");
		idle();
		assertEquals("abc", kit.getEdittextValue(2));
		assertNull(kit.getEdittextValue(AnI2dUIKit.EDITOR_NUMBER));
		assertFalse(kit.m_MD5pwd);
		open(1, AnI2dUIKit.EDITOR_TYPE_PASSWORD, 1, 0, 20, 0);
		// Setting exactly this text on the open password editor turns m_MD5pwd on.
		kit.setEdittextValue(1, "**mD5**kEy**");
		idle();
		assertTrue(kit.m_MD5pwd);

		kit.showEdittext(2);
		idle();
		assertEquals(View.VISIBLE, editor(2).getVisibility());
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first so the check below proves that hiding the editor also closes
		// it.
		keyboard.showSoftInput(editor(2), 0);
		kit.hideEdittext(2);
		idle();
		assertEquals(View.INVISIBLE, editor(2).getVisibility());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void focusTypingAndDoneReachTheEngineThroughTheTaskThread() throws Exception {
		start("msdk");
		kit = AnI2dUIKit.getInstance();
		kit.showEdittext(4);
		kit.showKeyboard(4);
		idle();
		// Focus reaches the engine on the task thread, so the test polls the log while running the
		// main looper.
		assertEquals(Arrays.asList("nativeOnFocusEditor(4, true)"), awaitCalls("nativeOnFocusEditor", 1));
		assertEquals(4, kit.m_curEditText);

		editor(4).setText("ab#12fF09cd");
		// The editor filters text as it is set: the first two inputs are cut at the '#' and the
		// third is kept whole.
		assertEquals("ab", editor(4).getText().toString());
		editor(4).setText("x#xxxxxxy");
		assertEquals("x", editor(4).getText().toString());
		editor(4).setText("a#12G456b#12345");
		assertEquals("a#12G456b#12345", editor(4).getText().toString());

		editor(4).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The done action is reported with the editor's index.
		assertEquals(Arrays.asList("nativeOnKeyboardDone(4)"), awaitCalls("nativeOnKeyboardDone", 1));

		kit.resignKeyboard();
		idle();
		// Resigning sends the matching focus-lost call, resets the current index to -1 and returns
		// focus to the game surface.
		assertEquals(Arrays.asList("nativeOnFocusEditor(4, true)", "nativeOnFocusEditor(4, false)"), awaitCalls("nativeOnFocusEditor", 2));
		assertEquals(-1, kit.m_curEditText);
		assertTrue(AnI2dActivity.msSurface.hasFocus());
	}
}
