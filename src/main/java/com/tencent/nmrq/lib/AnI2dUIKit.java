/*
 * Bridges a game engine to Android views: init builds a FrameLayout holding the render surface, a
 * splash view and a RelativeLayout carrying fifteen reusable EditText fields, and records the
 * scale from a 960x640 design to the device. Public calls pack their arguments into Messages for a
 * main-looper Handler, whose *_MainThread methods change the views. Editor listeners push focus
 * and done events as tasks to AnI2dActivity's task thread. onKeyDone and onFocusEditor map a view
 * back to its index before calling native callbacks. init must run before the editor methods,
 * which return early until it has.
 */
package com.tencent.nmrq.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.msdk.api.WGPlatform;

/**
 * Held as a process-wide singleton through getInstance; m_Context is static, so the context from
 * the latest init is the one that new views and dialogs use.
 */
public class AnI2dUIKit {
	/**
	 * Message codes for m_Handler; each public request posts one, and handleMessage dispatches it
	 * on the main thread.
	 */
	protected static final int Handler_OpenEditText = 0;
	protected static final int Handler_ShowEditText = 1;
	protected static final int Handler_HideEditText = 2;
	protected static final int Handler_SetEditText = 3;
	protected static final int Handler_ResignKeyboard = 4;
	protected static final int Handler_ShowAlert_ExceedMaxChar = 5;
	protected static final int Handler_OpenURL = 6;
	protected static final int Handler_MapNA = 7;
	protected static final int Handler_ShowKeyboard = 8;

	/**
	 * Editor ids passed in must lie in 0..14; every id-taking method checks this range or relies
	 * on its public caller having checked it.
	 */
	protected static final int EDITOR_NUMBER = 15;

	/**
	 * Values of EditTextInfo.m_type; any value other than 0, 1 or 2 falls through to the plain
	 * text input branch in openEdittext_MainThread.
	 */
	protected static final int EDITOR_TYPE_NUMBER = 0;
	protected static final int EDITOR_TYPE_PASSWORD = 1;
	protected static final int EDITOR_TYPE_NORMAL = 2;
	protected static final int EDITOR_TYPE_ASCII = 3;

	private static final String Tag_text = "edittext";

	/**
	 * Design-to-device scale factors set in init and applied to editor positions, sizes and text
	 * sizes in openEdittext.
	 */
	public static float mScaleX, mScaleY;

	public int mEdgeId = -1;
	private boolean mLeftRight;// true - left-right , false - top-bottom
	// offset of the surface: left side in left-right mode, top side otherwise
	private int mOffset;
	private int mDeviceWidth;
	private int mDeviceHeight;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	/**
	 * Chooses between the uniform-scale branch and the per-axis stretched branch of init; read
	 * only while init runs.
	 */
	public boolean FIX_SURFACE_SIZE = true;
	public int mSplashId;
	public int mStrBack;

	public String qqpayPf;
	public String qqpayPfKey;
	public int qqpayQuantity;
	public int qqpayResId;
	public String qqpaySessionId;
	public String qqpaySessionType;
	public String qqpayTokenUrl;
	public String qqpayUserId;
	public String qqpayUserKey;
	public String qqpayZoneId;

	public static String TAG = "AnI2dUIKit";

	private static AnI2dUIKit instance = null;
	private static Context m_Context;

	/**
	 * Set at the end of the first init; it guards splash creation and watcher registration on
	 * later init calls, and makes the public editor methods no-ops before it.
	 */
	private boolean m_initialized;

	/**
	 * Lazily creates the instance on the first call; later calls return the same object.
	 */
	public static AnI2dUIKit getInstance() {
		if (instance == null)
			instance = new AnI2dUIKit();
		return instance;
	}

