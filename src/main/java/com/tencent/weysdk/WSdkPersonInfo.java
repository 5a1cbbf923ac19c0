/*
 * Carries one user's profile from the relation callbacks to the native side through
 * WSdkPlatformObserver.onRelationNotify. The no-argument constructor builds the placeholder sent
 * on failure: empty strings, isFriend false and distance -1.0, the value the comments give for
 * missing location. The other constructor copies each field as passed.
 */
package com.tencent.weysdk;

public class WSdkPersonInfo {
	public String nickName;
	public String openId;
	public String gender;
	public String pictureSmall;
	public String pictureMiddle;
	public String pictureLarge;
	public String province;
	public String city;
	/**
	 * isFriend and distance have no public modifier, unlike the other fields, so Java code outside
	 * this package cannot read them directly.
	 */
	boolean isFriend;		//是否为好友 true表示好友
	float distance;				//用户与所在地间的距离   当缺少位置信息时返回值为-1
	public String lang;	//用户的语言包
    public String country;		//国家
    
    public WSdkPersonInfo() {
        nickName = "";
        openId = "";
        gender = "";
        pictureSmall = "";
        pictureMiddle = "";
        pictureLarge = "";
        province = "";
        city = "";               		//省份、城市  国外给出的还会是国家的英文简写
        isFriend = false;            //是否为好友 true表示好友
        distance = -1.0f;                //用户与所在地间的距离   当缺少位置信息时返回值为-1
        lang = "";               	//用户的语言包
        country = "";            		//国家
    }
    
    public WSdkPersonInfo(String nickName, String openId, String gender, String pictureSmall, String pictureMiddle, String pictureLarge,
    		String province, String city, boolean isFriend, float distance, String lang, String country) {
        this.nickName = nickName;
        this.openId = openId;
        this.gender = gender;
        this.pictureSmall = pictureSmall;
        this.pictureMiddle = pictureMiddle;
        this.pictureLarge = pictureLarge;
        this.province = province;
        this.city = city;               		//省份、城市  国外给出的还会是国家的英文简写
        this.isFriend = isFriend;            //是否为好友 true表示好友
        this.distance = distance;                //用户与所在地间的距离   当缺少位置信息时返回值为-1
        this.lang = lang;               	//用户的语言包
        this.country = country;            		//国家
    }

}
