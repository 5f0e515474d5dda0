/*
 * Callback contract through which an int size is passed to the listener by onDownloadSize.
 */
package com.raltetec.pluslife.moblie.download;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
