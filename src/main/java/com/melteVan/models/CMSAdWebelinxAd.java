/*
 * Extends CMSAd with the values an entry of the CMS ad list carries: an OS range, a link, a
 * location, tracking values and the ad types it serves. Only the identity id, the OS bounds and
 * the ad types have getters. The other fields only have setters, and nothing in this class reads
 * them back.
 */
package com.melteVan.models;

import java.util.ArrayList;

/**
 * An ad from the publisher's CMS ad list, with the tracking values the list gives for it.
 */
public class CMSAdWebelinxAd extends CMSAd {
    private String identityID;
    /**
     * Kept as text; CMSVersionAndr can compare such strings part by part as numbers.
     */
    private String minOs;
    private String maxOs;
    private String link;
    private String location;
    private String trackingPixel;
    private String advertisingID;
    private String uuid;
    private String identity;
    private String placement;
    /**
     * The hashed forms of the advertising ID and the uuid are stored as given; this class computes
     * no hash itself.
     */
    private String SHA1advertisingID;
    private String SHA1uuid;
    private String MD5advertisingID;
    private String MD5uuid;
    private String creative;
    private String ad;
    /**
     * The combined values are stored as supplied, not built here from identity, ad and creative.
     */
    private String identityAndAdAndCreative;
    private String identityAndAd;
    private String adAndCreative;
    /**
     * Duplicates are kept, so adding the same type twice stores it twice, in the order added.
     */
    private ArrayList<Integer> adTypes = new ArrayList<>();

    /**
     * Keeps an ad type this ad serves.
     */
    public void addForAdType(int adType) {
        // The int is boxed to an Integer when stored.
        adTypes.add(adType);
    }

    /**
     * Returns the live list rather than a copy, so callers can change it.
     */
    public ArrayList<Integer> getAdTypes() {
        return adTypes;
    }

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getMinOs() {
        return minOs;
    }

    public void setMinOs(String minOs) {
        this.minOs = minOs;
    }

    public String getMaxOs() {
        return maxOs;
    }

    public void setMaxOs(String maxOs) {
        this.maxOs = maxOs;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTrackingPixel(String trackingPixel) {
        this.trackingPixel = trackingPixel;
    }

    public void setAdvertisingID(String advertisingID) {
        this.advertisingID = advertisingID;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setSHA1advertisingID(String SHA1advertisingID) {
        this.SHA1advertisingID = SHA1advertisingID;
    }

    public void setSHA1uuid(String SHA1uuid) {
        this.SHA1uuid = SHA1uuid;
    }

    public void setMD5advertisingID(String MD5advertisingID) {
        this.MD5advertisingID = MD5advertisingID;
    }

    public void setMD5uuid(String MD5uuid) {
        this.MD5uuid = MD5uuid;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setIdentityAndAdAndCreative(String identityAndAdAndCreative) {
        this.identityAndAdAndCreative = identityAndAdAndCreative;
    }

    public void setIdentityAndAd(String identityAndAd) {
        this.identityAndAd = identityAndAd;
    }

    public void setAdAndCreative(String adAndCreative) {
        this.adAndCreative = adAndCreative;
    }
}
