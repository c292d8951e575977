package com.dalvetix.music.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("unused")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions F() {
    // Unlike the other methods, F ignores the superclass result and returns this, so the result is
    // always this same instance.
    super.F();
    return (GlideRequestOptions) this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions G() {
    return (GlideRequestOptions) super.G();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions H() {
    return (GlideRequestOptions) super.H();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions I() {
    return (GlideRequestOptions) super.I();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions c(Drawable drawable) {
    return (GlideRequestOptions) super.c(drawable);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions b(boolean flag) {
    return (GlideRequestOptions) super.b(flag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions b(int value) {
    return (GlideRequestOptions) super.b(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions b(Drawable drawable) {
    return (GlideRequestOptions) super.b(drawable);
  }

  /**
   * Not an override. It exposes super.b() under its own name, next to the b(boolean), b(int) and
   * b(Drawable) overloads.
   */
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions sizeMultiplier(float multiplier) {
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
  public final GlideRequestOptions a(Drawable drawable) {
    return (GlideRequestOptions) super.a(drawable);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions a(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions override(int width, int height) {
    // Width and height pass through unchanged; nothing here checks their range.
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions a(int value) {
    return (GlideRequestOptions) super.a(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions signature(Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> GlideRequestOptions set(Option<T> option, T value) {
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
  public final GlideRequestOptions a(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @SafeVarargs
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideRequestOptions applyTransformations(Transformation<Bitmap>... transformations) {
    return (GlideRequestOptions) super.a(transformations);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions apply(RequestOptions options) {
    // GlideRequestBuilder and GlideRequests use this to turn a plain RequestOptions into a
    // GlideRequestOptions, so the copy must keep this return type.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final GlideRequestOptions a() {
    return (GlideRequestOptions) super.a();
  }
}
