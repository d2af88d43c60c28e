/*
 * Shares one object identifier constant; interface fields are implicitly static and final, so it
 * is built once.
 */
package root.detection;

import asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
