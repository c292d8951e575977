// Stand-in for the MoEngage SDK's com.moengage.inapp.InAppMessage (moe-android-sdk 9.x): a campaign
// with its payload's id and entry animation (an anim resource id, 0 for none).
package com.moengage.inapp;

public class InAppMessage {
    public final Payload payload;

    public InAppMessage(String id, int animation) {
        payload = new Payload(id, animation);
    }

    public static final class Payload {
        public final String id;
        public final int animation;

        Payload(String id, int animation) {
            this.id = id;
            this.animation = animation;
        }
    }
}
