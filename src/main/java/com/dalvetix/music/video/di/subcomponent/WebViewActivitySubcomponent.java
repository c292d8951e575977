/*
 * Declares an injector for WebViewActivity with its abstract builder, the type
 * WebViewActivityBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.webview.WebViewActivity;

import dagger.android.AndroidInjector;

public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {

  abstract class WebViewActivityBuilder extends AndroidInjector.Builder<WebViewActivity> {

  }
}
