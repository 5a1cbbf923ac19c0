/*
 * Keeps one lazily created registry that stores activities as they are added; finishAllActivities
 * finishes each one in the order they were added, then empties the list.
 */
package com.tencent.nmrq.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game's activities so that quitting can finish them all.
 */
public class ActivityMgr {
	private static ActivityMgr instance = null;
	private List<Activity> m_Activities = new ArrayList<Activity>();

	public static ActivityMgr getInstance() {
		if (instance == null)
			instance = new ActivityMgr();
		return instance;
	}

	public void addActivity(Activity activity) {
		m_Activities.add(activity);
	}

	public void finishAllActivities() {
		for (Activity activity : m_Activities)
			activity.finish();
		// Clearing drops the references, so a second call finishes nothing unless activities were
		// added again.
		m_Activities.clear();
	}
}
