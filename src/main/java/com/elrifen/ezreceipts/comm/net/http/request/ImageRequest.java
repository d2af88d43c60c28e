/*
 * Abstract base for the image requests, adding the ImageInfo being transferred and a retry count
 * to WageHttpRequest. The upload request compares retryCount with the resources manager's current
 * sync token and cancels itself on a mismatch.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.framework.comm.EventType;

public abstract class ImageRequest extends WageHttpRequest {

	protected int retryCount;
	protected ImageInfo imageInfo;
	
	protected ImageRequest(EventType eventType, String url, ImageInfo imageInfo) {
		super(eventType, url);
		this.imageInfo = imageInfo;
	}
	
	/**
	 * Leaves imageInfo null; a subclass using this constructor assigns it itself when it has one.
	 */
	protected ImageRequest(EventType eventType, String url) {
		super(eventType, url);
	}
	
	public ImageInfo getImageInfo() {
		return imageInfo;
	}
	
	public int getRetryCount() {
		return retryCount;
	}
	
	public void setRetryCount(int retryCount) {
		try{
		this.retryCount = retryCount;
		} catch (ResourceSyncRequest$ArrayOutOfBoundsException e) {
			
		}

	}

}
