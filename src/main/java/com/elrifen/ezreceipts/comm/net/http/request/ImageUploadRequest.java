/*
 * Uploads one local image as a multipart request whose HTTP method is supplied by the caller.
 * validate first writes benefitType and imgTypeID string parts, then writes the image as a
 * dataEntity part. Group 2 images are scaled and re-encoded as JPEG under the resources manager's
 * lock, and other groups are streamed straight from the file. parseUploadResponse reads the result
 * from the shared connection and, on 200, keeps Last-Modified and a date-formatted Location
 * header.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrifen.ezreceipts.bean.DPImageInfo;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.EncryptableFileSource;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.ezreceipts.ui.managers.ResourcesManager;
import com.elrifen.framework.android.comm.http.InputStreamPart;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.RequestCancelledException;
import app.cache.ImageScaleType;
import app.http.HttpResponse;
import app.imagefiles.ScaledBitmapRequest;
import app.phone.DateFormatter;
import files.FileUtil;
import imaging.BitmapLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUploadRequest extends ImageRequest {
	
	private String localFilePath;
	private int imageGroup;
	private String userName;
	private int benefitType;
	private String requestMethod;
	
	public ImageUploadRequest(String baseUrl, ImageInfo imageInfo,int _benefitTypeId,String _token,String _requestMethod) {
		// Maps ImageInfo group 3 to upload group 2 and every other group to 1. For example, group
		// 3 becomes 2, which takes the scaled path in validate, and group 0 becomes 1.
		this(imageInfo.getLocalFilePath(), imageInfo.getGroup()==3?2:1, imageInfo.getUserName(), baseUrl,_benefitTypeId,_token,_requestMethod);
		// Set after this(...) because the delegated constructor has no ImageInfo parameter, and
		// validate reads it for group 2.
		this.imageInfo = imageInfo;
	}
	
	public ImageUploadRequest(String localFilePath, int resourceGroup, String userName, String baseUrl,int _benefitTypeId,String _token,String _requestMethod) {
		super(CommEvents.FILE_UPLOAD_RESPONSE, baseUrl);
		this.token = _token;
		this.requestMethod = _requestMethod;
		this.userName = userName;
		this.localFilePath = localFilePath;
		this.imageGroup = resourceGroup;
		this.benefitType = _benefitTypeId;
	}
	
	@Override
	protected String getMethod() {
		return this.requestMethod;
	}
	
	@Override
	public HttpResponse parseResponse(InputStream in) throws TextParserException, IOException {
		try{
			return parseUploadResponse(in);
		} catch (ImageUploadRequest$NullPointerException e) {
			return null;
		}
	}
	 
	@Override
	public void validate() throws RequestCancelledException, IOException {
		super.validate();
		connection.flush();
		connection.execute(new StringPart("benefitType", String.valueOf(this.benefitType)));
		connection.execute(new StringPart("imgTypeID", String.valueOf(this.imageGroup)));
		InputStream in = null;
		// Group 2 also sends dependentID from the ImageInfo key. It needs imageInfo to be a
		// DPImageInfo, since its bitmap subset is read below.
		if (imageGroup==2) {
			
			connection.execute(new StringPart("dependentID", imageInfo.getKey()));
			// Target size for the scaled bitmap is 240 by 240, applied with
			// ImageScaleType.CENTER_INSIDE in RGB_565.
			int[] mTargetSize=new int[2];
			mTargetSize[0]=240;
			mTargetSize[1]=240;
		
			BitmapDrawable image=null;
			// upload scaled image, and always upload dependent images as jpegs
			synchronized (ResourcesManager.getInstance().getLockObject()) {
				// The token check and the load both happen while holding the shared lock object. A
				// token that differs from retryCount cancels the request with
				// RequestCancelledException.
				if (ResourcesManager.getInstance().getCurrentSyncToken() == retryCount) {			
					
					
					image = BitmapLoader.load(new ScaledBitmapRequest(new EncryptableFileSource(this.localFilePath), mTargetSize, ((DPImageInfo)imageInfo).getBitmapSubset(), ImageScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565));
					
				} else {
					throw new RequestCancelledException("Invalid request data");
				}
			}
			// The bitmap is compressed at JPEG quality 90 into memory. If the drawable holds no
			// bitmap, an empty byte stream is sent.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if(image.getBitmap()!=null)
				image.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);			
			in = new ByteArrayInputStream(out.toByteArray());

		} else {
			in = new FileInputStream(FileUtil.createFile(this.localFilePath));
		}
		// Both branches send the part with the file name image.jpg, whatever the source file's
		// format.
		connection.execute(new InputStreamPart("dataEntity", in, "image.jpg"));
 	}
	
	public ImageUploadResponse parseUploadResponse(InputStream in) throws TextParserException, IOException {
		logger.e(new StringBuilder().append("Uploading ").append(this.localFilePath).append(" to ").append(this.getUrl()).toString());
		// Only 200 is success here; status 0 or -1 is fixed by which ImageUploadResponse
		// constructor is used.
		if (connection.getStatusCode() == 200) {
			String lastModified = getHeader("Last-Modified");
			String location = getHeader("Location");
			if(location!=null){
				location=DateFormatter.format(location);
			}
			return new ImageUploadResponse(this, lastModified,location);
		} else {
			return new ImageUploadResponse(this, parseErrorResponse(in, false));
		}
	}

	public static class ImageUploadResponse extends HttpResponse {

		private String lastModified;
		private String location;

		public ImageUploadResponse(ImageUploadRequest request, String _lastModified, String _location) {
			super(0, request);
			this.lastModified = _lastModified;
			this.location = _location;
		}

		public ImageUploadResponse(ImageUploadRequest request, ExtendedMessage err) {
			super(-1, request, err);
		}

		public String getLastModified() {
			return lastModified;
		}

		public String getLocation() {
			return location;
		}
	}
}
