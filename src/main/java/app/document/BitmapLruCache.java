/*
 * An LRU cache of bitmaps whose size limit is counted in bytes, taking each bitmap as row bytes
 * times height.
 */
package app.document;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {
  public BitmapLruCache(int maxSize) {
    super(maxSize);
  }

  @Override
  protected int sizeOf(String key, Bitmap value) {
    return value.getRowBytes() * value.getHeight();
  }
}
