/*
 * Sends play, payment, item and mission events to the TalkingData SDK and the QHStatDo statistics
 * calls, with every public entry point doing nothing when isOpen is false. init must run first: it
 * stores the Activity in the static context that the later static methods pass to
 * TalkingDataGA.getDeviceId. It also restores the first-start and first-pay flags from a
 * RecordStore, so each one-off event is sent once per install rather than once per launch.
 * PayRequest and PaySuccess share PayOrderNumber, so a success is always reported against the most
 * recent request.
 */
package org.cocos2dx.lib;

import android.api.rms.RecordStore;
import android.app.Activity;

import com.qihoo.psdk.QPushAgent;
import com.qihoo.stat.QHStatDo;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Map;

public class TalkingGame {
	/**
	 * Passed with partnerid to TalkingDataGA.init; both are instance fields, so only init reads
	 * them.
	 */
	private String appId = "YOUR_TALKINGDATA_APP_ID";
	private String partnerid = "360";
	/**
	 * Static so the static reporting methods can reach it; it stays null until init has run.
	 */
	private static Activity context;
	private static boolean isOpen =true;		//开关
	
	//私有数据
	private static String PaySDK = "三网 SDK";								//支付SDK名称
	/**
	 * Appended to "TalkingGame" to name the RecordStore that Load and Save share.
	 */
	private static String SaveName = "CutFruit";											//存储名
	/**
	 * Written by PayRequest and read by PaySuccess; it holds only the last order, so overlapping
	 * payments share one number.
	 */
	private static String PayOrderNumber = "";												//订单号
	/**
	 * Loaded from storage and set to true the first time FirstStartUeser runs; Save then writes it
	 * back.
	 */
	private static boolean FirstStart = false;												//是否为首次打开
	private static boolean FirstPay = false;												//是否为首次付费 
	
	//统计名称
	private static final String TAG_FIRSTSTARTUESER         = "首次启动用户";
	private static final String TAG_PAYUESER                = "付费用户";
	private static final String TAG_RMBSHOP                 = "充值统计";
	
	

	public void init(Activity c){
		if (!isOpen) return;
		//初始化
		context = c;
		// The account is keyed by the device ID, so every launch on one device reports as the same
		// anonymous account.
		TalkingDataGA.init(context, appId, partnerid);
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		// Load must come before FirstStartUeser so that a stored true flag suppresses the
		// first-start event. On a first launch the store is empty, the flag stays false, the event
		// is sent, and Save then adds the record.
		Load();
		FirstStartUeser();
		QPushAgent.init(context);
		QHStatDo.init(context);
	}
	
	
	public void onPause(){
		if (!isOpen) return;
		TalkingDataGA.onPause(context);
	}
	
	
	public void onResume(){
		if (!isOpen) return;
		TalkingDataGA.onResume(context);
		// The account is set again on resume, the same way as in init.
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	}
	
	public void onDestory(){
		if (!isOpen) return;
		QHStatDo.OnExit();
	}
	
	 /********************************************
	  * 统计工具
	  * @param 
	  * Lable 			统计标签名
	  * list 			需要保存的列表信息
	  ********************************************/
	private static void setData(String Lable,Map<String,Object>list){
		if (!isOpen) return;
		TalkingDataGA.onEvent(Lable, list);
	}
	
	 /********************************************
	  * 支付请求
	  * @param 
	  * PayName			商品名
	  * RMB				实际付费金额
	  * GameMoney 			游戏币
	  ********************************************/
	public static void PayRequest(String PayName,int RMB,int GameMoney){
		if (!isOpen) return;
        // The device ID is joined to the millisecond clock as plain text, so two requests from one
        // device get different numbers unless they fall within the same millisecond.
        PayOrderNumber = TalkingDataGA.getDeviceId(context)+System.currentTimeMillis(); 	//订单号: 设备ID + 当前时间
        TDGAVirtualCurrency.onChargeRequest(PayOrderNumber, PayName, RMB, "CNY", GameMoney, PaySDK);	
	}
	
