package com.SyreMex.GungwanApps;

/**
 * A stand-in for the licence server, which can't be had here. It refuses every copy, so the
 * licence check stays in force.
 */
final class LicenseServer {

    static boolean isLicensed(String packageName) {
        return false;
    }
}
