/*
 * Request manager whose builders and default options are the typed Glide classes of this package.
 * as creates every GlideRequestBuilder, and setRequestOptions converts stored defaults to
 * GlideRequestOptions.
 */
package com.dalvetix.music.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle requestTracker, RequestManagerTreeNode treeNode, Context context) {
    super(glide, requestTracker, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  /**
   * A plain RequestOptions is copied into a new GlideRequestOptions through apply before it is
   * stored, so the stored defaults are always of the typed class.
   */
  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }

  /**
   * asDrawable, asBitmap and load(Integer) in RequestManager route through as, which is why their
   * results can be cast to GlideRequestBuilder.
   */
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
    super.applyDefaultRequestOptions(requestOptions);
    return this;
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.load(resourceId);
  }

}
