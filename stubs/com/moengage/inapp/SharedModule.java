// Stand-in for the MoEngage SDK's in-app dialog holder the tree names com.moengage.inapp.SharedModule
// (moe-android-sdk 9.x): AlertDialogRunner and DismissClickListener only keep a reference to it.
package com.moengage.inapp;

class SharedModule {
}
