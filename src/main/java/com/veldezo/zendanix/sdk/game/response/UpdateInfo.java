/*
 * Holder for an update reply: an id, a version code and name, a version time, a download address
 * and workVersionCode. Every field is a string, both version codes included, so they need parsing
 * before any numeric comparison; compared as text, "10" sorts before "9".
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * SDK版本更新信息，版本号以字符串保存
 */
public class UpdateInfo {

    private String id;

    private String versionCode;

    private String versionName;

    private String versionTime;

    private String downloadUrl;

    /**
     * Stored separately from versionCode; nothing here relates the two.
     */
    private String workVersionCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getWorkVersionCode() {
        return workVersionCode;
    }

    public void setWorkVersionCode(String workVersionCode) {
        this.workVersionCode = workVersionCode;
    }
}
