/*
 * Parses user details from JSON into a holder whose fields default to "": parseUserInfo takes id
 * and name from a user object, and parseJson reads those same top-level keys from a server reply
 * before adding the activity and rank fields.
 */
package utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息：登录结果中的 user_me，或应用服务器的回复
 */
public class QihooUserInfo {
	private String id = "";
	private String name = "";
	private String activeIsStart = "";
	private String userRankID = "";
	private String activeDescription = "";

	public static QihooUserInfo parseUserInfo(JSONObject userMe) {
		QihooUserInfo info = new QihooUserInfo();
		info.id = userMe.optString("id");
		info.name = userMe.optString("name");
		return info;
	}

	/** 解析应用服务器的回复，不是 JSON 时返回 null */
	public static QihooUserInfo parseJson(String response) {
		// Null comes back for an empty reply or invalid JSON, so callers check for null before
		// calling isValid.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			QihooUserInfo info = parseUserInfo(json);
			info.activeIsStart = json.optString("active_is_start");
			info.userRankID = json.optString("rank_id");
			info.activeDescription = json.optString("active_desc");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	public String getActiveIsStart() {
		return activeIsStart;
	}

	public String getUserRankID() {
		return userRankID;
	}

	public String getActiveDescription() {
		return activeDescription;
	}
}
