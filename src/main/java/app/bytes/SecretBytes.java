/*
 * Wraps a secret byte sequence, built only when a non-null SecretKeyAccess is passed; the bytes
 * are copied through Bytes.wrap, which rejects null.
 */
package app.bytes;

import com.google.crypto.tink.SecretKeyAccess;

public final class SecretBytes {
  private final Bytes bytes;

  private SecretBytes(Bytes bytes) {
    this.bytes = bytes;
  }

  public static SecretBytes fromBytes(byte[] bytes, SecretKeyAccess access) {
    if (access == null) {
      throw new NullPointerException("SecretKeyAccess required");
    }
    return new SecretBytes(Bytes.wrap(bytes));
  }

  /** Size of the byte sequence. */
  public int size() {
    return bytes.size();
  }
}
