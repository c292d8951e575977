/*
 * Relays lifecycle events to a DetailViewModel, calling its start hook on ON_START and its stop
 * hook on ON_STOP. The onAny pass and all other events return without calling anything.
 */
package com.dalvetix.music.video.features.mymusic.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DetailViewModel_LifecycleAdapter implements GeneratedAdapter {
  final DetailViewModel viewModel;

  DetailViewModel_LifecycleAdapter(DetailViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    // A null logger lets each matching event call straight through. A logger that is present must
    // first approve the call by method name and call type 1.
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
