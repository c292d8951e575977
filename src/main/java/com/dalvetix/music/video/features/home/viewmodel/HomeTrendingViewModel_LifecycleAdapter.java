/*
 * Forwards lifecycle events to HomeTrendingViewModel: ON_START calls its start hook, ON_STOP calls
 * its stop hook, and other events do nothing. The onAny pass returns at once.
 */
package com.dalvetix.music.video.features.home.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeTrendingViewModel_LifecycleAdapter implements GeneratedAdapter {
  final HomeTrendingViewModel viewModel;

  HomeTrendingViewModel_LifecycleAdapter(HomeTrendingViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // With no logger, each matching event calls straight through. With a logger, approveCall,
    // keyed by method name and call type 1, decides whether the call goes ahead.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart$app_prodPlaystoreRelease", 1)) {
        viewModel.onStart$app_prodPlaystoreRelease();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onStop$app_prodPlaystoreRelease", 1)) {
        viewModel.onStop$app_prodPlaystoreRelease();
      }
      return;
    }
  }
}
