package com.garmerex.storm.content.lib.listener;

import net.callumtaylor.asynchttp.obj.ConnectionInfo;

/**
 * Listens for content updates as they run
 * Used to handle callbacks during and after the update checker has finished
 */
public class UpdateListener
{
	/**
	 * Called when the update check has finished
	 *
	 * @param hasUpdates true if updates were found
	 */
	public void onUpdateCheckFinished(boolean hasUpdates) {}

    /**
     * Called when the update check failed
     *
     */
    public void onUpdateCheckFailed(ConnectionInfo connectionInfo) {}


    /**
     * Called when an update has been downloaded
     */
	public void onUpdateDownloaded() {}
}