	 /********************************************
	  * 支付成功
	  * @param 
	  * PayName			商品名
	  * RMB				实际付费金额
	  ********************************************/		
	public static void PaySuccess(String PayName,int RMB){
		if (!isOpen) return;
        // Uses whatever PayOrderNumber the last PayRequest left; without an earlier request it is
        // the empty string.
        TDGAVirtualCurrency.onChargeSuccess(PayOrderNumber);				//当充值成功后，调用此接口
        Map<String,Object>list = new HashMap<String,Object>();		//充值统计
        list.put("充值信息", PayName+"("+RMB+"CNY)");
        list.put("合计金额（CNY）", RMB);
        setData(TAG_RMBSHOP, list );
        
        // PayUeser sends the first-pay event only while FirstPay is false, so only the first
        // successful payment per install produces it.
        PayUeser();
        QHStatDo.pay(RMB,"RMB",1, PayName,Cocos2dxActivity.getProvidersTypeJNI());
	}
	 /********************************************
	  * 游戏币赠送统计
	  * @param 
	  * FreeName			免费获得的游戏币的来源
	  * GameMoney				免费获得的游戏币数量
	  ********************************************/
	public static void FreePay(String FreeName,int GameMoney){	
		if (!isOpen) return;
		TDGAVirtualCurrency.onReward(GameMoney, FreeName);
	}
	 /********************************************
	  * 道具购买统计
	  * @itemName      						 道具名
	  * @itemNumber      					道具数量
	  * @itemTotalPrice						道具合计花费
	  ********************************************/
	public static void BuyGameRes(String ResName,int Number,int Price){	
		if (!isOpen) return;
		TDGAItem.onPurchase(ResName, Number, Price);
		QHStatDo.buy(ResName,Number,Price);
	}
	 /********************************************
	  * 道具使用统计
	  * @itemName      	道具名
	  * @number       	道具数量
	  ********************************************/
	public static void UseGameRes(String ResName,int Number){
		if (!isOpen) return;
		TDGAItem.onUse(ResName, Number);
		// If ResName matches no entry in payDimondName, propsID stays 0 and the count at index 0
		// is reported.
		int propsID = 0;
		for(int i = 0;i < Cocos2dxActivity.payDimondName.length;i ++){
			String tempName = Cocos2dxActivity.payDimondName[i];
			if(ResName.equals(tempName))
			{
				propsID = i;
				break;
			}
		}
		// The quantity is always 1 here; the third argument is looked up from the matched index in
		// payDimondNum.
		QHStatDo.use(ResName,1,Cocos2dxActivity.payDimondNum[propsID]);
	}
	 /********************************************
	  * 任务开始
	  * @param taskname	:	任务编号或任务名
	  ********************************************/
	public static void TaskBegin(String taskname){
		if (!isOpen) return;
		// The "Task-" prefix keeps task names apart from the "Gate-" names used for levels in the
		// same mission calls.
		String name = "Task-" + taskname;
		TDGAMission.onBegin(name);
	}
	 /********************************************
	  * 任务完成
	  * @param taskname	:	任务编号或任务名
	  ********************************************/
	public static void TaskEnd(String taskname){
		if (!isOpen) return;
		String name = "Task-" + taskname;
		TDGAMission.onCompleted(name);
	}
	 /********************************************
	  * 任务失败
	  * @param taskname	:	任务编号或任务名
	  * @param failId	: 	失败原因编号(0 用户死亡、1 用户退出)
	  ********************************************/
	public static void TaskFail(String taskname, int failId){
		if (!isOpen) return;
		String name = "Task-" + taskname;
		String cause = "未知";
		// Any failId other than 0 or 1 keeps the cause "未知"; for example, 2 reports "未知".
		switch(failId){
		case 0:	cause = "用户死亡";
			break;
		case 1: cause = "用户退出";
			break;
		}
		TDGAMission.onFailed(name, cause);
	}
	 /********************************************
	  * 关卡开始
	  * @param gatename	:	关卡编号或关卡名
	  ********************************************/
	public static void GateBegin(String gatename){
		if (!isOpen) return;
		String name = "Gate-" + gatename;
		TDGAMission.onBegin(name);
		QHStatDo.startLevel(name);
	}
	 /********************************************
	  * 关卡完成
	  * @param gatename	:	关卡编号或关卡名
	  ********************************************/
	public static void GateEnd(String gatename){
		if (!isOpen) return;
		String name = "Gate-" + gatename;
		TDGAMission.onCompleted(name);
		QHStatDo.finishLevel(name);
	}
	 /********************************************
	  * 关卡失败
	  * @param gatename	:	关卡编号或关卡名
	  * @param failId	: 	失败原因编号(0 角色死亡)
	  ********************************************/
	public static void GateFail(String gatename, int failId){
		if (!isOpen) return;
		String name = "Gate-" + gatename;
		String cause = "未知";
		// Only failId 0 maps to a named cause; every other value reports "未知".
		switch(failId){
		case 0:	cause = "角色死亡";
			break;
		}
		TDGAMission.onFailed(name, cause);
		QHStatDo.failLevel(name, cause);
	}
	 /********************************************
	  * 用户等级
	  * @level      		用户等级
	  ********************************************/
	public static void setLevel(int lv){
		if (!isOpen) return;
		// 设置用户ID
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
		account.setLevel(lv);
	}



