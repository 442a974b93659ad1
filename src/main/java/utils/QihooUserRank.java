/*
 * Parses a ranking JSON response into the logged-in user's own fields and a table of friends, one
 * row of six strings per friend. Every field is static, so all instances share one set of values:
 * the instance setters and getters read and write these statics, and each parse overwrites the
 * data of the one before. parseUserRankInfo reads data.self for the user's fields, data.count for
 * the number of rows and data.all for the rows. It returns null for empty input or if any step
 * throws.
 */
package utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class QihooUserRank {
	private static String myQid;                    //登录用户的id
	private static String myNick;                   //登录用户的昵称
	private static String myAvatar;                 //登录用户的头像
	private static String myScore;                  //登录用户的分数
	private static String myRank;                   //登录用户的排名
	private static String myFriendCout;             //与登录用户同时玩游戏的好友数
	/**
	 * Rows are friends and columns follow the key order in friendInfo; stays null until a parse
	 * sizes it.
	 */
	private static String myFriendInfor[][];        //与登录用户同时玩游戏的好友信息
	/**
	 * Column keys; index j of a row holds the value of friendInfo[j], for example column 3 is the
	 * score.
	 */
	private	static String friendInfo[] = new String[] {"qid", "nick", "avatar", "score", "rank", "is_played_this_game"};
	
	public void setMyQid(String qid)
	{
		myQid = qid;
	}
	public void setMyNick(String nick)
	{
		myNick = nick;
	}
	public void setMyAvatar(String avatar)
	{
		myAvatar = avatar;
	}
	public void setMyScore(String score)
	{
		myScore = score;
	}
	public void setMyRank(String rank)
	{
		myRank = rank;
	}
	public void setMyFriendCout(String cout)
	{
		myFriendCout = cout;
	}
	/**
	 * Throws if no parse has sized the table yet or if i or j is out of range.
	 */
	public void setMyFriendInfo(int i,int j,String info)
	{
		myFriendInfor[i][j] = info;
	}
	
	public String getMyQid()
	{
		return myQid;
	}
	public String getMyNick()
	{
		return myNick;
	}
	public String getMyAvatar()
	{
		return myAvatar;
	}
	public String getMyScore()
	{
		return myScore;
	}
	public String getMyRank()
	{
		return myRank;
	}
	public String getMyFriendCout()
	{
		return myFriendCout;
	}
	/**
	 * Returns the cell at row i and column j, with the column meaning given by friendInfo.
	 */
	public String getMyFriendInfo(int i,int j,String info)
	{
		return myFriendInfor[i][j];
	}
	
	
	public static QihooUserRank parseUserRankInfo(String param) 
	{
		QihooUserRank userInfo = null;
		
		if (!TextUtils.isEmpty(param)) 
		{
			try 
			{
				userInfo = new QihooUserRank();
				JSONObject jsonObject = new JSONObject(param);
				JSONObject info = jsonObject.getJSONObject("data");
				
				JSONObject jsonMyselfInfo = info.getJSONObject("self");
				
				userInfo.setMyQid (jsonMyselfInfo.getString("qid"));
				userInfo.setMyNick(jsonMyselfInfo.getString("nick"));
				userInfo.setMyAvatar(jsonMyselfInfo.getString("avatar"));
				userInfo.setMyScore(jsonMyselfInfo.getString("score"));
				userInfo.setMyRank(jsonMyselfInfo.getString("rank"));
				userInfo.setMyFriendCout(info.getString("count"));
				
				// A count that is not a number throws NumberFormatException, which the catch below
				// turns into a null result.
				int count = Integer.parseInt(userInfo.getMyFriendCout());
				
				JSONArray jsonArray = info.getJSONArray("all");
				// The row count comes from data.count, not from the length of data.all; for count
				// "2" the table is 2 by 6, and if all has fewer than 2 entries getJSONObject
				// throws and the parse returns null. The shared table is replaced before filling,
				// so a failed parse leaves a partly filled table behind.
				myFriendInfor = new String[count][6];
				for(int i = 0;i < myFriendInfor.length;i++)
				{
					for(int j = 0;j < myFriendInfor[i].length;j++)
					{
						// For i = 1 and j = 3 this stores the score of the second entry in
						// data.all.
						userInfo.setMyFriendInfo(i, j, jsonArray.getJSONObject(i).getString(friendInfo[j]));
					}
				}

				return userInfo;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// The object built so far is discarded, though the static fields it already set
				// keep their new values.
				userInfo = null;
			}
		}
		
		return userInfo;
	}

}
