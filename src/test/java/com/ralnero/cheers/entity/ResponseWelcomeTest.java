/*
 * Parses a welcome-screen JSON sample with Gson into ResponseWelcome. It reads one value from each
 * nested list and object (pictures, androidAd, tags) and the top-level mustUpdate and
 * androidShowAd values, so a broken inner class or field mapping shows up as a wrong or null
 * value.
 */
package com.ralnero.cheers.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ResponseWelcomeTest {

    @Test
    public void welcomeAdParsesWithItsInnerClasses() {
        String json = "{\"pictures\":[{\"id\":\"7\",\"image\":\"http://h/p.png\",\"url\":\"http://h/go\"}],"
                + "\"mustUpdate\":\"1\",\"androidShowAd\":true,"
                + "\"androidAd\":{\"title\":\"Ad\",\"url\":\"http://h/ad\"},\"tags\":[{\"id\":3,\"name\":\"news\"}]}";
        ResponseWelcome welcome = new Gson().fromJson(json, ResponseWelcome.class);
        assertEquals("http://h/p.png", welcome.pictures.get(0).image);
        assertEquals("1", welcome.mustUpdate);
        assertTrue(welcome.androidShowAd);
        assertEquals("http://h/ad", welcome.androidAd.url);
        assertEquals("news", welcome.tags.get(0).name);
    }
}
