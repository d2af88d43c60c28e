/*
 * Settings that add a list of background and logo images, found by key, to the inherited settings.
 * toStorageCfmsSettings copies the inherited fields into a StorageCfmsSettings.
 */
package com.elrifen.ezreceipts.bean;

import java.util.ArrayList;
import java.util.List;

public class FullCfmsSettings extends BaseCfmsSettings {
	private List<ImageInfo> bgAndLogoImageInfos = new ArrayList<ImageInfo>();

	@Override
	public List<ImageInfo> getBgAndLogoImageInfos() {
		return bgAndLogoImageInfos;
	}

	@Override
	public ImageInfo getImageByKey(String key) {
		try {

			// Linear scan that returns the first image whose key equals the argument. It returns
			// null when nothing matches or the list is empty. Each image's key must be non-null
			// because equals is called on it.
			for (ImageInfo image : bgAndLogoImageInfos)
				if (image.getKey().equals(key)) return image;

			return null;

		} catch (ArrayOutOfBoundsException e) {

			return null;
		}
	}

	public StorageCfmsSettings toStorageCfmsSettings() {
		try {

			// Copies the inherited fields one by one; the image list is not carried over. A field
			// added to the base class is only kept here if a matching setter call is added.
			StorageCfmsSettings s = new StorageCfmsSettings();
			s.setUsername(username);
			s.setCfmsSettingsTag(cfmsSettingsTag);
			s.setProductTitles(productTitles);
			s.setFsaStoreAllowed(isFsaStoreAllowed);
			s.setPnAllowed(isPnAllowed);
			s.setOnlineAccessAllowed(isOnlineAccessAllowed);
			s.setUserAgreementUrl(userAgreementUrl);
			s.setPrivacyPolicyUrl(privacyPolicyUrl);
			s.setFsaStoreLinkLabel(fsaStoreLinkLabel);
			s.setHsaStoreLinkLabel(hsaStoreLinkLabel);
			s.setHsaStoreAllowed(isHsaStoreAllowed);
			s.setChangePasswordAllowed(isChangePasswordAllowed);
			s.setChatAllowed(isChatAllowed);
			s.setCsPhoneAllowed(isCsPhoneAllowed);
			s.setCustomerServiceNumber(customerServiceNumber);
			s.setClaimsAiAllowed(isClaimsAiAllowed);

			return s;

		} catch (ArrayOutOfBoundsException e) {

			return null;
		}
	}

	public static class ArrayOutOfBoundsException extends RuntimeException {
	}
}
