/*
 * Holds a single long dynamic link string, which is null until set.
 */
package com.ralnevo.server.param;

public class ParamDynamicLink
{
	String longDynamicLink;

	public String getLongDynamicLink()
	{
		return longDynamicLink;
	}

	public void setLongDynamicLink(String longDynamicLink)
	{
		this.longDynamicLink = longDynamicLink;
	}
}
