package com.veldezo.zendanix.sdk.game.response;

/**
 * desc : 当前游戏最新版本信息
 *
 */
public class GameVersionInfo {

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

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