	/**
	 * Not guarded by isOpen itself, but setData and Save are, so with the switch off nothing is
	 * sent or stored. The flag still flips in memory.
	 */
	private static void FirstStartUeser(){
		if (!FirstStart){
	        Map<String,Object>list = new HashMap<String,Object>();		//首次启动
	        list.put("合计数量", 1);
			setData(TAG_FIRSTSTARTUESER, list );	
			
			FirstStart = true;
			Save();
		}
	}
	private static void PayUeser(){
		if (!FirstPay){
	        Map<String,Object>list = new HashMap<String,Object>();		//首次付费
	        list.put("合计数量", 1);
			setData(TAG_PAYUESER, list );	

			FirstPay = true;
			Save();
		}
	}
	
	/**
	 * Reads two booleans from record 1 in the order Save writes them: FirstStart, then FirstPay.
	 * Any exception leaves both flags at their current values.
	 */
	private void Load(){		//加载数据
		 if (!isOpen) return;
		 try 
		 {
       		// Passing true creates the store when it does not yet exist, so getNumRecords returns
       		// 0 on a first launch.
       		RecordStore rs = RecordStore.openRecordStore("TalkingGame"+SaveName, true);			 
			if (rs.getNumRecords() > 0)
			{
				byte data[] = rs.getRecord(1);												//取第一段record
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
			    DataInputStream dis = new DataInputStream(bais);
			    FirstStart = dis.readBoolean();
			    FirstPay = dis.readBoolean();
				bais.close();
				dis.close();
			}
			rs.closeRecordStore();
		 }catch(Exception e ) { }
	}
	 
	private static void Save(){		//存储首次启动和首次付费标记
		 if (!isOpen) return;
	     byte[] data = null;
 		 try
 		 {
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();	//获取二进制数据流
			    DataOutputStream dos = new DataOutputStream(baos);
			    dos.writeBoolean(FirstStart);
			    dos.writeBoolean(FirstPay);
			    // This yields exactly two bytes, one per flag, in the order Load expects.
			    data = baos.toByteArray();		
			    baos.close();
			    dos.close();
	
			 	
 		 }catch(Exception e ) { }

                try {
                    RecordStore rs = RecordStore.openRecordStore("TalkingGame"+SaveName, true);			 

        			// Record 1 is the first ID that addRecord hands out, so after the first save
        			// setRecord overwrites that record instead of adding more.
        			if (rs.getNumRecords() > 0)				//数据存在就写入RMS
        			{
        				  rs.setRecord(1, data, 0, data.length);
        			}else{									//否则新建一个
        			      rs.addRecord(data, 0, data.length);
        			}
        			rs.closeRecordStore();
        			
                }catch(Exception e ) { }
	}	
}
