/*
 * A single callback that receives the File of a saved crash report.
 */
package com.brivolor.jlcollege.support.crashmanager;

import java.io.File;

public interface CrashListener {
	public void afterSaveCrash(File crashReport);
	
}
