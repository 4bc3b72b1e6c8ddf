/*
 * Tests CMSAdsParser against the ad list PublisherServer serves: which ads land in each of the
 * three sections and which are dropped, their creatives per slot and their ad types, the fallback
 * name and call to action, the empty result when nothing answers, and how CMSVersionAndr orders
 * version strings. The helper starts the server only around the parse and stops it in a finally
 * block, so a failing parse does not leave it running for the next test.
 */
package com.melteVan.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melteVan.helpers.CMSVersionAndr;
import com.melteVan.models.CMSAdWebelinxAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class CMSAdsParserTest {

    /**
     * getAds is synchronous, so stopping the server right after it returns cannot cut the download
     * short.
     */
    CMSAdsParser getAds() throws Exception {
        CMSAdsParser parser = new CMSAdsParser(RuntimeEnvironment.getApplication());
        PublisherServer.start(PublisherServer.FILES);
        try {
            parser.getAds();
        } finally {
            PublisherServer.stop();
        }
        return parser;
    }

    static List<String> ids(ArrayList<CMSAdWebelinxAd> ads) {
        List<String> ids = new ArrayList<>();
        for (CMSAdWebelinxAd ad : ads) {
            ids.add(ad.getAdID());
        }
        return ids;
    }

    @Test
    public void adsAreSortedBySectionWithTheirCreativesAndTypes() throws Exception {
        CMSAdsParser parser = getAds();
        // 102 is this game (installed), 202 needs Android 16 and 302 at most 14.1; the device has 15
        assertEquals(List.of("101"), ids(parser.getCrossPromotionAds()));
        assertEquals(List.of("201"), ids(parser.getInHouseAds()));
        assertEquals(List.of("301"), ids(parser.getPaidAds()));

        CMSAdWebelinxAd cross = parser.getCrossPromotionAds().get(0);
        assertEquals("Princess Hair Salon", cross.getName());
        assertEquals("Play now", cross.getCallToAction());
        assertEquals("11", cross.getCreativesForIcon().get(0).getCreativeID());
        assertEquals("https://example.com/creatives/101/wide.png", cross.getCreativesForSplashH().get(0).getLink());
        assertEquals(List.of(1, 2), cross.getAdTypes());
        CMSAdWebelinxAd inHouse = parser.getInHouseAds().get(0);
        assertEquals(1, inHouse.getCreativesForSplashV().size());
        assertEquals(1, inHouse.getCreativesForGif().size());
        CMSAdWebelinxAd paid = parser.getPaidAds().get(0);
        assertEquals("31", paid.getCreativesForCustom1().get(0).getCreativeID());
        assertEquals(1, paid.getCreativesForCustom2().size());
        assertEquals(List.of(4), paid.getAdTypes());
    }

    @Test
    public void shortOrMissingNameAndCallToActionFallBack() throws Exception {
        CMSAdsParser parser = getAds();
        // Where the served name or call to action is too short or missing, the in-house ad gets
        // "Ad" and "Get it" and the paid ad "Get it".
        assertEquals("Ad", parser.getInHouseAds().get(0).getName());
        assertEquals("Get it", parser.getInHouseAds().get(0).getCallToAction());
        assertEquals("Get it", parser.getPaidAds().get(0).getCallToAction());
    }

    @Test
    public void unreachableServerLeavesTheListsEmpty() {
        CMSAdsParser parser = new CMSAdsParser(RuntimeEnvironment.getApplication());
        parser.getAds();
        assertTrue(parser.getCrossPromotionAds().isEmpty());
    }

    @Test
    public void versionsCompareAsNumbersPartByPart() {
        assertTrue(new CMSVersionAndr("8.0").compareTo(new CMSVersionAndr("9")) < 0);
        assertTrue(new CMSVersionAndr("10").compareTo(new CMSVersionAndr("9")) > 0);
        assertEquals(0, new CMSVersionAndr("8").compareTo(new CMSVersionAndr("8.0")));
        assertTrue(new CMSVersionAndr("8.0.1").compareTo(new CMSVersionAndr("8.0")) > 0);
    }
}
