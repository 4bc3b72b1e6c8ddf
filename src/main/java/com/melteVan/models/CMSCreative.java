package com.melteVan.models;

/**
 * One creative (an image or animation) of an ad: its CMS id, when it has one, and its link.
 */
public class CMSCreative {
    private String creativeID;
    private String link;

    public CMSCreative(String creativeID, String link) {
        this.creativeID = creativeID;
        this.link = link;
    }

    /**
     * With this constructor getCreativeID returns null. The link is set either way.
     */
    public CMSCreative(String link) {
        this.link = link;
    }

    public String getCreativeID() {
        return creativeID;
    }

    public String getLink() {
        return link;
    }
}
