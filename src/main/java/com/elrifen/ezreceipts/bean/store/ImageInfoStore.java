package com.elrifen.ezreceipts.bean.store;

import app.cache.ImageCache;
import app.dao.Dao;
import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.bean.persistence.ImageInfoDAO;
import com.elrifen.framework.bean.BeanFilter;
import com.elrifen.framework.bean.BeanStore;

import java.util.Iterator;
import java.util.List;

/**
 * Specific usage store for ImageInfo
 */
public class ImageInfoStore extends BeanStore<ImageInfo> {

	/**
	 * @return a certain image type (receipt, logo, etc.) for the specified user
	 */
	public ImageInfo get(String imageUsername, int group, String key) {
		// A null user name returns null before any storage key is built.
		if (imageUsername == null) {
			return null;
		} else {
            try {
                return get(ImageInfo.StorageKey.from(imageUsername, group, key));
            } catch (ImageInfoStoreException e) {
                return null;
            }
        }
	}

	/**
	 * Easy call the get ImageInfo when the logged user name is already known.
	 */
	public ImageInfo get(int group, String key) {
        try {
            // The user name comes from EzReceiptsApp.getLogoUsername and is not passed in by the
            // caller.
            return get(EzReceiptsApp.getLogoUsername(), group, key);
        } catch (ImageInfoStoreException e) {
            return null;
        }
	}

	@Override
	protected Dao getDAO() {
        try {
            return new ImageInfoDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (ImageInfoStoreException e) {
            return null;
        }
	}

	/**
	 * Gets receipt images of a certain group for a certain user
	 * @param group (receipts, reports, logo, etc), -1 for all groups
	 */
	public List<ImageInfo> getImageInfos(final String username, final int group) {
        try {
            return getItems(new BeanFilter() {
                @Override
                public boolean accept(Object value) {
                    ImageInfo imageInfo = (ImageInfo) value;
                    // A group of -1 matches every group; the user name must match exactly.
                    return (group == -1 || imageInfo.getGroup()==group) && imageInfo.getUserName().equals(username);
                }
            });
        } catch (ImageInfoStoreException e) {
            return null;
        }
	}

	/**
	 * Makes the stored images for this user and group match imageInfos. Keys present in both keep
	 * the stored entry, and only its remote location is updated. Stored-only keys are removed
	 * together with their file and cache entries. New keys are added. imageInfos is changed in
	 * place.
	 */
	public void updateImagesGroup(String username, List<ImageInfo> imageInfos, int group) {
		// first compute the images to delete and the ones to add
		List<ImageInfo> toBeRemoved = getImageInfos(username, group);

		for (Iterator<ImageInfo> addedIterator = imageInfos.iterator(); addedIterator.hasNext();) {
			ImageInfo addedImageInfo = addedIterator.next();
			for (Iterator<ImageInfo> iterator = toBeRemoved.iterator(); iterator.hasNext();) {
				ImageInfo currentImageInfo = iterator.next();
				if (currentImageInfo.getKey().equals(addedImageInfo.getKey())) {
					// image already exists.
					// Update its remote uri if it changed
					if (!addedImageInfo.getRemoteLocation().equals(currentImageInfo.getRemoteLocation())) {
						currentImageInfo.setRemoteLocation(addedImageInfo.getRemoteLocation());
						modify(currentImageInfo);
					}
					iterator.remove();
					// Dropping the match from both lists leaves only stale stored entries in
					// toBeRemoved and only new entries in imageInfos.
					addedIterator.remove();
					break;
				}
			}
		}

		// remove the ImageInfos and associated files
		for (ImageInfo info : toBeRemoved) {
			remove(info);
			info.deleteFile();
            // Any cache key containing the deleted path is evicted, so the removed image is not
            // served from the cache.
            ImageCache.evictKeysContaining(info.getLocalFilePath());
		}

		for (ImageInfo info : imageInfos) {
			// New entries get the DEFAULT_DATE marker as their last update date.
			info.setLastUpdateDate("DEFAULT_DATE");
			add(info);
		}
	}
	
}
