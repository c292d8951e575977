/*
 * Narrows Glide's RequestBuilder so each chained option returns GlideRequestBuilder, which keeps
 * the typed builder across a chain. Instances come from GlideRequests.as, and the asDrawable and
 * asBitmap paths there depend on it. Each method either casts the superclass result or ignores it
 * and returns this. The casts throw ClassCastException if the superclass ever returns a builder of
 * another class.
 */
package com.dalvetix.music.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only code in this package, such as GlideRequests.as, creates builders.
   */
  GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Every setter below sets the option on this builder (a RequestBuilder holds its own options)
   * and returns it typed as a GlideRequestBuilder for chaining.
   */
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.error(drawable);
  }

  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    // super.listener returns this builder, so the cast holds.
    // a(RequestListener) below returns this instead.
    return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  /**
   * Named overrideSize rather than override; it sets the target width and height in pixels through
   * RequestBuilder.override.
   */
  public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  public GlideRequestBuilder<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.fallback(drawable);
  }

  /**
   * Varargs form: every transformation in the array is handed to super.transform for loaded
   * bitmaps.
   */
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
  }

  /**
   * From here on, the overrides call the superclass for its effect on this builder and return this
   * directly, so no cast can fail.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    super.apply(requestOptions);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
    super.transition(options);
    return this;
  }

  /**
   * super.listener replaces listeners set earlier, while addListener keeps them and adds this one.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    super.addListener(requestListener);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String model) {
    super.load(model);
    return this;
  }

  /**
   * loadUri and loadFile use their own names, so a Uri or File argument reaches the matching
   * RequestBuilder.load overload.
   */
  public GlideRequestBuilder<TranscodeType> loadUri(Uri model) {
    super.load(model);
    return this;
  }

  public GlideRequestBuilder<TranscodeType> loadFile(File model) {
    super.load(model);
    return this;
  }

  /**
   * Unlike the other load overloads here, this one casts the superclass result instead of
   * returning this.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Integer model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

}
