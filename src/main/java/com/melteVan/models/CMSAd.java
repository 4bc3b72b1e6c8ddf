/*
 * Holds an ad's id, name and call-to-action text, plus six creative lists. addCreative sorts each
 * creative into a list by a type name matched without regard to case. The getters return the lists
 * themselves, not copies, so changes made through them change the ad.
 */
package com.melteVan.models;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * An ad with its creatives, sorted by the type they are shown as.
 */
public class CMSAd {
    private String adID;
    private String name;
    private String callToAction;

    /**
     * Every list starts empty, so no getter returns null, and each list keeps creatives in the
     * order they were added.
     */
    private ArrayList<CMSCreative> creativesForIcon = new ArrayList<>();
    private ArrayList<CMSCreative> creativesForCustom1 = new ArrayList<>();
    private ArrayList<CMSCreative> creativesForCustom2 = new ArrayList<>();
    private ArrayList<CMSCreative> creativesForGif = new ArrayList<>();
    private ArrayList<CMSCreative> creativesForSplashH = new ArrayList<>();
    private ArrayList<CMSCreative> creativesForSplashV = new ArrayList<>();

    /**
     * Adds the creative to the list its type names; an unknown type adds nothing.
     */
    public void addCreative(CMSCreative creative, String type) {
        // Example: type "SPLASHH" matches "splashH" and goes to creativesForSplashH, while
        // "banner" matches nothing and is dropped. A null type throws NullPointerException at this
        // first comparison.
        if (type.equalsIgnoreCase("icon")) {
            creativesForIcon.add(creative);
        } else if (type.equalsIgnoreCase("custom1")) {
            creativesForCustom1.add(creative);
        } else if (type.equalsIgnoreCase("custom2")) {
            creativesForCustom2.add(creative);
        } else if (type.equalsIgnoreCase("gif")) {
            creativesForGif.add(creative);
        } else if (type.equalsIgnoreCase("splashH")) {
            creativesForSplashH.add(creative);
        } else if (type.equalsIgnoreCase("splashV")) {
            creativesForSplashV.add(creative);
        }
    }

    /**
     * Providers whose ads track impressions and clicks override this.
     */
    public void registerViewForInteraction(Activity context, View view) {
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Returns the live list, so adding to it adds a creative to this ad.
     */
    public ArrayList<CMSCreative> getCreativesForIcon() {
        return creativesForIcon;
    }

    public ArrayList<CMSCreative> getCreativesForCustom1() {
        return creativesForCustom1;
    }

    public ArrayList<CMSCreative> getCreativesForCustom2() {
        return creativesForCustom2;
    }

    public ArrayList<CMSCreative> getCreativesForGif() {
        return creativesForGif;
    }

    public ArrayList<CMSCreative> getCreativesForSplashH() {
        return creativesForSplashH;
    }

    public ArrayList<CMSCreative> getCreativesForSplashV() {
        return creativesForSplashV;
    }
}
