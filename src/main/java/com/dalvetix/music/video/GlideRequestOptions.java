/*
 * Holds Glide request options, and each chained setter returns GlideRequestOptions instead of the
 * base type. Each override calls the RequestOptions method and casts its result, so the cast holds
 * only while the superclass returns an instance of this class. GlideRequests.setRequestOptions
 * keeps stored defaults of this type by wrapping plain RequestOptions. The class is final, so no
 * subclass can change these return types further.
 */
package com.dalvetix.music.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("unused")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions lock() {
    // Unlike the other methods, lock ignores the superclass result and returns this, so the result is
    // always this same instance.
    super.lock();
    return (GlideRequestOptions) this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  /**
   * error takes a Drawable here and a resource id in error(int) below; both set what is shown when
   * the load fails.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions error(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions clone() {
    // The cast relies on RequestOptions.clone keeping the runtime class of this object.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions skipMemoryCache(boolean flag) {
    // With true, the load bypasses Glide's memory cache; disk caching is set separately through
    // diskCacheStrategy.
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions placeholder(int value) {
    return (GlideRequestOptions) super.placeholder(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions placeholder(Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @SuppressWarnings("unchecked")
  public final GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions sizeMultiplier(float multiplier) {
    // Glide rejects a multiplier below 0 or above 1 with IllegalArgumentException; 0.5, for
    // example, loads at half the target size.
    return (GlideRequestOptions) super.sizeMultiplier(multiplier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions fallback(Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    // With true, a load that misses every cache fails instead of fetching from the source.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions error(int value) {
    return (GlideRequestOptions) super.error(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions signature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> GlideRequestOptions set(Option<T> option, T value) {
    // The shared type T makes the compiler match the value to the option; for example, an
    // Option<Boolean> needs a Boolean value.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @SafeVarargs
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideRequestOptions applyTransformations(Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.transform(transformations);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
    // Merges the options set in the argument into this one, overriding matching settings already
    // present.
    return (GlideRequestOptions) super.apply(options);
  }

  /**
   * After autoClone the options are locked, and each later setter works on a copy and returns that
   * copy, so callers must keep the returned object.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }
}
