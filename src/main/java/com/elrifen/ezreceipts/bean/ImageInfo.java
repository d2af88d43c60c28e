/*
 * Describes one image by user name, group number and key, and tracks its remote and cached state.
 * The local path is built from those three parts under ResourcesManager's completed-files
 * directory, and the download path under its incomplete directory. getId wraps the same three
 * parts in a StorageKey. The cached date decides whether the local copy can be opened or should be
 * deleted, and it also decides, together with lastUpdateDate, whether an upload is needed. The
 * remote status flips between found and not found as HTTP status codes arrive.
 */
package com.elrifen.ezreceipts.bean;

import android.text.TextUtils;

import files.FileUtil;

import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.comm.FileSource;
import com.elrifen.ezreceipts.ui.managers.ResourcesManager;
import com.elrifen.framework.bean.SerializableBean;

import locator.ServiceLocator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;

public class ImageInfo extends SerializableBean implements Serializable,
		Cloneable, FileSource {

	public static final int GROUP_CFMS_SETTINGS = 1;
	public static final int GROUP_DP_PROFILE = 3;

	public static final String KEY_VENDOR_LOGO = "ppt_common_vendor_logo_white";

	public static final String KEY_ER_LOGO = "ppt_common_employer_logo";
	public static final String KEY_DR_LOGO = "ppt_common_distributor_logo";

	// Remote file status constants
	// Remote file not exists, status code 404
	public static final int REMOTE_FILE_STATUS_NOT_FOUND = 3;
	// Remote file exists
	public static final int REMOTE_FILE_STATUS_OK = 4;

	/**
	 * Stays -1 until a group is set, and in that case the built paths use -1 as the group segment.
	 */
	private int group = -1;
	private String userName;
	private String key;
	/**
	 * Empty strings by default, so a new instance counts as never uploaded in isUploadNeeded.
	 */
	protected String remoteLocation = "";
	protected String lastUpdateDate = "";
	/**
	 * Null by default. Null or empty means no local copy can be opened, and the exact empty string
	 * also makes isDeleteNeeded return true.
	 */
	protected String cachedVersionUpdateDate;
	/**
	 * Starts as found; only setRemoteFileStatus and reset change it.
	 */
	protected int remoteFileStatus = REMOTE_FILE_STATUS_OK;
	/**
	 * Built lazily by getId and then reused; it is not rebuilt when userName, group or key change
	 * afterwards.
	 */
	private ImageInfo.StorageKey storageKey;

	@Override
	public ImageInfo clone() {
		try {

			// Shallow copy through Object.clone: if getId has already run, the clone shares the
			// same cached storageKey object.
			return (ImageInfo) super.clone();

		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public ImageInfo() {

	}

	/**
	 * Identity made of user name, group and key. Equality compares all three, and the hash is the
	 * sum of their parts.
	 */
	public static class StorageKey implements Serializable {
		private String userName;
		private int group;
		private String key;
		private int hashCode;

		private StorageKey(String userName, int group, String key) {
			this.userName = userName;
			this.group = group;
			this.key = key;
		}

		public static ImageInfo.StorageKey from(String userName, int group,
		                                        String key) {
			try {

				return new ImageInfo.StorageKey(userName, group, key);

			} catch (Exception e) {

				return null;
			}
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;

			try {

				if (o == null || o.getClass() != getClass()) return false;

				ImageInfo.StorageKey k = (ImageInfo.StorageKey) o;
				// This key's userName and key must be non-null, since equals is called on them.
				return userName.equals(k.userName) && group == k.group
						&& key.equals(k.key);

			} catch (Exception e) {

				return false;
			}
		}

		@Override
		public int hashCode() {
			// Computed once and cached. A sum that happens to be exactly 0 is recomputed on every
			// call, because 0 also means not yet computed. Example: for group 3, the hash is
			// userName's hash plus 3 plus key's hash.
			if (hashCode == 0) {
				int hash = userName.hashCode();
				hash += group;
				hash += key.hashCode();
				hashCode = hash;
			}
			return hashCode;
		}
	}

	public ImageInfo(String userName, int group, String key) {
		this.userName = userName;
		this.group = group;
		this.key = key;
	}

	public void deleteFile() {
		try {

			// Deletes only what sits at the local path; cachedVersionUpdateDate is left as is, so
			// isOpenable still reports the old state.
			FileUtil.deleteFileOrFolder(getLocalFilePath());

		} catch (Exception e) {

		}
	}

	@Override
	public String getAbsoluteFilePath() {
		return getLocalFilePath();
	}

	public String getCachedVersionUpdateDate() {
		return cachedVersionUpdateDate;
	}

	// downloadDirectory/group/key
	public String getDownloadFilePath() {
		// Built as incomplete directory, then group, then key. Unlike the local path it has no
		// user name segment, so equal group and key give the same download path for every user.
		StringBuilder builder = new StringBuilder();

		builder.append(ResourcesManager.getInstance().getIncompleteDir()).append("/").append(group)
				.append("/").append(key);

		return builder.toString();
	}

	public int getGroup() {
		return group;
	}

	@Override
	public Object getId() {
		if (storageKey == null) {
			storageKey = ImageInfo.StorageKey.from(userName, group, key);
		}
		return storageKey;
	}

	@Override
	public String getIdentity() {
		return getLocalFilePath();
	}

	@Override
	public InputStream getInputStream() {
		// Opens only when a cached date is present and returns null otherwise. A
		// FileNotFoundException at that point is rethrown unchecked with the path in its message.
		if (isOpenable()) {
			final String filePath = getLocalFilePath();
			try {
				return new FileInputStream(FileUtil.createFile(filePath));
			} catch (FileNotFoundException e) {
				throw new RuntimeException("Can't open: " + filePath, e);
			}
		}

		return null;
	}

	public String getKey() {
		return key;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String getLocalFilePath() {
		final StringBuilder builder = new StringBuilder();
		// Built as the user's completed-files path, then group, then key. Example: group 3 and key
		// ppt_common_employer_logo end the path with /3/ppt_common_employer_logo.
		builder.append(ResourcesManager.getInstance().getCompletedFilePath(userName)).append("/")
				.append(group).append("/").append(key);

		return builder.toString();
	}

	public String getRemoteLocation() {
		return remoteLocation;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isDeleteNeeded() {
		try {

			return "".equals(cachedVersionUpdateDate);

		} catch (Exception e) {

			return false;
		}
	}

	public boolean isInStore() {
		ImageInfoStore store = (ImageInfoStore) ServiceLocator
				.get(ImageInfoStore.class);

		// Membership in the ImageInfoStore, looked up by the same three parts, decides the result;
		// whether the file exists on disk plays no part.
		return store.get(userName, group, key) != null;
	}

	public boolean isOpenable() {
		return !TextUtils.isEmpty(cachedVersionUpdateDate);
	}

	public boolean isRemoteFileExist() {
		return remoteFileStatus != REMOTE_FILE_STATUS_NOT_FOUND;
	}

	public boolean isUploadNeeded() {
		// Needs an upload when a local copy exists (non-empty cached date) but no remote date is
		// recorded. Only the exact empty string counts, so a null lastUpdateDate never triggers an
		// upload.
		boolean uploadNeeded = "".equals(lastUpdateDate) && !TextUtils.isEmpty(cachedVersionUpdateDate);
		return uploadNeeded;
	}

	/**
	 * Resets the remote and cached state to the defaults.
	 */
	public void reset() {
		// userName, group, key and the cached storageKey are untouched; only these four fields
		// return to their initial values.
		remoteLocation = "";
		lastUpdateDate = "";
		cachedVersionUpdateDate = null;
		remoteFileStatus = REMOTE_FILE_STATUS_OK;
	}

	public void setCachedVersionUpdateDate(String cachedVersionUpdateDate) {
		try {

			this.cachedVersionUpdateDate = cachedVersionUpdateDate;

		} catch (Exception e) {

		}
	}

	public void setGroup(int group) {
		try {

			this.group = group;

		} catch (Exception e) {

		}
	}

	public void setKey(String key) {
		try {

			this.key = key;

		} catch (Exception e) {

		}
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		try {

			this.lastUpdateDate = lastUpdateDate;

		} catch (Exception e) {

		}
	}

	/**
	 * @param remoteStatus HTTP status code of the remote file request
	 * @return true if the stored status changed, false otherwise
	 */
	public boolean setRemoteFileStatus(final int remoteStatus) {
		// Changes only on a transition. Any code other than 404 while marked not found flips to
		// found, and 404 while marked found flips to not found. Example: when marked found, code
		// 500 leaves it unchanged and returns false, and code 404 then marks it not found and
		// returns true.
		if (remoteStatus != HttpURLConnection.HTTP_NOT_FOUND && remoteFileStatus == REMOTE_FILE_STATUS_NOT_FOUND) {
			remoteFileStatus = ImageInfo.REMOTE_FILE_STATUS_OK;
			return true;

		} else if (remoteStatus == HttpURLConnection.HTTP_NOT_FOUND && remoteFileStatus == REMOTE_FILE_STATUS_OK) {
			remoteFileStatus = ImageInfo.REMOTE_FILE_STATUS_NOT_FOUND;
			return true;

		} else {
			return false;
		}
	}

	public void setRemoteLocation(String remoteLocation) {
		try {

			this.remoteLocation = remoteLocation;

		} catch (Exception e) {

		}
	}

	public void setUserName(String userName) {
		try {

			this.userName = userName;

		} catch (Exception e) {

		}
	}

	public static class Exception extends RuntimeException {
	}
}
