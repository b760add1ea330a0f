/*
 * First onboarding page: inflates a fixed layout and, when animateView is called with that
 * layout's view, tints the image and slides the text and image in from opposite sides.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melnonex.livesportsat.R;

public class FirstOnboadingFragment extends Fragment implements OnBoardingListener {

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public FirstOnboadingFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_onboarding_layout, container, false);
        return view;
    }

    @Override
    public void animateView(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // MULTIPLY scales each color channel of the drawable by the primary light color, which
        // tints the image.
        imageView.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);
        // Deltas are in pixels: the text starts 1100 px right of its place and ends at offset 0
        // after 900 ms. The image below mirrors this from the left.
        TranslateAnimation animationOptique = new TranslateAnimation(1100.0f, 0,
                0, 0);
        animationOptique.setDuration(900);
        view.findViewById(R.id.text).startAnimation(animationOptique);

        TranslateAnimation animationOptique1 = new TranslateAnimation(-1100.0f, 0,
                0, 0);
        animationOptique1.setDuration(900);
        view.findViewById(R.id.image).startAnimation(animationOptique1);
    }
}
