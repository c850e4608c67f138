/*
 * Hides the given layout with GONE rather than INVISIBLE, so the ad area frees its space; no
 * network request is made.
 */
package com.SyreMex.GungwanApps;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A stand-in for the ad service, which is not rebuilt here: no banner is ever loaded, so the ad
 * area of a screen is collapsed.
 */
public final class AdHelper {

    public static void loadBanner(Activity activity, LinearLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }
}
