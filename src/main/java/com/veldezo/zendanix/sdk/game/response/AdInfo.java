/*
 * Plain holder for an exit-ad reply with no logic of its own; every field keeps its Java default,
 * 0 or null, until its setter runs. linkTaxonomy is a raw int and is not checked against any set
 * of values here.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 退出广告：图片地址、链接、链接类型和结果（结果为2时按链接类型打开）
 */
public class AdInfo {

    private int result;

    private String imageUrl;

    private String link;

    private int linkTaxonomy;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLinkTaxonomy() {
        return linkTaxonomy;
    }

    public void setLinkTaxonomy(int linkTaxonomy) {
        this.linkTaxonomy = linkTaxonomy;
    }
}
