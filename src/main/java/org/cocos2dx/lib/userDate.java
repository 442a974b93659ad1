/*
 * Holds the player's game state in static fields and flattens it into three fixed-order snapshot
 * arrays: saveIntData, saveBoolData and saveServerData. Because every field is static,
 * constructing any instance resets the shared arrays for the whole process and then rebuilds all
 * three snapshots. Each set method copies values at the moment it is called, so later changes to
 * the fields are not reflected until it is called again. Each snapshot's layout is set purely by
 * the order of its assignments, so code reading the snapshots by index depends on that order
 * staying fixed.
 */
package org.cocos2dx.lib;

/********************************************
 * 用户数据
 * 设置数据方法
 ********************************************/
public class userDate {
	//玩家身份
	public static int userType = 0;
	//游戏钱
	public static int money = 0;
	//游戏钻石
	public static int diamond = 0;
	//历史最高关数
	public static int maxLevels = 0;
	//奖励开启关卡进度
	public static int RwardIndex = -1;
	//用户死亡奖励次数
	public static int deadReward = 3;
	//体力
	public static int heart = 5;
	//领取关卡完成奖励
	public static int landingRewardIndex = 0;
	//挑战赛刷新时间
	public static long challengeFreshTime = 0L;
	//平常赛刷新时间 
	public static long NomalFreshTime = 0L;
	//记录无尽模式 Score
	public static int maxDistance = 0;
	//记录无尽模式 Grade
	public static int maxGrade = 0 ;
	//用户 无尽模式任务 数据
	public static int[][] NeverEndTask = new int[18][2];
	//用户技能使用程度
	public static int[][] userSkill = new int[3][6];
	//用户道具使用情况
	public static int[] userProps = new int[20];
	//成就完成程度
	public static int[] achiveCompleteDegree = new int[14];
	//成就完成状态
	public static int[] achiveCompleteState = new int[14];
	//记录54个关卡游戏成绩
	public static int[] LevelGrades = new int[54];
	//记录54个关卡星级
	public static int[] LevelStars = new int[54];
	//首次付费用户
	public static boolean firstPay = false;
	//是否通过付费到小关卡
	public static boolean buyGame = false;
	//用户是否购买复活
	public static boolean userDeadAlive = false;
	//是否点买点买了无尽模式
	public static boolean buyNeverEndGame = false;
	//是否引导玩家完成 通过只完成无尽模式成就的提示
	public static boolean ordLevelPromat = false;
	//是否引导玩家完成 领取收获无尽模式任务之外的领取提示
	public static boolean neverLevelPromat = false;
	//无尽模式收获任务领取情况
	public static boolean[] reciveNeverEndReward = new boolean[3];
	//是否付费开启了挑战赛
	public static boolean[][] ChallengeLevelIsOpen = new boolean[4][3];
	//是否购买角色
	public static boolean[] isBuyRole = new boolean[3];
	//关卡是否开启
	public static boolean[] IsLevelOpen = new boolean[55];
	//关卡剧情是否播放过
	public static boolean[] IsLevelScript = new boolean[55];
	//360登陆奖励是否领取过
	public static boolean[] Is360LandingRewardRecived = new boolean[30];
	
	
		
			
	
	
	//关卡数
	public static final int MAX_LEVEL = 54;
	
	
	/**
	 * These six profile strings start as null and are copied into saveServerData slots 0 to 5.
	 */
	public static String userID = null;
	public static String userName = null;
	public static String userAvatar = null;
	public static String userSex = null;
	public static String userArea = null;
	public static String userNick = null;
	
	
	//存储数据
	public static int[] saveIntData = new int[400];
	/**
	 * setBoolGameData fills the first 163 slots: 5 flags, then 3 rewards, 3 roles, 4×3 challenge
	 * flags, 55 open flags, 55 script flags and 30 login rewards.
	 */
	public static boolean[] saveBoolData = new boolean[400];
	/**
	 * Only slots 0 to 5 are written, by setServerData.
	 */
	public static String[] saveServerData = new String[100];
			
	
	//构造函数
	public userDate(){
		//游戏数据初始化
		resetUserData();
		// resetUserData runs first, so the snapshots capture the reset array defaults rather than
		// leftover values.
		setIntGameData();
		setBoolGameData();
		setServerData();
	}
	
	
	/**
	 * userDate
	 * Bool游戏数据
	 */
	public void setBoolGameData()
	{
		//初始化其他数据
		int  index = 0;
		// Slots 0 to 4 hold the single flags. The arrays follow at fixed offsets:
		// reciveNeverEndReward at 5, isBuyRole at 8, ChallengeLevelIsOpen at 11, IsLevelOpen at
		// 23, IsLevelScript at 78 and Is360LandingRewardRecived at 133.
		saveBoolData[index++] = buyGame;
		saveBoolData[index++] = buyNeverEndGame;
		saveBoolData[index++] = ordLevelPromat;
		saveBoolData[index++] = neverLevelPromat;
		saveBoolData[index++] = userDeadAlive;
		for(int i = 0; i < reciveNeverEndReward.length;i ++){
			saveBoolData[index++] = reciveNeverEndReward[i];
		}
		for(int i = 0; i <isBuyRole.length;i ++){
			saveBoolData[index++] = isBuyRole[i];
		}
		for(int i = 0; i < ChallengeLevelIsOpen.length;i ++){
			for(int j = 0; j < ChallengeLevelIsOpen[i].length;j ++){
				// Stored row by row: entry [i][j] lands at slot 11 + i*3 + j, so [1][2] goes to
				// 16.
				saveBoolData[index++] = ChallengeLevelIsOpen[i][j];
			}
		}
		for(int i = 0; i < IsLevelOpen.length;i ++){
			saveBoolData[index++] = IsLevelOpen[i];
		}
		for(int i = 0; i < IsLevelScript.length;i ++){
			saveBoolData[index++] = IsLevelScript[i];
		}
		for(int i = 0; i< Is360LandingRewardRecived.length;i ++){
			saveBoolData[index++] = Is360LandingRewardRecived[i];
		}
		
		
		
	}
	/**
	 * userDate
	 * Int游戏数据
	 */
	public void setIntGameData()
	{
		//初始化基本游戏数据
		int index = 0;
		// Slots 0 to 9 hold the scalars. The arrays follow at fixed offsets: NeverEndTask at 10,
		// userSkill at 46, userProps at 64, achiveCompleteDegree at 84, achiveCompleteState at 98,
		// LevelGrades at 112 and LevelStars at 166, for 220 slots in all.
		saveIntData[index++] = userType;
		saveIntData[index++] = money;
		saveIntData[index++] = diamond;
		saveIntData[index++] = heart;
		saveIntData[index++] = maxLevels;
		saveIntData[index++] = landingRewardIndex;
		saveIntData[index++] = maxDistance;
		saveIntData[index++] = maxGrade;
		saveIntData[index++] = RwardIndex;
		saveIntData[index++] = deadReward;
		
		//初始化无尽任务数据
		for(int i = 0;i < NeverEndTask.length;i ++){
			for(int j = 0;j < NeverEndTask[i].length;j ++){
				// Stored row by row: task [i][j] goes to slot 10 + i*2 + j, so [17][1] lands at
				// 45.
				saveIntData[index++] = NeverEndTask[i][j];
			}
		}
		//初始化技能数据
		for(int i = 0;i < userSkill.length;i ++){
			for(int j = 0;j < userSkill[i].length;j ++){
				saveIntData[index++] = userSkill[i][j];
			}
		}
		//初始化道具数据
		for(int i = 0;i < userProps.length;i ++){
			saveIntData[index++] = userProps[i];
		}
		//初始化任务完成的程度
		for(int i = 0;i < achiveCompleteDegree.length;i ++){
			saveIntData[index++] = achiveCompleteDegree[i];
		}
		//初始化任务完成状态  0未完成  1 完成但没有领取  2 完成并领取了奖励
		for(int i = 0;i < achiveCompleteState.length;i ++){
			saveIntData[index++] = achiveCompleteState[i];
			
		}
		//记录游戏关卡成绩
		for(int i = 0;i < LevelGrades.length;i ++){
			saveIntData[index++] = LevelGrades[i];
		}
		//记录游戏关卡星级
		for(int i = 0;i < LevelStars.length;i ++){
			saveIntData[index++] = LevelStars[i];
		}
		
	}
	/**
	 * userDate
	 * 服务器用户数据
	 */
	public void setServerData()
	{
		//初始化用户信息
		int index = 0;
		// A null profile string is copied as null.
		saveServerData[index++] = userID;
		saveServerData[index++] = userName;
		saveServerData[index++] = userAvatar;
		saveServerData[index++] = userSex;
		saveServerData[index++] = userArea;
		saveServerData[index++] = userNick;	
	}
	//游戏数据
	public void resetUserData(){
		// Only the arrays are reset. Scalars such as money and heart, and
		// Is360LandingRewardRecived, keep their current values.
		for(int i = 0;i < NeverEndTask.length;i ++){
			for(int j = 0;j < NeverEndTask[i].length;j ++){
				NeverEndTask[i][j] = 0;
			}
		}
		//初始化技能数据
		for(int i = 0;i < userSkill.length;i ++){
			for(int j = 0;j < userSkill[i].length;j ++){
				userSkill[i][j] = 0;
			}
		}
		//初始化道具数据
		for(int i = 0;i < userProps.length;i ++){
			userProps[i] = 0;
		}
		//初始化任务完成的程度
		for(int i = 0;i < achiveCompleteDegree.length;i ++){
			achiveCompleteDegree[i] = 0;
		}
		//初始化任务完成状态  0未完成  1 完成但没有领取  2 完成并领取了奖励
		for(int i = 0;i < achiveCompleteState.length;i ++){
			achiveCompleteState[i] = 0;
			
		}
		//记录游戏关卡成绩
		for(int i = 0;i < LevelGrades.length;i ++){
			LevelGrades[i] = 0;
		}
		//记录游戏关卡星级
		for(int i = 0;i < LevelStars.length;i ++){
			LevelStars[i] = 0;
		}
		
		for(int i = 0;i < reciveNeverEndReward.length;i ++){
			reciveNeverEndReward[i] = false;
		}
		for(int i = 0;i < isBuyRole.length;i ++){
			// Only role 0 starts as owned.
			isBuyRole[i] = i == 0 ? true : false;
		}
		
		//开启关卡
		for(int i = 0;i < IsLevelOpen.length;i ++){
			// Only entry 0 of the 55 starts open.
			IsLevelOpen[i] = i == 0 ? true : false;
		}
		
		//前7关和第14关标记为剧情已播放
		for(int i = 0;i < IsLevelScript.length;i ++){
			// True for i < 7 or i == 14: i=6 and i=14 give true, while i=7 and i=15 give false.
			IsLevelScript[i] = (i >= 7 && i != 14)?false:true;
		}
		
		//设置挑战赛开启数据
		for(int i = 0; i < ChallengeLevelIsOpen.length; i ++){
			for(int j = 0; j < ChallengeLevelIsOpen[i].length; j ++){
				ChallengeLevelIsOpen[i][j] = false;
			}
		}
	}
	
}
