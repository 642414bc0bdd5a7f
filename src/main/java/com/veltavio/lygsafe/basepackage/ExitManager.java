/*
 * Process-wide singleton list of open activities. Screens register themselves, and exit finishes
 * each one not already finishing, then empties the list.
 */
package com.veltavio.lygsafe.basepackage;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出时一并关闭。
 */
public class ExitManager {
	private static ExitManager instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	private ExitManager() {
	}

	public static synchronized ExitManager getInstance() {
		if (instance == null) {
			instance = new ExitManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Entries already finishing are dropped before the new one is added, so the list does not
		// keep closed screens.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
