// Stand-in for the maker's SDK core, which cannot be had: it keeps the settings that the app
// reads back.
package com.telbero.android.lib.core;

public class CoreLibrary {

    private static String apiUrl;
    private static String appIdentifier;
    private static boolean debug;

    public static void init(String apiKey, String authority, String codeBase, boolean isDebug,
            boolean isTabletApp, String appIdentifier, String apiUrl, String appVersionName) {
        CoreLibrary.debug = isDebug;
        CoreLibrary.appIdentifier = appIdentifier;
        CoreLibrary.apiUrl = apiUrl;
    }

    public static boolean isServerConfigEnabled() {
        return debug;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    public static void setApiUrl(String apiUrl) {
        CoreLibrary.apiUrl = apiUrl;
    }

    public static String getAppIdentifier() {
        return appIdentifier;
    }

    public static void setAppIdentifier(String appIdentifier) {
        CoreLibrary.appIdentifier = appIdentifier;
    }
}
