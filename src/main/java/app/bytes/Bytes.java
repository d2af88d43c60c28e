/*
 * Holds an immutable, defensively copied byte sequence: the static factories reject null and copy
 * the chosen range into a private array, and equality, hashing and the hex string all work on that
 * array's contents.
 */
package app.bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

/** An immutable sequence of bytes. */
public final class Bytes {
  private final byte[] bytes;

  /** Builds a {@link Bytes} instance from the given bytes. */
  private Bytes(byte[] bytes, int off, int len) {
    // Copying means later changes to the caller's array never show here; a negative len fails at
    // allocation, and an off or len past the source end makes arraycopy throw.
    this.bytes = new byte[len];
    System.arraycopy(bytes, off, this.bytes, 0, len);
  }

  public static Bytes wrap(byte[] data) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return copyOfRange(data, 0, data.length);
  }

  public static Bytes copyOfRange(byte[] data, int off, int len) {
    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    return new Bytes(data, off, len);
  }

  /** Returns the number of bytes in this buffer. */
  public int size() {
    return bytes.length;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Bytes)) {
      return false;
    }
    Bytes other = (Bytes) o;
    return Arrays.equals(other.bytes, this.bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
    return "Bytes(" + Hex.encode(bytes) + ")";
  }
}
