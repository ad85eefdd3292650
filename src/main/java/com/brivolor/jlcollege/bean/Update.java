/*
 * Version data held as Strings. Compare versionCode numerically, since as text "10" sorts before
 * "9".
 */
package com.brivolor.jlcollege.bean;

/**
 * 应用的新版本信息
 */
public class Update {
	private String versionCode;
	private String versionName;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
