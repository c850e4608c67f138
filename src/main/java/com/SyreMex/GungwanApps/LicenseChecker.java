/*
 * Asks LicenseServer about this app's package name and reports restricted whenever the answer is
 * not licensed.
 */
package com.SyreMex.GungwanApps;

public final class LicenseChecker {

    // A copy is restricted unless the licence server says it is licensed.
    public static boolean isRestricted() {
        return !LicenseServer.isLicensed("com.SyreMex.GungwanApps");
    }
}
