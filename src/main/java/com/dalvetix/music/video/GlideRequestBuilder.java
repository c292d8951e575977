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
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Every setter below follows this pattern. If a() is already a GlideRequestOptions, its setter
   * is called directly. Otherwise h is first copied into a new GlideRequestOptions through apply,
   * so the cast never fails. The result replaces h, and this builder is returned for chaining.
   */
  public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    if (a() instanceof GlideRequestOptions) {
          h =  ((GlideRequestOptions)a()).b(drawable);
    } else {
          h = new GlideRequestOptions().apply(      h).b(drawable);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> error(Drawable drawable) {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .c(drawable);
    } else {
          h = new GlideRequestOptions().apply(
          h).c(drawable);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .dontAnimate();
    } else {
          h = new GlideRequestOptions().apply(
          h).dontAnimate();
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> dontTransform() {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .c();
    } else {
          h = new GlideRequestOptions().apply(
          h).c();
    }
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    // Depends on super.b returning a GlideRequestBuilder; otherwise the cast throws.
    // a(RequestListener) below returns this instead.
    return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
  }

  public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .override(width, height);
    } else {
          h = new GlideRequestOptions().apply(
          h).override(width, height);
    }
    return this;
  }

  public GlideRequestBuilder<TranscodeType> fallback(Drawable drawable) {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .a(drawable);
    } else {
          h = new GlideRequestOptions().apply(
          h).a(drawable);
    }
    return this;
  }

  /**
   * The varargs array goes to applyTransformations as is, including when it is empty.
   */
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    if (a() instanceof GlideRequestOptions) {
          h = ((GlideRequestOptions) a())
          .applyTransformations(transformations);
    } else {
          h = new GlideRequestOptions().apply(
          h).applyTransformations(transformations);
    }
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
    super.apply(requestOptions);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
    super.transition(options);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(RequestListener<TranscodeType> requestListener) {
    super.a(requestListener);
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
   * loadUri and loadFile return this rather than the superclass result, so they need no cast.
   */
  public GlideRequestBuilder<TranscodeType> loadUri(Uri model) {
    super.load(model);
    return this;
  }

  public GlideRequestBuilder<TranscodeType> loadFile(File model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Integer model) {
    // Unlike the other load methods, this one casts the superclass result, which must be a
    // GlideRequestBuilder.
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

}
