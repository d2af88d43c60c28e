/*
 * Pairs a link with a resource name; UserProfile picks the link whose resource name is
 * ClientConfigurations, and both fields stay null until set.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;

public class Url implements Serializable
{
	private String href, resourceName;

	public String getHref()
	{
		return href;
	}

	public String getResourceName()
	{
		return resourceName;
	}

	public void setHref(String href)
	{
		try
		{
			this.href = href;
		}
		catch (UrlException e)
		{}
	}

	public void setResourceName(String resourceName)
	{
		try
		{
			this.resourceName = resourceName;
		}
		catch (UrlException e)
		{}
	}
}
