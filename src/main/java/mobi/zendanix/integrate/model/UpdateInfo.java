/*
 * Holds one reply about the newest version of the current game as plain fields that are set one at
 * a time and read back through getters. UpdateInfoParser builds it from the data object of an
 * update-check reply. The result can then be kept in the static UpdateCache, where later readers
 * pick up the latest check. No setter validates or converts its input, so each value stays exactly
 * as it was given.
 */
package mobi.zendanix.integrate.model;

/**
 * desc : 当前游戏最新版本信息
 *
 */
public class UpdateInfo {

    /**
     * 游戏ID
     */
    private int gameId;

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 游戏的最新版本号
     */
    private int versionCode;

    /**
     * 游戏的最新版本名称
     */
    private String versionName;

    /**
     * 游戏版本添加时间
     */
    private String addTime;

    /**
     *游戏更新地址
     * */
    private String updateUrl;

    /**
     * 更新提示内容
     */
    private String content;

    /**
     * 提示版本，拼入已下载apk的文件名
     */
    private String tipVersion;


    /**
     * Plain holder for the newest version of the current game. Nothing here checks values, so
     * versionCode and gameId stay 0 and the strings stay null until their setters are called.
     */
    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAddTime() {
        return addTime;
    }

    /**
     * addTime stays the raw string from the reply, and no date parsing happens here.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns the address stored by setUpdateUrl. The getter and setter have different names, so
     * renaming one needs a search for both.
     */
    public String getUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTipVersion() {
        return tipVersion;
    }

    public void setTipVersion(String tipVersion) {
        this.tipVersion = tipVersion;
    }
}
