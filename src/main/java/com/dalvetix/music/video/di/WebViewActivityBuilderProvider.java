package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.WebViewActivitySubcomponent;

import d.a.a_2;

class WebViewActivityBuilderProvider implements a_2<WebViewActivitySubcomponent.WebViewActivityBuilder> {
  final DaggerAppComponent component;

  WebViewActivityBuilderProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public WebViewActivitySubcomponent.WebViewActivityBuilder get() {
    // New builder each call, so two injections never share one seeded WebViewActivity.
    return component.new WebViewActivityBuilderImpl();
  }
}
