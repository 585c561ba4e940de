/*
 * Immutable width:height ratio reduced to lowest terms by gcd, with instances interned in a
 * two-level cache so that equal reduced pairs share one object. Instances come only from of,
 * directly or through parse, inverse and the parcel creator, so width and height are always stored
 * reduced. Comparison orders by the float quotient, and matches checks a camera Size against the
 * reduced pair.
 */
package com.xh.module.base.view.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;


import io.reactivex.annotations.NonNull;

/**
 * @Describe: 相机宽高比例
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

  /**
   * Interned instances: outer key is reduced width, inner key is reduced height; not synchronized,
   * so concurrent of calls may create duplicates.
   */
  private final static SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);
  private final int width;
  private final int height;

  private AspectRatio(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Reduces both values by their gcd before lookup, e.g. of(1920, 1080) gives gcd 120 and returns
   * the cached 16:9. Two zeros give gcd 0, and the division then throws ArithmeticException.
   */
  public static AspectRatio of(int width, int height) {
    int gcd = gcd(width, height);
    width /= gcd;
    height /= gcd;
    SparseArrayCompat<AspectRatio> arrayWidth = cache.get(width);
    if (arrayWidth == null) {
      AspectRatio ratio = new AspectRatio(width, height);
      arrayWidth = new SparseArrayCompat<>();
      arrayWidth.put(height, ratio);
      cache.put(width, arrayWidth);
      return ratio;
    } else {
      AspectRatio ratio = arrayWidth.get(height);
      if (ratio == null) {
        ratio = new AspectRatio(width, height);
        arrayWidth.put(height, ratio);
      }
      return ratio;
    }
  }

  /**
   * Splits at the first ':' only, so "4:3" becomes of(4, 3); a missing colon or non-integer part
   * becomes IllegalArgumentException.
   */
  public static AspectRatio parse(String s) {
    int position = s.indexOf(':');
    if (position == -1) {
      throw new IllegalArgumentException("Malformed aspect ratio: " + s);
    }
    try {
      int width = Integer.parseInt(s.substring(0, position));
      int height = Integer.parseInt(s.substring(position + 1));
      return of(width, height);
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
    }
  }

  /**
   * Euclid's algorithm, e.g. gcd(1920, 1080): 1080, 840, 240, 120, then remainder 0 returns 120;
   * gcd(a, 0) returns a.
   */
  private static int gcd(int a, int b) {
    while (b != 0) {
      int c = b;
      b = a % b;
      a = c;
    }
    return a;
  }

  public int getWidth() {return width;}

  public int getHeight() {return height;}

  /**
   * Float division, so 16:9 gives about 1.778; a zero height yields infinity or NaN.
   */
  public float ratio() {
    return (float) width / height;
  }

  /**
   * Equal pairs give 0, a larger quotient gives 1, and every other case, including equal quotients
   * from different pairs, gives -1.
   */
  @Override
  public int compareTo(@NonNull AspectRatio another) {
    if (equals(another)) {
      return 0;
    } else if (ratio() - another.ratio() > 0) {
      return 1;
    } else {
      return -1;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof AspectRatio) {
      AspectRatio ratio = (AspectRatio) o;
      return width == ratio.width && height == ratio.height;
    }
    return false;
  }

  /**
   * Rotates width by 16 bits and XORs height, so swapped pairs like 4:3 and 3:4 usually hash
   * differently.
   */
  @Override
  public int hashCode() {
    return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
  }

  @Override
  public String toString() {
    return width + ":" + height;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(width);
    dest.writeInt(height);
  }

  /**
   * Reads width then height, matching writeToParcel, and goes through of so unparcelled values are
   * reduced and cached.
   */
  public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {

    @Override
    public AspectRatio createFromParcel(Parcel source) {
      return AspectRatio.of(source.readInt(), source.readInt());
    }

    @Override
    public AspectRatio[] newArray(int size) {
      return new AspectRatio[size];
    }
  };

  public AspectRatio inverse() {
    return of(height, width);
  }

  /**
   * Reduces the size the same way, e.g. 1280x720 has gcd 80, becomes 16x9, and matches 16:9 but
   * not 4:3.
   */
  public boolean matches(Size size) {
    int gcd = gcd(size.getWidth(), size.getHeight());
    int x = size.getWidth() / gcd;
    int y = size.getHeight() / gcd;
    return width == x && height == y;
  }
}
