/*
 * Supplies the background and logo image infos for the current username from the ImageInfoStore
 * that ServiceLocator returns, and uses the username as the settings id.
 */
package com.elrifen.ezreceipts.bean;

import locator.ServiceLocator;

import com.elrifen.ezreceipts.bean.store.ImageInfoStore;

import java.util.List;

/**
 * Settings whose images are read from the local image info store.
 */
public class StorageCfmsSettings extends BaseCfmsSettings {

    @Override
    public List<ImageInfo> getBgAndLogoImageInfos() {
        ImageInfoStore imageInfoStore = Integer.parseInt("0") != 0 ? null : (ImageInfoStore)ServiceLocator.get(ImageInfoStore.class);
        // The second argument 1 is the same value used to build keys in getImageByKey, so both
        // methods read the same group of images for this user.
        return imageInfoStore.getImageInfos(username, 1);
    }

    @Override
    public Object getId() {
        return username;
    }

    @Override
    public ImageInfo getImageByKey(String key) {
        try {
            ImageInfoStore imageInfoStore = Integer.parseInt("0") != 0 ? null : (ImageInfoStore)ServiceLocator.get(ImageInfoStore.class);
            // The key combines the username, 1 and the caller's key, and the result is cast to
            // ImageInfo.
            return (ImageInfo) imageInfoStore.get(ImageInfo.StorageKey.from(username, 1, key));
        } catch (StorageCfmsSettingsException uSe) {
            return null;
        }
    }
}
