/*
 * Supplies WebViewActivityBuilder instances from the top-level DaggerAppComponent given to the
 * constructor.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.WebViewActivitySubcomponent;

import javax.inject.Provider;

class WebViewActivityBuilderProvider implements Provider<WebViewActivitySubcomponent.WebViewActivityBuilder> {
  final DaggerAppComponent component;

  WebViewActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public WebViewActivitySubcomponent.WebViewActivityBuilder get() {
    // Each call creates a new WebViewActivitySubcomponentBuilder bound to that component as its
    // enclosing instance.
    return component.new WebViewActivitySubcomponentBuilder();
  }
}
