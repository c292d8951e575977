/*
 * Removes the in-app view from its parent when the back key goes down, first setting the
 * campaign's animation on it if one is configured, and then notifies the manager.
 */
package com.moengage.inapp;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.moengage.core.Logger;

class BackPressListener implements View.OnKeyListener {
	final InAppViewEngine engine;

	BackPressListener(InAppViewEngine engine) {
		this.engine = engine;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// 0 is ACTION_DOWN, 4 is KEYCODE_BACK
		if (event.getAction() == 0 && keyCode == 4) {
			// A zero animation resource means no animation is set.
			if (this.engine.campaign.payload.animation != 0) {
				Animation animation = AnimationUtils.loadAnimation(this.engine.context,
						this.engine.campaign.payload.animation);
				animation.setFillAfter(true);
				view.setAnimation(animation);
			}

			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
			InAppManager.getInstance().onBackPressed();
			Logger.debug("ViewEngine: handleBackPress : on back button pressed");
			// Only the back key's down event is consumed; every other key event returns false.
			return true;
		} else {
			return false;
		}
	}
}
