/*
 * Reads the integer resource config_id through the given context; a missing resource throws
 * Resources.NotFoundException.
 */
package com.SyreMex.GungwanApps;

import android.content.Context;

public final class AppConfig {

    // The config id is one of the app's settings, res/values/config.xml.
    public static int getConfigId(Context context) {
        return context.getResources().getInteger(R.integer.config_id);
    }
}
