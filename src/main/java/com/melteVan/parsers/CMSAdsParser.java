/*
 * Parses the SAX ad feed into three lists of CMSAdWebelinxAd. Section elements set which list
 * receives the ads that follow. Each ad element starts a new ad from its attributes, creative and
 * type elements inside it add creatives and ad types, and the ad's end tag decides whether to keep
 * it. An ad is kept only if its identity app is not installed and the device release lies within
 * its minOs and maxOs bounds. The getters hand out the live lists after parsing.
 */
package com.melteVan.parsers;

import android.content.Context;
import android.os.Build;

import com.melteVan.R;
import com.melteVan.helpers.CMSHelperFunctions;
import com.melteVan.helpers.CMSVersionAndr;
import com.melteVan.models.CMSAdWebelinxAd;
import com.melteVan.models.CMSCreative;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CMSAdsParser extends CMSParser {


    /**
     * The values 0, 1 and 2 select the cross-promotion, in-house and paid lists. It starts at 0,
     * so ads that appear before any section element go to the cross-promotion list.
     */
    int currentTypeOfAd = 0;

    ArrayList<CMSAdWebelinxAd> crossPromotionAds = new ArrayList<>();
    ArrayList<CMSAdWebelinxAd> inHouseAds = new ArrayList<>();
    ArrayList<CMSAdWebelinxAd> paidAds = new ArrayList<>();
    /**
     * The ad being built between its start and end tags; creative and type elements write into it,
     * so they must appear inside an ad element.
     */
    CMSAdWebelinxAd mCurrentCmsAdWebelinxAd;

    public CMSAdsParser(Context c) {
        super(c);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);
        // Matching uses localName case-insensitively, so "Paid" or "PAID" also select the paid
        // list.
        if (localName.equalsIgnoreCase("crossPromotion")) {
            currentTypeOfAd = 0;
        } else if (localName.equalsIgnoreCase("inHouse")) {
            currentTypeOfAd = 1;
        } else if (localName.equalsIgnoreCase("paid")) {
            currentTypeOfAd = 2;
        } else if (localName.equalsIgnoreCase("ad")) {
            mCurrentCmsAdWebelinxAd = new CMSAdWebelinxAd();
            // Every creative list of the new ad is emptied before its creative elements start
            // appending.
            mCurrentCmsAdWebelinxAd.getCreativesForIcon().clear();
            mCurrentCmsAdWebelinxAd.getCreativesForCustom1().clear();
            mCurrentCmsAdWebelinxAd.getCreativesForCustom2().clear();


            mCurrentCmsAdWebelinxAd.getCreativesForGif().clear();
            mCurrentCmsAdWebelinxAd.getCreativesForSplashH().clear();
            mCurrentCmsAdWebelinxAd.getCreativesForSplashV().clear();

            // An absent attribute leaves its field untouched; a present value, even an empty one,
            // is copied as is.
            if (attributes.getValue("identityID") != null)
                mCurrentCmsAdWebelinxAd.setIdentityID(attributes.getValue("identityID"));
            if (attributes.getValue("minOs") != null)
                mCurrentCmsAdWebelinxAd.setMinOs(attributes.getValue("minOs"));
            if (attributes.getValue("maxOs") != null)
                mCurrentCmsAdWebelinxAd.setMaxOs(attributes.getValue("maxOs"));
            if (attributes.getValue("link") != null)
                mCurrentCmsAdWebelinxAd.setLink(attributes.getValue("link"));
            if (attributes.getValue("location") != null)
                mCurrentCmsAdWebelinxAd.setLocation(attributes.getValue("location"));

            if (attributes.getValue("id") != null)
                mCurrentCmsAdWebelinxAd.setAdID(attributes.getValue("id"));

            // Names of two characters or fewer are replaced by "Ad", so "TV" becomes "Ad"; a
            // missing name attribute leaves the name unset.
            if (attributes.getValue("name") != null ) {
                if (attributes.getValue("name").length() > 2)
                    mCurrentCmsAdWebelinxAd.setName(attributes.getValue("name"));
                else mCurrentCmsAdWebelinxAd.setName("Ad");
            }
            // Unlike the name, a missing call to action and a short one both fall back to the
            // banner_get_it string resource.
            if (attributes.getValue("callToAction") != null) {
                if (attributes.getValue("callToAction").length() > 2)
                    mCurrentCmsAdWebelinxAd.setCallToAction(attributes.getValue("callToAction"));
                else
                    mCurrentCmsAdWebelinxAd.setCallToAction(context.getString(R.string.banner_get_it));
            } else
                mCurrentCmsAdWebelinxAd.setCallToAction(context.getString(R.string.banner_get_it));
            if (attributes.getValue("trackingPixel") != null)
                mCurrentCmsAdWebelinxAd.setTrackingPixel(attributes.getValue("trackingPixel"));
            if (attributes.getValue("advertisingID") != null)
                mCurrentCmsAdWebelinxAd.setAdvertisingID(attributes.getValue("advertisingID"));
            if (attributes.getValue("uuid") != null)
                mCurrentCmsAdWebelinxAd.setUuid(attributes.getValue("uuid"));
            if (attributes.getValue("identity") != null)
                mCurrentCmsAdWebelinxAd.setIdentity(attributes.getValue("identity"));
            if (attributes.getValue("placement") != null)
                mCurrentCmsAdWebelinxAd.setPlacement(attributes.getValue("placement"));
            if (attributes.getValue("SHA1advertisingID") != null)
                mCurrentCmsAdWebelinxAd.setSHA1advertisingID(attributes.getValue("SHA1advertisingID"));
            if (attributes.getValue("SHA1uuid") != null)
                mCurrentCmsAdWebelinxAd.setSHA1uuid(attributes.getValue("SHA1uuid"));
            if (attributes.getValue("MD5advertisingID") != null)
                mCurrentCmsAdWebelinxAd.setMD5advertisingID(attributes.getValue("MD5advertisingID"));
            if (attributes.getValue("MD5uuid") != null)
                mCurrentCmsAdWebelinxAd.setMD5uuid(attributes.getValue("MD5uuid"));

            if (attributes.getValue("Creative") != null)
                mCurrentCmsAdWebelinxAd.setCreative(attributes.getValue("Creative"));
            if (attributes.getValue("ad") != null)
                mCurrentCmsAdWebelinxAd.setAd(attributes.getValue("ad"));
            if (attributes.getValue("identityAndAdAndCreative") != null)
                mCurrentCmsAdWebelinxAd.setIdentityAndAdAndCreative(attributes.getValue("identityAndAdAndCreative"));
            if (attributes.getValue("identityAndAd") != null)
                mCurrentCmsAdWebelinxAd.setIdentityAndAd(attributes.getValue("identityAndAd"));
            if (attributes.getValue("adAndCreative") != null)
                mCurrentCmsAdWebelinxAd.setAdAndCreative(attributes.getValue("adAndCreative"));
        } else if (localName.equalsIgnoreCase("creative")) {
            // A creative needs both type and link, while creativeID is optional; the type string
            // is passed to addCreative as the key for the creative.
            if (attributes.getValue("type") != null && attributes.getValue("link") != null) {
                if (attributes.getValue("creativeID") != null)
                    mCurrentCmsAdWebelinxAd.addCreative(new CMSCreative(attributes.getValue("creativeID"), attributes.getValue("link")), attributes.getValue("type"));
                else
                    mCurrentCmsAdWebelinxAd.addCreative(new CMSCreative(attributes.getValue("link")), attributes.getValue("type"));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // The target list is chosen at the end tag from the section seen last, so a section
        // element opened inside an ad would redirect that ad.
        if (localName.equalsIgnoreCase("ad")) {
            //proveri da li je aplikacija vec instalirana
            if (!CMSHelperFunctions.isAppInstaled(context, mCurrentCmsAdWebelinxAd.getIdentityID())) {

                boolean osStatus = true;

                // Versions are compared through CMSVersionAndr. A device release ordered below
                // minOs or above maxOs drops the ad, and a missing bound is not checked.
                if (mCurrentCmsAdWebelinxAd.getMinOs() != null && new CMSVersionAndr(Build.VERSION.RELEASE).compareTo(new CMSVersionAndr(mCurrentCmsAdWebelinxAd.getMinOs())) < 0) {
                    osStatus = false;
                }
                if (mCurrentCmsAdWebelinxAd.getMaxOs() != null && osStatus) {
                    if (new CMSVersionAndr(Build.VERSION.RELEASE).compareTo(new CMSVersionAndr(mCurrentCmsAdWebelinxAd.getMaxOs())) > 0) {
                        osStatus = false;
                    }
                }

                // An ad that passes goes into exactly one list; an ad that fails the install or OS
                // check is discarded without any record.
                if (osStatus) {

                    switch (currentTypeOfAd) {
                        case 0:
                            crossPromotionAds.add(mCurrentCmsAdWebelinxAd);
                            break;
                        case 1:
                            inHouseAds.add(mCurrentCmsAdWebelinxAd);

                            break;
                        case 2:
                            paidAds.add(mCurrentCmsAdWebelinxAd);
                            break;
                    }
                }
            }

        } else if (localName.equalsIgnoreCase("type")) {

            // The element text is read as a decimal integer, and each type element adds one value.
            // Integer.valueOf throws NumberFormatException on anything else, and that exception
            // propagates out of the handler.
            mCurrentCmsAdWebelinxAd.addForAdType(Integer.valueOf(getCurrentValue().toString()));
        }
    }

    /**
     * These getters return the live lists, which are filled once parsing has run.
     */
    public ArrayList<CMSAdWebelinxAd> getPaidAds() {
        return paidAds;
    }

    public ArrayList<CMSAdWebelinxAd> getCrossPromotionAds() {
        return crossPromotionAds;
    }

    public ArrayList<CMSAdWebelinxAd> getInHouseAds() {
        return inHouseAds;
    }

    @Override
    public void getAds() {
        super.getAds();
    }

}
