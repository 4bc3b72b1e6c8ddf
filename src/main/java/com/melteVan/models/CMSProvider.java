package com.melteVan.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the ad providers: per ad type, whether it was requested (loaded) and whether an ad can
 * be shown (ready); the provider's options from the CMS; the full-screen ad on screen.
 */
public class CMSProvider {
    protected Context mContext;
    /**
     * An ad type that was never set reads as false in isLoadedForAdType and isReadyForAdType, the
     * same as an explicit false.
     */
    private Map<Integer, Boolean> loadedForAdType = new ConcurrentHashMap<>();
    private Map<Integer, Boolean> readyForAdType = new ConcurrentHashMap<>();
    private Map<String, String> options = new ConcurrentHashMap<>();
    private String actionID;
    private String fullScreenADActionID;
    private String closedFullScreenADActionID;

    public CMSProvider(Context context) {
        this.mContext = context;
    }

    /**
     * The base only swaps in the context. It sets neither loaded nor ready for the ad type.
     */
    public void load(Context context, int forAdType) {
        this.mContext = context;
    }

    public void setLoadedForAdType(int adType, boolean loaded) {
        loadedForAdType.put(adType, loaded);
    }

    public boolean isLoadedForAdType(int adType) {
        return Boolean.TRUE.equals(loadedForAdType.get(adType));
    }

    public void setIsReadyForAdType(int adType, boolean ready) {
        readyForAdType.put(adType, ready);
    }

    public boolean isReadyForAdType(int adType) {
        return Boolean.TRUE.equals(readyForAdType.get(adType));
    }

    /**
     * A null id or value throws NullPointerException, since the map is a ConcurrentHashMap. A
     * later call for the same id replaces the value.
     */
    public void setOptionValue(String optionID, String value) {
        options.put(optionID, value);
    }

    /**
     * The option's value, or "" when the CMS gave none.
     */
    public String getOptionValue(String optionID) {
        String value = options.get(optionID);
        return value == null ? "" : value;
    }

    public void showInterstitial(Context context, String actionID) {
        // The base shows nothing. It only keeps the id that fullScreenADdisplayedForActionID
        // copies.
        this.actionID = actionID;
    }

    /**
     * Records that the full-screen ad of the current action id is on screen.
     */
    public void fullScreenADdisplayedForActionID() {
        fullScreenADActionID = actionID;
    }

    /**
     * Records that the full-screen ad on screen was closed.
     */
    public void fullScreenADclosedForActionID() {
        // The closed id must be taken before the on-screen id is cleared. Closing with nothing on
        // screen sets the closed id to null.
        closedFullScreenADActionID = fullScreenADActionID;
        fullScreenADActionID = null;
    }

    /**
     * The action id of the full-screen ad on screen, or null when none is.
     */
    public String getFullScreenADActionID() {
        return fullScreenADActionID;
    }

    public String getClosedFullScreenADActionID() {
        return closedFullScreenADActionID;
    }

    public ArrayList<CMSAd> nativeAd(Context context, String actionID) {
        // The base has no native ads: every call gives a new empty list.
        return new ArrayList<CMSAd>();
    }
}
