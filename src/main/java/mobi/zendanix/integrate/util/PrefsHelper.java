/*
 * Wraps the private "ZendaNix" SharedPreferences for typed reads and writes. Writes use commit, so
 * they are saved before the call returns. Getters return a fixed value when the key is empty,
 * without reading storage.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldezo.zendanix.sdk.util.ParamUtil;

/**
 * Preferences helper class.
 * 
 */
public class PrefsHelper {

	public static final String PREFS_NAME = "ZendaNix";

	/**
	 * Every PrefsHelper made by create opens the same "ZendaNix" file. Instances therefore share
	 * data, and none of them holds its own state.
	 */
	private SharedPreferences prefs;

	/**
	 * Create a instance of PrefsHelper using given context to operation PREF.
	 * 
	 * @param context
	 * @return
	 */
	public static PrefsHelper create(Context context) {
		return new PrefsHelper(context);
	}

	/**
	 * Indicate that {@link PrefsHelper} is contains specified key.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @return true if this key value is exists
	 */
	public boolean hasKey(String key) {
		return !ParamUtil.isEmpty(key) && prefs.contains(key);
	}

	/**
	 * Save a string value to Preference.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param value
	 *            need save value.
	 */
	public void putString(String key, String value) {
		// An empty value is silently not stored. To clear an entry, use remove rather than
		// putString.
		if (!ParamUtil.isEmpty(key) && !ParamUtil.isEmpty(value)) {
			prefs.edit().putString(key, value).commit();
		}
	}

	/**
	 * Get a string value from Preference.<br/>
	 * If do not find the key or is invalid key, will be return defValue.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param defValue
	 *            also can be a comma-separated groups.<br/>
	 *            default "".
	 * @return the string saved on preference.
	 */
	public String getString(String key, String... defValues) {
		// An empty key gives null. Otherwise only the first default is used, and "" is used when
		// none is given. For example, getString("k") on a missing key returns "".
		if (ParamUtil.isEmpty(key))
			return null;
		String defValue = (defValues.length >= 1 ? defValues[0] : "");
		return prefs.getString(key, defValue);
	}

	/**
	 * Save a int value to Preference.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param value
	 *            need save value.
	 */
	public void putInt(String key, int value) {
		if (!ParamUtil.isEmpty(key)) {
			prefs.edit().putInt(key, value).commit();
		}
	}

	/**
	 * Get a int value from Preference.<br/>
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param defValue
	 * @return the int saved on preference.
	 */
	public int getInt(String key, int defValue) {
		// An empty key gives -1 whatever defValue is, so callers using -1 as a real value cannot
		// tell the two cases apart.
		if (ParamUtil.isEmpty(key))
			return -1;

		return prefs.getInt(key, defValue);
	}

	/**
	 * Save a boolean value to Preference.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param value
	 *            need save value.
	 */
	public void putBoolean(String key, boolean value) {
		if (!ParamUtil.isEmpty(key)) {
			prefs.edit().putBoolean(key, value).commit();
		}
	}

	/**
	 * Get a boolean value from Preference.<br/>
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param defValue
	 * @return the boolean saved on preference.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		// An empty key always yields false, ignoring defValue.
		if (ParamUtil.isEmpty(key))
			return false;

		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Save a long value to Preference.
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param value
	 *            need save value.
	 */
	public void putLong(String key, long value) {
		if (!ParamUtil.isEmpty(key)) {
			prefs.edit().putLong(key, value).commit();
		}
	}

	/**
	 * Get a long value from Preference.<br/>
	 * 
	 * @param key
	 *            use to indicate this value.
	 * @param defValue
	 * @return the long saved on preference.
	 */
	public long getLong(String key, long defValue) {
		// As with getInt, an empty key yields -1 instead of defValue.
		if (ParamUtil.isEmpty(key))
			return -1;

		return prefs.getLong(key, defValue);
	}

	/**
	 * Remove a value from Preference.
	 * 
	 * @param key
	 *            use to indicate this value.
	 */
	public void remove(String key) {
		// Unlike the other methods, the key is not checked with ParamUtil.isEmpty before use.
		prefs.edit().remove(key).commit();
	}

	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
