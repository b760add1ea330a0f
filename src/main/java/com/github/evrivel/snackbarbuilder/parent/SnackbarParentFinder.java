package com.github.evrivel.snackbarbuilder.parent;

import android.app.Activity;
import android.view.View;

/**
 * An interface which defines a specific contract for finding the appropriate view to be the parent
 * of a Snackbar.
 */
public interface SnackbarParentFinder {
    /**
     * Returns the view to use as the parent of a Snackbar shown in the given activity.
     */
    View findSnackbarParent(Activity activity);
}
