/*
 * Wraps a local file as a multipart stream part. createFromFile opens the file through
 * EncryptableFileSource and names the part after the file with its encryption suffix stripped by
 * ImageFiles.stripEncSuffix.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.comm.EncryptableFileSource;
import com.elrifen.framework.android.comm.http.InputStreamPart;
import app.imagefiles.ImageFiles;
import files.FileUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileDataRequest extends InputStreamPart {

	/**
	 * Private, so instances come only from createFromFile.
	 */
	private FileDataRequest(String name, InputStream is, String filename) {
		super(name, is, filename);
	}
	/**
	 * Returns null instead of a part when a CryptoInputStreamPart$IOException is caught, so
	 * callers must check for null.
	 */
	public static FileDataRequest createFromFile(String partName, String fileName) throws FileNotFoundException {
		try {
			EncryptableFileSource encryptableFileSource = new EncryptableFileSource(fileName, true);
			InputStream is = encryptableFileSource.getInputStream();
			String ff =ImageFiles.stripEncSuffix(FileUtil.createFile(fileName).getName());
			return new FileDataRequest(partName, is,ff);
		} catch (CryptoInputStreamPart$IOException e) {
			return null;
		}
	}
}
