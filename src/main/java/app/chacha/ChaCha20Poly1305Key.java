package app.chacha;

import app.bytes.Bytes;
import app.bytes.SecretBytes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Holds the raw key bytes together with the output prefix derived from the variant and key id. The
 * prefix is computed once at construction.
 */
public final class ChaCha20Poly1305Key extends Key {
  private final SecretBytes key;
  private final KeyParameters parameters;
  private final Bytes prefix;
  private final Integer idRequirement;

  private ChaCha20Poly1305Key(
      KeyParameters parameters,
      SecretBytes key,
      Bytes prefix,
      Integer idRequirement) {
    this.parameters = parameters;
    this.key = key;
    this.prefix = prefix;
    this.idRequirement = idRequirement;
  }

  /**
   * Builds a key instance.
   *
   * @param variant      The desired variant, of the enum possible values
   * @param key          32 bytes that should be uniformly random.
   * @param idRequirement The key id; must be null exactly for the NO_PREFIX variant
   */
  public static ChaCha20Poly1305Key create(
      KeyParameters.Variant variant,
      SecretBytes key,
      Integer idRequirement)
      throws GeneralSecurityException {
    // Only NO_PREFIX keys go without an id. Every other variant needs one, because its id is
    // written into the prefix.
    boolean hasIdRequirement = variant != KeyParameters.Variant.NO_PREFIX;
    if (hasIdRequirement && idRequirement == null) {
      throw new GeneralSecurityException(
          "For given Variant " + variant
              + " the value of idRequirement must be non-null");
    }
    if (!hasIdRequirement && idRequirement != null) {
      throw new GeneralSecurityException(
          "For given Variant NO_PREFIX the value of idRequirement must be null");
    }
    // The length is checked after the id rule, so a bad id is reported first.
    if (key.size() != 32) {
      throw new GeneralSecurityException(
          "ChaCha20Poly1305 key must be constructed "
              + "with key of length 32 bytes, not "
              + key.size());
    }
    // The parameters are built before the prefix because buildPrefix branches on their variant.
    KeyParameters parameters = KeyParameters.create(variant);
    return new ChaCha20Poly1305Key(
        parameters, key, buildPrefix(parameters, idRequirement), idRequirement);
  }

  private static Bytes buildPrefix(KeyParameters parameters, Integer idRequirement) {
    // With no prefix, outputs carry nothing in front of them.
    if (parameters.getVariant() == KeyParameters.Variant.NO_PREFIX) {
      return Bytes.wrap(new byte[0]);
    } else if (parameters.getVariant() == KeyParameters.Variant.TINK) {
      // A 5-byte prefix: a 1 byte, then the id in ByteBuffer's default big-endian order. For
      // example, id 0x01020304 gives 01 01 02 03 04. idRequirement is never null here, since
      // create rejects that case.
      return Bytes.wrap(
          ByteBuffer.allocate(5).put((byte) 1).putInt(idRequirement).array());
    } else if (parameters.getVariant() == KeyParameters.Variant.LEGACY) {
      // This has the same layout as TINK, but the first byte is 0.
      return Bytes.wrap(
          ByteBuffer.allocate(5).put((byte) 0).putInt(idRequirement).array());
    } else {
      // Any variant other than these three has no prefix layout.
      throw new IllegalStateException("Unknown Variant: " + parameters.getVariant());
    }
  }
}
