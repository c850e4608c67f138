/*
 * Subclasses answer the abstract hooks, and setupActivity reads them in a fixed order: layout
 * first, then the title, then ads. setupActivity must run once the window exists. The rate-prompt
 * rule lives in the nested DialogHelper, apart from the screen itself.
 */
package com.SyreMex.GungwanApps;

import android.app.Activity;
import android.content.Context;

/**
 * The base of the app's screens. A screen lays itself out in setupLayout(); setupActivity() calls
 * it, puts the screen's title on the action bar and loads ads when the screen shows them.
 */
public abstract class AndromoActivity extends Activity {

    protected abstract boolean showAds();

    public abstract String[] getActivityClasses();

    protected abstract String getPageTitle();

    protected abstract String getActionBarTitle();

    protected abstract boolean shouldShowRateDialog();

    protected abstract void setupLayout();

    /**
     * Empty here, so an ad-showing screen loads nothing unless a subclass overrides it;
     * setupActivity calls it only when showAds() is true.
     */
    public void loadAds() {
    }

    protected void setupActivity() {
        setupLayout();
        // Needs a window with an action bar, since getActionBar() returns null when there is none.
        getActionBar().setTitle(getActionBarTitle());
        if (showAds()) {
            loadAds();
        }
    }

    public static class DialogHelper {

        // Tells whether the rate prompt is due. In mode "none" it never is.
        public boolean shouldShow(Context context, String mode) {
            // The constant comes first, so a null mode counts as due instead of throwing; the
            // context is not read.
            return !"none".equals(mode);
        }
    }
}
