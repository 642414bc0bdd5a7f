/*
 * Stand-in for com.ab.activity.AbActivity of AndBase (an Android base-activity library), which
 * can't be had here. The app's screens (colsup/sfzsb) use it only as their superclass and call
 * nothing beyond ordinary Activity members, so this is a plain Activity.
 */
package com.ab.activity;

import android.app.Activity;

public class AbActivity extends Activity {
}