	protected I2dSurface m_Surface;
	protected FrameLayout m_GameLayout;
	protected RelativeLayout m_Splash;
	private RelativeLayout m_UILayout;
	/**
	 * Editors indexed by id; allocated once and re-parented into each new m_UILayout.
	 */
	protected EditText[] m_EditText;
	/**
	 * Per-editor maximum length from the last open call, -1 when unset.
	 */
	protected int[] m_EditTextMaxCharNum;
	protected Button m_WebButton;
	protected TextView m_WebTitle;
	/**
	 * Index of the focused editor, or -1; read by the text watcher and OnKeyboardPressed.
	 */
	protected int m_curEditText;
	protected boolean m_MD5pwd;

	/**
	 * Carries openEdittext's arguments, already converted to device pixels, from the calling
	 * thread to the main-thread handler.
	 */
	protected class EditTextInfo {
		public int m_editTextId;
		public int m_type;
		public String m_text;
		public int m_x, m_y, m_w, m_h;
		public int m_visible;
		public int m_textview;
		public int m_maxChar;
		public int m_color;
		public int m_anchor;
		public int m_textsize;
	};

	public View getLayoutView() {
		return m_GameLayout;
	}

	/**
	 * Can run more than once: each call builds a new game layout and UI layout, while the editors
	 * and the splash from the first call are reused.
	 */
	public void init(Context context, I2dSurface surface, int width, int height,
			int splashId, int strBack) {
		Log.d(TAG, "-----init-----");
		m_Context = context;
		m_GameLayout = new FrameLayout(m_Context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		m_GameLayout.setLayoutParams(params);

		m_UILayout = new RelativeLayout(m_Context);
		ViewGroup.LayoutParams uiLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		m_UILayout.setLayoutParams(uiLayoutParams);

		m_Surface = surface;
		mSplashId = splashId;
		mStrBack = strBack;

		if (this.m_initialized == false) {
			m_Splash = new RelativeLayout(m_Context);
			m_Splash.setBackgroundResource(mSplashId);
		}
		// Layout coordinates supplied to the editor methods assume this design size.
		float designWidth = 960.0f;
		float designHeight = 640.0f;
		mScaleX = mScaleY = 1.0f;
		mLeftRight = false;

		if (FIX_SURFACE_SIZE) {
			Log.d(TAG, "init   FIX_SURFACE_SIZE true");
			mDeviceWidth = width;
			mDeviceHeight = height;
			mSurfaceHeight = mDeviceHeight;
			mSurfaceWidth = mDeviceWidth;
			// Picks the scale that keeps 960x640 inside the device: for 1280x720, 720*960/640 =
			// 1080 is not above 1280, so mLeftRight is true and the scale is 720/640 = 1.125.
			if( ( mSurfaceHeight * designWidth / designHeight ) > mSurfaceWidth ) {
				mLeftRight = false;
				mScaleX = mScaleY = (float)mSurfaceWidth / designWidth;
			} else {
				mLeftRight = true;
				mScaleX = mScaleY = (float)mSurfaceHeight / designHeight;
			}
			// For the same 1280x720 device this gives a 1080x720 surface and an offset of
			// (1280-1080)>>1 = 100, before the lines below reset width, height and offset.
			mSurfaceWidth = (int)(mScaleX * designWidth);
			mSurfaceHeight = (int)(mScaleY * designHeight);
			if( mLeftRight ) {
				mOffset = ( mDeviceWidth - mSurfaceWidth ) >> 1;
			} else {
				mOffset = ( mDeviceHeight - mSurfaceHeight ) >> 1;
			}

			// perform full screen for all models...
			mSurfaceHeight = mDeviceHeight;
			mSurfaceWidth = mDeviceWidth;
			// With the offset at 0, openEdittext only scales positions; mLeftRight and the scale
			// keep the values chosen above.
			mOffset = 0;

			ViewGroup.LayoutParams surfaceParam = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// The order of addView sets the z-order: surface at the bottom, splash over it, editor
			// layout on top.
			m_GameLayout.addView(m_Surface, surfaceParam);

			if (this.m_initialized == false)
				m_GameLayout.addView(m_Splash, surfaceParam);

			m_GameLayout.addView(m_UILayout);
		} else {
			Log.d(TAG, "init   FIX_SURFACE_SIZE false");
			mDeviceWidth = width;
			mDeviceHeight = height;
			mSurfaceHeight = mDeviceHeight;
			mSurfaceWidth = mDeviceWidth;
			// Scales differ per axis here, so design coordinates stretch to fill the device.
			mScaleX = (float) mSurfaceWidth / designWidth;
			mScaleY = (float) mSurfaceHeight / designHeight;

			RelativeLayout.LayoutParams rparam = new RelativeLayout.LayoutParams(
					mSurfaceWidth, mSurfaceHeight);
			m_GameLayout.addView(m_Surface, rparam);
			if (this.m_initialized == false)
				m_GameLayout.addView(m_Splash, rparam);
			m_GameLayout.addView(m_UILayout);
		}

		Log.d(TAG, "init   " + String.format(
				"Width: %d Height: %d   ScaleX: %03f ScaleY: %03f",
				mSurfaceWidth, mSurfaceHeight, mScaleX, mScaleY));

		// Editors are built before m_initialized is set, since the watcher is only attached while
		// it is still false.
		createEditors(context);
		createWebView(context);

		this.m_initialized = true;
	}

	private void createEditors(Context context) {
		Log.d(TAG, "createEditors");

		if (m_EditText == null)
			m_EditText = new EditText[EDITOR_NUMBER];

		if (m_EditTextMaxCharNum == null)
			m_EditTextMaxCharNum = new int[EDITOR_NUMBER];

		for (int i = 0; i < EDITOR_NUMBER; i++) {
			if (m_EditText[i] == null)
				m_EditText[i] = new EditText(m_Context);

			m_EditText[i].setBackgroundColor(Color.TRANSPARENT);

			RelativeLayout.LayoutParams rparam = new RelativeLayout.LayoutParams(
					100, 30);
			rparam.setMargins(100, 20, 0, 0);

			// An editor from an earlier init is still attached to the old UI layout and must be
			// detached before it can join the new one.
			RelativeLayout parent = null;
			ViewParent tmpParent = m_EditText[i].getParent();
			if (tmpParent != null)
				parent = (RelativeLayout) tmpParent;
			if (parent != null)
				parent.removeView(m_EditText[i]);

			m_UILayout.addView(m_EditText[i], rparam);
			// Editors stay hidden until showEdittext or an open call with a nonzero visible flag.
			m_EditText[i].setVisibility(View.INVISIBLE);

			// The editors outlive repeated init calls, so their watcher is added on the first only.
			if (this.m_initialized == false) m_EditText[i].addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Works on the focused editor rather than the one that fired, so text changes
					// while no editor has focus are ignored.
					if( m_curEditText < 0 || m_curEditText >= EDITOR_NUMBER )
						return;
					EditText focusedEditor = m_EditText[m_curEditText];
					String	sText = focusedEditor.getText().toString();
					// cut the text at the first "#RRGGBB" color code
					int	nColorStart = -1;
					for( int i = 0 ; i < sText.length() ; ++i )
					{
						boolean	bColor = true;
						if( sText.charAt(i) != '#' )
							bColor = false;
						else
						{
							// A code needs six more characters after the '#'; an all-x placeholder
							// of either case skips the hex-digit check and so also counts as a
							// code.
							if( i+6 < sText.length() )
							{
								String	sColor = sText.substring(i+1, i+7);
								if( !sColor.equals("xxxxxx") && !sColor.equals("XXXXXX") )
								{
								for( int j = 0 ; j < 6 ; ++j )
									if(
											( sColor.charAt(j) < '0' || sColor.charAt(j) > '9'
											) && (
											sColor.charAt(j) < 'a' || sColor.charAt(j) > 'f'
											) && (
											sColor.charAt(j) < 'A' || sColor.charAt(j) > 'F'
											) 
										)
									{
										bColor = false;
										break;
									}
								}
							}
							else
								bColor = false;
						}

						if( bColor )
						{
							nColorStart = i;
							break;
						}
					}

					// For "ab#1F2e3cz" the scan stops at index 2 and the editor is left holding
					// "ab".
					if( nColorStart != -1 )
					{
						// The listener is removed around setText so the truncation does not
						// re-enter this method; the cursor is then moved to the new end.
						focusedEditor.removeTextChangedListener(this);
						focusedEditor.setText(focusedEditor.getText().subSequence(0, nColorStart));
						focusedEditor.setSelection(focusedEditor.getText().length());
						focusedEditor.addTextChangedListener(this);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			m_EditText[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// IME_NULL is what an Enter key press reports; returning false lets the editor
					// keep its default action handling.
					if( actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL )
					{
						I2dTaskThread.TaskStruct	task = AnI2dActivity.ms_TaskThread.newTask(I2dTaskThread.m_Task_KeyDone);
						task.addParam(v);
						AnI2dActivity.ms_TaskThread.PushTask(task);
					}
					return false;
				}
			});

			m_EditText[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if( hasFocus )
					{
						// The task carries the view itself, which onFocusEditor can resolve to an
						// editor index through getViewId.
						I2dTaskThread.TaskStruct	task = AnI2dActivity.ms_TaskThread.newTask(I2dTaskThread.m_Task_FocusEditor);
						task.addParam(v);
						AnI2dActivity.ms_TaskThread.PushTask(task);
					}
					else
					{
						I2dTaskThread.TaskStruct	task = AnI2dActivity.ms_TaskThread.newTask(I2dTaskThread.m_Task_LoseFocusEditor);
						task.addParam(v);
						AnI2dActivity.ms_TaskThread.PushTask(task);
					}
				}
			});

