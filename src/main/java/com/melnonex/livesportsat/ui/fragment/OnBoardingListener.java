/*
 * Callback with one method that receives a view to animate.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.view.View;

public interface OnBoardingListener {

    void animateView(View view);
}
