/*
 * Routes lifecycle events to an AppLifecycleObserver: callMethods maps ON_START, ON_STOP,
 * ON_RESUME and ON_PAUSE to onEnterForeground, onEnterBackground, onEnterResume and onEnterPause,
 * and ignores every other event. Each call is skipped when hasCallProcessor is true. When a logger
 * is passed, it must approve the method name before the call runs.
 */
package com.dalvetix.music.video;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
  final AppLifecycleObserver observer;

  AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasCallProcessor,
      MethodCallsLogger processor) {
    boolean hasLogger = processor != null;
    // A true hasCallProcessor ends dispatch before any event is checked, so no observer method
    // runs for that call.
    boolean noNeed = hasCallProcessor;
    if (noNeed) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || processor.approveCall("onEnterForeground", 1)) {
        observer.onEnterForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || processor.approveCall("onEnterBackground", 1)) {
        observer.onEnterBackground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || processor.approveCall("onEnterResume", 1)) {
        observer.onEnterResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || processor.approveCall("onEnterPause", 1)) {
        observer.onEnterPause();
      }
      return;
    }
  }
}
