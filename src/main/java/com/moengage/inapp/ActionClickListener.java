/*
 * Handles a click on an in-app message element by running every entry of the action's "actionV2"
 * array in order. Each entry gets the parent action's id, then goes either to a registered
 * navigation listener or to the shared action handler. Primary actions also dismiss the message
 * after each handled entry. Any failure is logged and tracked as a click error against the
 * campaign.
 */
package com.moengage.inapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.moe.pushlibrary.utils.EventBuilder;
import com.moengage.core.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class ActionClickListener implements View.OnClickListener {
	final InAppViewEngine engine;
	final JSONObject action;
	final Activity activity;
	final InAppMessage message;

	ActionClickListener(InAppViewEngine engine, JSONObject action, Activity activity,
			InAppMessage message) {
		this.engine = engine;
		this.action = action;
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		try {
			if (this.action.has("actionV2")) {
				JSONArray actions = this.action.getJSONArray("actionV2");
				int count = actions.length();

				for (int index = 0; index < count; ++index) {
					JSONObject actionItem = actions.getJSONObject(index);
					String tag = actionItem.has("tag") ? actionItem.getString("tag") : null;
					// Each item gets the parent action's id before it is dispatched; a parent with
					// no id gives 0.
					actionItem.put("id", this.action.has("id") ? this.action.getInt("id") : 0);
					InAppManager.InAppNavigationListener navigationListener = InAppManager.getInstance()
							.navigationListener();
					String screen = null;
					Bundle extras = null;
					Uri uri = null;
					// A screen takes precedence over a uri, and extras are read only with a
					// screen, so an item holding both keys never yields a uri.
					if (actionItem.has("screen")) {
						screen = actionItem.getString("screen");
						if (actionItem.has("extras")) {
							extras = EventBuilder
									.toBundle(actionItem.getJSONObject("extras"));
						}
					} else if (actionItem.has("uri")) {
						uri = Uri.parse(actionItem.getString("uri"));
					}

					// A registered navigation listener may consume navigation actions itself
					if (navigationListener != null && tag != null && tag.equals("m_nav")
							&& navigationListener.onNavigationAction(screen, extras, uri)) {
						Logger.debug("InAppMessageClick is overriden");
					} else {
						InAppActionHandler.getInstance().handleAction(this.activity,
								tag, actionItem, view, this.message);
						// This runs once per handled item, so a primary action with three items
						// calls dismiss three times.
						if (this.action.has("primary")
								&& this.action.getBoolean("primary")) {
							InAppManager.getInstance().dismiss(
									this.activity.getApplicationContext(),
									this.message);
						}
					}
				}
			}
		} catch (Exception e) {
			// The try wraps the whole loop, so an exception on one item skips all remaining items.
			Logger.error("ViewEngine: addAction, Campaign Id"
					+ this.engine.campaign.payload.id, e);
			InAppEventTracker.module().trackFailure(
					this.engine.campaign.payload.id,
					InAppEventTracker.CLICK_ERROR);
		}
	}
}
