/*
 * Holds one settings record: eight on/off feature flags, seven strings for account, contact, link
 * labels and policy URLs, and a map of product titles, all read and written through plain getters
 * and setters. Subclasses must supply the image side, a list of background and logo image infos
 * and a lookup by key, so only concrete subclasses can be instantiated. Each setter stores its
 * value as given, with no validation or conversion, and no setter touches any field but its own.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.framework.bean.SerializableBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCfmsSettings extends SerializableBean
{
    /**
     * Every flag starts false, so a feature reads as disallowed until its setter is called with
     * true. A record filled only partly therefore denies every feature it was never told about.
     */
    protected boolean isChangePasswordAllowed;
    protected boolean isChatAllowed;
    protected boolean isClaimsAiAllowed;
    protected boolean isCsPhoneAllowed;
    protected boolean isFsaStoreAllowed;
    protected boolean isHsaStoreAllowed;
    protected boolean isOnlineAccessAllowed;
    protected boolean isPnAllowed;
    /**
     * These strings start null and stay null until set. Callers reading a URL, label, tag or phone
     * number must handle null for a record that never received that value.
     */
    protected String username;
    protected String cfmsSettingsTag;
    protected String customerServiceNumber;
    protected String fsaStoreLinkLabel;
    protected String hsaStoreLinkLabel;
    protected String privacyPolicyUrl;
    protected String userAgreementUrl;
    /**
     * Starts as an empty HashMap, so getProductTitles returns a non-null map unless
     * setProductTitles is given null.
     */
    protected Map<String, String> productTitles = new HashMap<>();

    /**
     * Subclasses decide where background and logo images come from; this class keeps no image
     * state of its own.
     */
    public abstract List<ImageInfo> getBgAndLogoImageInfos();

    public String getCfmsSettingsTag()
    {
        return this.cfmsSettingsTag;
    }

    public String getCustomerServiceNumber()
    {
        return this.customerServiceNumber;
    }

    public String getFsaStoreLinkLabel()
    {
        return this.fsaStoreLinkLabel;
    }

    public String getHsaStoreLinkLabel()
    {
        return this.hsaStoreLinkLabel;
    }

    /**
     * Lookup by key is left to the subclass, so what an unknown or null key yields is decided
     * there, not here.
     */
    public abstract ImageInfo getImageByKey(String key);

    public String getPrivacyPolicyUrl()
    {
        return this.privacyPolicyUrl;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that puts or removes titles changes
     * this record directly.
     */
    public Map<String, String> getProductTitles()
    {
        return this.productTitles;
    }

    public String getUserAgreementUrl()
    {
        return this.userAgreementUrl;
    }

    public String getUsername()
    {
        return this.username;
    }

    public boolean isChangePasswordAllowed()
    {
        return this.isChangePasswordAllowed;
    }

    public boolean isChatAllowed()
    {
        return this.isChatAllowed;
    }

    public boolean isClaimsAiAllowed()
    {
        return this.isClaimsAiAllowed;
    }

    public boolean isCsPhoneAllowed()
    {
        return this.isCsPhoneAllowed;
    }

    public boolean isFsaStoreAllowed()
    {
        return this.isFsaStoreAllowed;
    }

    public boolean isHsaStoreAllowed()
    {
        return this.isHsaStoreAllowed;
    }

    public boolean isOnlineAccessAllowed()
    {
        return this.isOnlineAccessAllowed;
    }

    public boolean isPnAllowed()
    {
        return this.isPnAllowed;
    }

    public void setCfmsSettingsTag(String cfmsSettingsTag)
    {
        try
        {
            this.cfmsSettingsTag = cfmsSettingsTag;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setChangePasswordAllowed(boolean changePasswordAllowed)
    {
        try
        {
            this.isChangePasswordAllowed = changePasswordAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setChatAllowed(boolean chatAllowed)
    {
        try
        {
            this.isChatAllowed = chatAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setClaimsAiAllowed(boolean claimsAiAllowed)
    {
        try
        {
            this.isClaimsAiAllowed = claimsAiAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setCsPhoneAllowed(boolean csPhoneAllowed)
    {
        try
        {
            this.isCsPhoneAllowed = csPhoneAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    /**
     * Stored verbatim: no formatting or checking of the number happens here, so readers get back
     * exactly the string that was set, possibly null.
     */
    public void setCustomerServiceNumber(String customerServiceNumber)
    {
        try
        {
            this.customerServiceNumber = customerServiceNumber;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setFsaStoreAllowed(boolean fsaStoreAllowed)
    {
        try
        {
            this.isFsaStoreAllowed = fsaStoreAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setFsaStoreLinkLabel(String fsaStoreLinkLabel)
    {
        try
        {
            this.fsaStoreLinkLabel = fsaStoreLinkLabel;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setHsaStoreAllowed(boolean hsaStoreAllowed)
    {
        try
        {
            this.isHsaStoreAllowed = hsaStoreAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setHsaStoreLinkLabel(String hsaStoreLinkLabel)
    {
        try
        {
            this.hsaStoreLinkLabel = hsaStoreLinkLabel;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setOnlineAccessAllowed(boolean onlineAccessAllowed)
    {
        try
        {
            this.isOnlineAccessAllowed = onlineAccessAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setPnAllowed(boolean pnAllowed)
    {
        try
        {
            this.isPnAllowed = pnAllowed;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl)
    {
        try
        {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    /**
     * Keeps the caller's map reference and replaces the default empty map. Later changes to that
     * map show through this record, and passing null makes getProductTitles return null.
     */
    public void setProductTitles(Map<String, String> productTitles)
    {
        try
        {
            this.productTitles = productTitles;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setUserAgreementUrl(String userAgreementUrl)
    {
        try
        {
            this.userAgreementUrl = userAgreementUrl;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }

    public void setUsername(String username)
    {
        try
        {
            this.username = username;
        }
        catch (BaseCfmsSettingsException ignored)
        {
        }
    }
}
