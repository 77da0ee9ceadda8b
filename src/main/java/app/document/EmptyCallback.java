package app.document;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.z_2;

/**
 * Both methods ignore their arguments, for callers that need a z_2 but no reaction.
 */
public class EmptyCallback implements z_2 {
  @Override
  public void a(Exception e, Drawable placeHolderDrawable) {

  }

  @Override
  public void b(Drawable placeHolderDrawable) {

  }
}
