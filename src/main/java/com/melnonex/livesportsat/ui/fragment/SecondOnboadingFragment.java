/*
 * Onboarding page whose layout is inflated as-is; when animateView is called it tints the image
 * and slides the text in from the right while the image slides in from the left.
 */
package com.melnonex.livesportsat.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melnonex.livesportsat.R;

public class SecondOnboadingFragment extends Fragment implements OnBoardingListener {

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.second_onboarding_layout, container, false);

		return view;
	}

	@Override public void animateView(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// MULTIPLY blends the light primary color into the drawable's own pixels, so transparent
		// areas stay transparent.
		imageView.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);

		// Offsets are in pixels: the text starts 1100 px right of its place and reaches 0 over 900
		// ms.
		Animation animationOptique = new TranslateAnimation(1100.0f, 0, 0.0f, 0);
		animationOptique.setDuration(900);

		view.findViewById(R.id.text).startAnimation(animationOptique);

		// Mirrored start and equal duration, so both views settle at the same moment.
		Animation animationOptique1 = new TranslateAnimation(-1100.0f, 0, 0.0f, 0);
		animationOptique1.setDuration(900);

		view.findViewById(R.id.image).startAnimation(animationOptique1);
	}
}
