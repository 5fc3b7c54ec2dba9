/* Stand-in for Vitamio's LibsChecker: Vitamio is served by no registry here. */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    /** The stand-in needs no native libraries, so they are always there. */
    public static boolean checkVitamioLibs(Activity context) {
        // Real Vitamio can return false.
        return true;
    }
}
