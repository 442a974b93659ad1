/*
 * Mutable holder for share settings: a title, the content, and paths to an image, an icon and a
 * background image. Each field starts as an empty string rather than null, and each setter stores
 * whatever it is given, including null.
 */
package utils;

/**
 * 免填写分享^方式 Demo
 */
public class QihooUserShare
{
	private String shareTitle = "";			//分享的标题
	private String shareContent = "";		//分享的内容
	private String shareImgPath = "";		//分享的图
	private String shareIconPath = "";		//分享的图标
	private String shareBackImgPath = "";	//分享的背景图
	
	public void setShareTitle(String title)
	{
		shareTitle = title;
	}
	public String getShareTitle()
	{
		return shareTitle;
	}
	
	public void setShareContent(String content)
	{
		shareContent = content;
	}
	public String getShareContent()
	{
		return shareContent;
	}
	
	public void setShareImgPath(String ImgPath)
	{
		shareImgPath = ImgPath;
	}
	public String getShareImgPath()
	{
		return shareImgPath;
	}
	
	public void setShareIconPath(String iconPath)
	{
		shareIconPath = iconPath;
	}
	public String getShareIconPath()
	{
		return shareIconPath;
	}
	
	public void setShareBackImgPath(String BackImgPath)
	{
		shareBackImgPath = BackImgPath;
	}
	public String getShareBackImgPath()
	{
		return shareBackImgPath;
	}
}
