/*
 * Turns the text of an update-check reply into a mobi UpdateInfo, reading every field from the
 * reply's nested data object.
 */
package mobi.zendanix.integrate.model.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;

import mobi.zendanix.integrate.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新提示解析。没有data（无更新）或缺少字段时返回null
 */
public class UpdateInfoParser implements ResponseParser {

	@Override
	public Object parseResponse(String response) {
		try {
			JSONObject data = new JSONObject(response).getJSONObject("data");
			UpdateInfo updateInfo = new UpdateInfo();
			// GAME_ID and ADD_TIME use opt reads, so when they are absent they become 0 and an
			// empty string. Every other field is required, and if one is missing the exception
			// goes to the catch below.
			updateInfo.setGameId(data.optInt("GAME_ID"));
			updateInfo.setGameName(data.getString("GAME_NAME"));
			updateInfo.setVersionCode(data.getInt("VERSION_CODE"));
			updateInfo.setVersionName(data.getString("VERSION_NAME"));
			updateInfo.setAddTime(data.optString("ADD_TIME"));
			updateInfo.setUpdateUrl(data.getString("UPDATE_URL"));
			updateInfo.setContent(data.getString("CONTENT"));
			updateInfo.setTipVersion(data.getString("TIP_VERSION"));
			return updateInfo;
		} catch (JSONException e) {
			return null;
		}
	}
}
