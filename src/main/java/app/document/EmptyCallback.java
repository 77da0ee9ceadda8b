/*
 * A Picasso Target whose three callbacks do nothing, for loads where the result, failure and
 * placeholder are all ignored.
 */
package app.document;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

public class EmptyCallback implements Target {
  @Override
  public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {

  }

  @Override
  public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {

  }

  @Override
  public void onPrepareLoad(Drawable placeHolderDrawable) {

  }
}
