/*
 * Plain holder pairing an app's display title with its package name.
 */
package com.brirotix.photo.photomaker;

public final class AppInfo {

	public String appTitle;
	public String packageName;
}