			m_EditTextMaxCharNum[i] = -1;
		}

		// No editor is current after a rebuild, so the watcher and OnKeyboardPressed stay idle
		// until a focus event arrives.
		m_curEditText = -1;
		m_MD5pwd = false;
	}

	private void createWebView( Context _ctx )
	{
		// this.webview obsoleted.   Using msdk interface instead.
		Log.i( TAG, "createWebView - this.webview obsoleted.   Using msdk interface instead.");
	}

	/**
	 * Converts design coordinates to device pixels on the calling thread, then hands the snapshot
	 * to the main thread; x=100, y=50 at scale 1.125 with offset 0 gives margins of 112 and 56.
	 */
	public void openEdittext(String str, int _id, int type, int x, int y, int w,
			int h, int vis, int textview, int runtime_max, int color,
			int runtime_align, int runtime_size) {
		if (m_initialized == false)
			return;

		EditTextInfo info = new EditTextInfo();
		info.m_editTextId = _id;
		info.m_type = type;
		info.m_text = str;
		info.m_x = (int) ( x * mScaleX ) + ( mLeftRight ? mOffset : 0 );
		info.m_y = (int) ( y * mScaleY ) + ( mLeftRight ? 0 : mOffset );
		info.m_w = (int) ( w * mScaleX );
		info.m_h = (int) ( h * mScaleY );
		info.m_visible = vis;
		info.m_textview = textview;
		info.m_maxChar = runtime_max;
		info.m_color = color;
		info.m_anchor = runtime_align;
		info.m_textsize = (int) ( runtime_size * mScaleX );
		Message msg = new Message();
		msg.what = Handler_OpenEditText;
		msg.obj = info;
		m_Handler.sendMessage(msg);
	}

	private void openEdittext_MainThread(EditTextInfo info) {
		// Unknown ids are ignored without any report.
		if (info != null && info.m_editTextId >= 0
				&& info.m_editTextId < EDITOR_NUMBER) {
			EditText edittext = m_EditText[info.m_editTextId];

			// Position is expressed as top-left margins in the RelativeLayout set up by
			// createEditors.
			RelativeLayout.LayoutParams rparam = (RelativeLayout.LayoutParams) edittext
					.getLayoutParams();
			rparam.setMargins(info.m_x, info.m_y, 0, 0);
			rparam.width = info.m_w;
			rparam.height = info.m_h;
			edittext.setVisibility(info.m_visible != 0 ? View.VISIBLE
					: View.INVISIBLE);

			// Example: textsize 20 gives 20*1.05+2 = 23 px.
			edittext.setTextSize (
					TypedValue.COMPLEX_UNIT_PX,
					(float)(info.m_textsize * 1.05 + 2)
					);

			edittext.setTextColor(info.m_color);
			edittext.setPadding(0, 0, 0, 0);

			// The raw value is cached below even when negative, so m_EditTextMaxCharNum holds -1
			// whenever the 200 default applies.
			if (info.m_maxChar >= 0)
				edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						info.m_maxChar) });
			else
				edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						200) }); // limit maximum character number to 200 in
									// default.
			/* cache current textfield's maximum character */
			m_EditTextMaxCharNum[info.m_editTextId] = info.m_maxChar;

			/* MULTI-LINE */
			edittext.setMaxLines(8);

			// A nonzero textview flag makes a multi-line editor that ignores m_type and is
			// top-aligned below.
			if( info.m_textview != 0 )
			{
				edittext.setSingleLine(false);
				edittext.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			}
			else if (info.m_type == EDITOR_TYPE_NUMBER) {
				edittext.setSingleLine(true);
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (info.m_type == EDITOR_TYPE_PASSWORD) {
				edittext.setSingleLine(true);
				edittext.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else if (info.m_type == EDITOR_TYPE_NORMAL) {
				edittext.setSingleLine(true);
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			} else {
				// common ascii keyboard
				edittext.setSingleLine(true);
				edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			// Anchor bits map to gravity with earlier bits winning per axis: 0x01 top, 0x08
			// bottom, 0x20 vertical centre, then 0x02 left, 0x04 right, 0x10 horizontal centre;
			// 0x22 gives CENTER_VERTICAL|LEFT.
			int align = 0;
			if ((info.m_anchor & 0x01) != 0)
				align |= Gravity.TOP;
			else if ((info.m_anchor & 0x08) != 0)
				align |= Gravity.BOTTOM;
			else if ((info.m_anchor & 0x20) != 0)
				align |= Gravity.CENTER_VERTICAL;

			if ((info.m_anchor & 0x02) != 0)
				align |= Gravity.LEFT;
			else if ((info.m_anchor & 0x04) != 0)
				align |= Gravity.RIGHT;
			else if ((info.m_anchor & 0x10) != 0)
				align |= Gravity.CENTER_HORIZONTAL;

			if( info.m_textview != 0 )
				edittext.setGravity(Gravity.TOP);
			else
				edittext.setGravity(align);

			edittext.requestLayout();
		}
	}

	/**
	 * Out-of-range ids are dropped on the main thread by showEdittext_MainThread, not here.
	 */
	public void showEdittext(int _id) {
		if (m_initialized == false)
			return;

		Message msg = new Message();
		msg.what = Handler_ShowEditText;
		msg.arg1 = _id;
		m_Handler.sendMessage(msg);
	}

	public void hideEdittext(int _id) {
		if (m_initialized == false)
			return;

		Message msg = new Message();
		msg.what = Handler_HideEditText;
		msg.arg1 = _id;
		m_Handler.sendMessage(msg);
	}

	/**
	 * Hiding also closes the soft keyboard attached to the editor's window.
	 */
	private void showEdittext_MainThread(int _id, boolean _show) {
		if (_id >= 0 && _id < EDITOR_NUMBER) {
			EditText edittext = m_EditText[_id];
			edittext.setVisibility(_show ? View.VISIBLE : View.INVISIBLE);
			if (_show == false) {
				InputMethodManager im = (InputMethodManager) m_Context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(edittext.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
			edittext.requestLayout();
		}
	}

	/**
	 * Reads the view directly rather than through the handler, so it returns whatever the editor
	 * holds at the moment of the call.
	 */
	public String getEdittextValue(int _id) {
		if (m_initialized == false)
			return null;

		if (_id >= 0 && _id < EDITOR_NUMBER)
			return m_EditText[_id].getText().toString();
		return null;
	}

	public void setEdittextValue(int _id, String _str) {
		if (m_initialized == false)
			return;

		if (_id >= 0 && _id < EDITOR_NUMBER) {
			Message msg = new Message();
			msg.what = Handler_SetEditText;
			msg.arg1 = _id;
			msg.obj = _str;
			m_Handler.sendMessage(msg);
		}
	}

	/**
	 * Sets m_MD5pwd when a password-type editor is given the "**mD5**kEy**" marker; only
	 * createEditors clears the flag again.
	 */
	private void setEdittextValue_MainThread(int _id, String _str) {
		m_EditText[_id].setText(_str);

		if (_str != null && (m_EditText[_id].getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0
				&& _str.equals("**mD5**kEy**") )
			m_MD5pwd = true;
	}

	/**
	 * Posts a request that moves focus back to the game surface.
	 */
	public void resignKeyboard() {
		if (m_initialized == false)
			return;

		Message msg = new Message();
		msg.what = Handler_ResignKeyboard;
		m_Handler.sendMessage(msg);
	}

	// show keyboard with specified edittext
	public void showKeyboard(int _id) {
		if (m_initialized == false)
			return;

		if( _id >= 0 && _id < EDITOR_NUMBER )
		{
			Message msg = new Message();
			msg.what = Handler_ShowKeyboard;
			msg.arg1 = _id;
			m_Handler.sendMessage(msg);
		}
	}

	/**
	 * Only focus is requested; the focus listener then reports this editor as current.
	 */
	private void showSoftKeyboard(int id){
		Log.d("xxxx", "showSoftKeyboard");
		m_EditText[id].requestFocus();
	}

	/**
	 * Moving focus to the surface makes the focused editor lose focus, which queues a lose-focus
	 * task through its listener; nothing happens if the surface already has focus.
	 */
	private void hideSoftKeyboard() {
		View v = m_GameLayout.getFocusedChild();

		if( v != m_Surface )
		{
			if( v != null )
				v.clearFocus();
			m_Surface.requestFocus();
		}
	}

	// ========================= MAIN HANDLER
	// ====================================
	private Handler m_Handler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so every *_MainThread method and dialog here executes on the UI
		// thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Handler_OpenEditText:
				openEdittext_MainThread((EditTextInfo) msg.obj);
				break;
			case Handler_ShowEditText:
				showEdittext_MainThread(msg.arg1, true);
				break;
			case Handler_HideEditText:
				showEdittext_MainThread(msg.arg1, false);
				break;
			case Handler_SetEditText:
				setEdittextValue_MainThread(msg.arg1, (String) msg.obj);
				break;
			case Handler_ResignKeyboard:
				hideSoftKeyboard();
				break;
			case Handler_ShowKeyboard:
				showSoftKeyboard(msg.arg1);
				break;
			case Handler_ShowAlert_ExceedMaxChar:
				dialogOverFlow();
				break;
			case Handler_OpenURL:
				openURL();
				break;
			case Handler_MapNA:
				dialogMapNotAvailable();
				break;
			}
		}
	};

	// ================ Process overflow if exceed max char
	// ===================================
	protected static void dialogOverFlow() {
		// Builds its dialog on the static m_Context, so init must have run first.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setMessage("字数超过上限");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Reports only whether init has run; the sequence itself is not examined.
	 */
	public boolean checkSetCharNum(CharSequence cs) {
		if (m_initialized == false)
			return false;
		return true;
	}

	// index of the given view among the editors, -1 if none
	private int getViewId(View v) {
		int viewid = -1;

		for (int i = 0; i < EDITOR_NUMBER; i++) {
			if (v == m_EditText[i]) {
				viewid = i;
				break;
			}
		}

		return viewid;
	}

	/**
	 * Views that are not one of the editors are ignored.
	 */
	public void onKeyDone(View v) {
		int viewid = getViewId(v);

		if (viewid >= 0)
			AnI2dActivity.nativeOnKeyboardDone(viewid);
	}

	/**
	 * Only the current editor clears m_curEditText on losing focus, so a late lose-focus event
	 * from another editor does not erase a newer selection.
	 */
	public void onFocusEditor(View v, boolean hasFocus) {
		int viewid = getViewId(v);

		if (viewid >= 0) {
			if (hasFocus)
				m_curEditText = viewid;
			else if (m_curEditText == viewid)
				m_curEditText = -1;

			AnI2dActivity.nativeOnFocusEditor(viewid, hasFocus);
		}
	}

	/**
	 * Ignored while no editor has focus.
	 */
	public void OnKeyboardPressed() {
		if (m_curEditText >= 0 && m_curEditText < EDITOR_NUMBER) {
			AnI2dActivity.nativeOnKeyPressed(m_curEditText);
		}
	}

	// ======================== Web page =============================
	private String m_Title;
	private String m_URL;
	private boolean m_bInGameWebView;

	/**
	 * Stores the arguments in fields read later on the main thread, so a second call before the
	 * message is handled replaces the first URL; of the three, only m_URL is read.
	 */
	public void openURL(String title, String url, boolean inGameWebView) {
		Message msg = new Message();
		msg.what = Handler_OpenURL;
		this.m_Title = title;
		this.m_URL = url;
		this.m_bInGameWebView = inGameWebView;
		m_Handler.sendMessage(msg);
	}

	private void openURL() {
		// this.webview obsoleted.   Using msdk interface instead.
		WGPlatform.WGOpenUrl( m_URL );
	}

	private void closeWebView() {
		// this.webview obsoleted.   Using msdk interface instead.
		Log.i( TAG, "closeWebView - this.webview obsoleted.   Using msdk interface instead.");
	}

	public void openGallery() {
		// Started for a result with request code 2, the same code openCamera uses.
		Intent intent = new Intent(AnI2dActivity.i2dActivity, AnI2dGalleryActivity.class);
		AnI2dActivity.i2dActivity.startActivityForResult(intent, 2);
	}

	public void openCamera() {
		Intent intent = new Intent(AnI2dActivity.i2dActivity, AnI2dCameraActivity.class);
		AnI2dActivity.i2dActivity.startActivityForResult(intent, 2);
	}

	/**
	 * Posts the not-available toast only when the Maps class cannot be loaded.
	 */
	public void openMap(double lat, double lon, String strTitle) {
		try {
			Class.forName("com.google.android.maps.MapActivity");
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = Handler_MapNA;
			m_Handler.sendMessage(msg);
		}
	}

	/**
	 * Returns an empty string instead of null when there is no Wi-Fi service, connection info or
	 * address.
	 */
	public String getMacAddress()
	{
		String macAddr = null;
		WifiManager wifiMan = (WifiManager) AnI2dActivity.i2dActivity.getSystemService( Context.WIFI_SERVICE );
		WifiInfo wifiInf = wifiMan == null? null : wifiMan.getConnectionInfo();

		if( wifiInf != null )
			macAddr = wifiInf.getMacAddress();

		if( macAddr == null )
			macAddr = "";

		return macAddr;
	}

	// ================ Notice that Google Maps is not available
	// ===================================
	protected static void dialogMapNotAvailable() {
		Toast.makeText(AnI2dActivity.i2dActivity, "Google is not available",
				Toast.LENGTH_SHORT).show();
	}
}
