/*
 * Holds shared promotional text and store links as public static fields that other code reads
 * directly, without creating an instance.
 */
package com.valrelin.godlivewallpaper;

public class WallpaperShareConstants {

       public static String shareText="Hey! Check Out God Live Wallpaper,amazing pictures of Heaven, fluffy clouds and starry sky in the midst of which the Son of God will appear!.";

        public static String appStoreUrl="https://play.google.com/store/apps/details?id=com.example.skyscenes";

    /**
     * Not final and starts at zero, so any code can change it.
     */
    public static int value;


    public static String developerUrl ="https://play.google.com/store/apps/developer?id=Sample+Studio";

}
