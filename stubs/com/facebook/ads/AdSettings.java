/* Stand-in for the ad network SDK, which no registry here serves: it lets the app run and shows no ads. */
package com.facebook.ads;

public class AdSettings {
    /**
     * The hash is ignored here, whereas the SDK registers the device for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
