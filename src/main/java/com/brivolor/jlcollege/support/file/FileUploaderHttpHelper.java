/*
 * Holds ProgressListener, a callback given a transferred byte count and a completion signal.
 */
package com.brivolor.jlcollege.support.file;

public class FileUploaderHttpHelper {
	public static interface ProgressListener {
		public void transferred(long transferedBytes);
		public void completed() ;
	}	
}
