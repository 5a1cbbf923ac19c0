/*
 * Holds one share outcome: flag, platform, description and extInfo, which default to 0 and empty
 * strings unless the four-argument constructor sets them.
 */
package com.tencent.weysdk;

public class WSdkShareRet
{
	public int flag = 0;
	public int platform = 0;
	public String description = "";
	public String extInfo = "";
	
	public WSdkShareRet ()
	{
		
	}
	
	public WSdkShareRet(int flag, int platform, String description, String extInfo)
	{
		this.flag = flag;
		this.platform = platform;
		this.description = description;
		this.extInfo = extInfo;
	}
}
