/*
 * Reads device identifiers and SIM readiness for two slots once, and keeps them in a lazily
 * created singleton. getInstance first sets slot-one defaults from the standard TelephonyManager
 * calls. It then overwrites both slots by reflection: first with the Gemini-suffixed method names,
 * and if either slot throws, with the plain names that take a slot index. invokeTelephonyString
 * and querySimReady make the reflective calls and turn any failure into
 * GeminiMethodNotFoundException, which is what moves getInstance on to the next name.
 */
package com.dalvetix.core.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;

public final class TelephonyInfo {

	/**
	 * Built on the first getInstance call and never replaced, so its values reflect the device
	 * state at that moment only.
	 */
	private static TelephonyInfo instance;

	private String deviceId;
	private String secondDeviceId;
	private boolean simReady;
	private boolean secondSimReady;

	private TelephonyInfo() {
	}

	public static synchronized TelephonyInfo getInstance(Context context) {

		// Later calls return the cached instance and ignore their context; synchronized stops two
		// first calls from building two instances.
		if (instance == null) {

			instance = new TelephonyInfo();

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Slot-one default, kept only if both reflective attempts for slot 0 fail; from
			// Android Q on the direct call is skipped and null is used.
			instance.deviceId = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
					? telephonyManager.getDeviceId() : null;
			instance.secondDeviceId = null;

			try {

				// Each assignment replaces the earlier value, even with null. Example: Gemini slot
				// 0 succeeds and slot 1 throws, so the plain names run; if getDeviceId(0) succeeds
				// and getDeviceId(1) throws, deviceId holds the plain slot-0 value and
				// secondDeviceId stays null.
				instance.deviceId = invokeTelephonyString(context,
						"getDeviceIdGemini", 0);
				instance.secondDeviceId = invokeTelephonyString(context,
						"getDeviceIdGemini", 1);

			} catch (GeminiMethodNotFoundException e) {

				try {

					instance.deviceId = invokeTelephonyString(context,
							"getDeviceId", 0);
					instance.secondDeviceId = invokeTelephonyString(context,
							"getDeviceId", 1);

				} catch (GeminiMethodNotFoundException e1) {

				}

			}

			// Same default-then-fallback order as the identifiers, with false as the second slot's
			// default.
			instance.simReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
			instance.secondSimReady = false;

			try {

				instance.simReady = querySimReady(context, "getSimStateGemini", 0);
				instance.secondSimReady = querySimReady(context, "getSimStateGemini", 1);

			} catch (GeminiMethodNotFoundException e) {

				try {

					instance.simReady = querySimReady(context, "getSimState", 0);
					instance.secondSimReady = querySimReady(context, "getSimState", 1);

				} catch (GeminiMethodNotFoundException e1) {

				}

			}

		}

		return instance;
	}

	private static boolean querySimReady(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

		boolean isReady = false;

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		Class<?> telephonyClass;
		try {

			// Loads the concrete runtime class of the manager; getMethod then finds a public
			// method of that name taking one int, declared there or inherited.
			telephonyClass = Class.forName(telephonyManager.getClass().getName());

			java.lang.reflect.Method getSimStateGemini = telephonyClass.getMethod(predictedMethodName, int.class);

			Object ob_phone = getSimStateGemini.invoke(telephonyManager, slotID);

			if (ob_phone != null) {

				// A non-numeric result throws here and is caught below like a missing method; a
				// null result leaves isReady false.
				int simState = Integer.parseInt(ob_phone.toString());

				if (simState == TelephonyManager.SIM_STATE_READY) {
					isReady = true;
				}


			}

		} catch (Exception e) {

			// Any failure, including the invoked method throwing, becomes this exception, and the
			// cause is not kept.
			throw new GeminiMethodNotFoundException(predictedMethodName);

		}

		return isReady;

	}

	/**
	 * Invokes a declared method found by the given name and discards its result; the four checked
	 * reflection exceptions are swallowed.
	 */
	public static void probeSecondary(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
			java.lang.reflect.Method getSecondary = telephonyClass.getDeclaredMethod("android.telephony.TelephonyManager.getSecondary");
			TelephonyManager telephonyManager2 = (TelephonyManager) getSecondary.invoke(telephonyClass);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * Same lookup and failure mapping as querySimReady, but returns the result's text, or null
	 * when the method returns null.
	 */
	public static String invokeTelephonyString(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

		String result = null;

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		Class<?> telephonyClass;
		try {

			telephonyClass = Class.forName(telephonyManager.getClass().getName());

			java.lang.reflect.Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);

			Object ob_phone = getSimID.invoke(telephonyManager, slotID);

			if (ob_phone != null) {

				result = ob_phone.toString();

			}

		} catch (Exception e) {

			throw new GeminiMethodNotFoundException(predictedMethodName);

		}
		return result;
	}

	public static class GeminiMethodNotFoundException extends Exception {

		public GeminiMethodNotFoundException(String info) {
			super(info);
		}
	}
}
