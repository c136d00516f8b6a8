/*
 * Holds the media id that VivoAdvUtil passes into the vivo ad SDK configuration.
 */
package com.obmebex.sdkall.ad.sdk;

public class VivoAdHelper {

    public static String MediaID = "YOUR_VIVO_MEDIA_ID";

}
