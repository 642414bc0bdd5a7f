/*
 * Stand-in of the umeng social SDK (a sign-in and sharing service, which can't be had here).
 * Only what ak.java of this package uses: the owner of the listener, which holds its aa view.
 */
package com.umeng.socialize.view.abs;

class aj {
	aa a;
}
