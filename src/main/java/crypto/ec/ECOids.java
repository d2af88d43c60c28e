/*
 * Shared table of object identifiers for curves, keys, signatures and related numbers, reached
 * unqualified by classes that implement this interface. Interface fields are implicitly public
 * static final, and most are derived with branch from a constant declared above them, so each root
 * must stay ahead of the constants built from it. The numbers below assume branch appends its
 * argument's arcs to the parent.
 */
package crypto.ec;

import encoding.ObjectIdentifier;

public interface ECOids {
    //
    // base id
    //
    ObjectIdentifier ansiX962 = new ObjectIdentifier("1.2.840.10045");

    /**
     * Gives 1.2.840.10045.1; primeField and characteristicTwo become 1.2.840.10045.1.1 and
     * 1.2.840.10045.1.2.
     */
    ObjectIdentifier primeCurves = ansiX962.branch("1");

    ObjectIdentifier primeField = primeCurves.branch("1");

    ObjectIdentifier characteristicTwo = primeCurves.branch("2");

    /**
     * A multi-arc argument adds two arcs at once: characteristicTwo plus "3.1" gives
     * 1.2.840.10045.1.2.3.1.
     */
    ObjectIdentifier curveRoot = characteristicTwo.branch("3.1");

    ObjectIdentifier primeCurveBase = characteristicTwo.branch("3.2");

    ObjectIdentifier primeCurveTrinomial = characteristicTwo.branch("3.3");

    ObjectIdentifier publicKeyType = ansiX962.branch("4");

    ObjectIdentifier ecPublicKey = publicKeyType.branch("1");

    ObjectIdentifier ecSignature = ansiX962.branch("2");

    ObjectIdentifier ecSignatureSha1 = ecSignature.branch("1");

    /**
     * Built from publicKeyType: 1.2.840.10045.4.3, so ecdsaWithSha256 is 1.2.840.10045.4.3.3.
     */
    ObjectIdentifier signatureTypes = publicKeyType.branch("3");

    ObjectIdentifier ecdsaWithSha1 = signatureTypes.branch("1");

    ObjectIdentifier ecdsaWithSha224 = signatureTypes.branch("2");

    ObjectIdentifier ecdsaWithSha256 = signatureTypes.branch("3");

    ObjectIdentifier ecdsaWithSha384 = signatureTypes.branch("4");

    ObjectIdentifier ansiX962Curves = ansiX962.branch("3");

    ObjectIdentifier namedCurves = ansiX962Curves.branch("0");


    /**
     * Curves under 1.2.840.10045.3.0 are numbered in sequence: this is 1.2.840.10045.3.0.1 and
     * secp224k1 is 1.2.840.10045.3.0.20.
     */
    ObjectIdentifier sect163k1 = namedCurves.branch("1");

    ObjectIdentifier sect163r1 = namedCurves.branch("2");

    ObjectIdentifier sect163r2 = namedCurves.branch("3");

    ObjectIdentifier sect193r1 = namedCurves.branch("4");

    ObjectIdentifier sect193r2 = namedCurves.branch("5");

    ObjectIdentifier sect233k1 = namedCurves.branch("6");

    ObjectIdentifier sect233r1 = namedCurves.branch("7");

    ObjectIdentifier sect239k1 = namedCurves.branch("8");

    ObjectIdentifier sect283k1 = namedCurves.branch("9");

    ObjectIdentifier sect283r1 = namedCurves.branch("10");

    ObjectIdentifier sect409k1 = namedCurves.branch("11");

    ObjectIdentifier sect409r1 = namedCurves.branch("12");

    ObjectIdentifier sect571k1 = namedCurves.branch("13");

    ObjectIdentifier sect571r1 = namedCurves.branch("14");

    ObjectIdentifier secp160k1 = namedCurves.branch("15");

    ObjectIdentifier secp160r1 = namedCurves.branch("16");

    ObjectIdentifier secp160r2 = namedCurves.branch("17");

    ObjectIdentifier secp192k1 = namedCurves.branch("18");

    ObjectIdentifier secp192r1 = namedCurves.branch("19");

    ObjectIdentifier secp224k1 = namedCurves.branch("20");

    ObjectIdentifier characteristicTwoCurves = ansiX962Curves.branch("1");

    /**
     * Second curve list, under 1.2.840.10045.3.1, numbered 1 to 7.
     */
    ObjectIdentifier c2pnb163v1 = characteristicTwoCurves.branch("1");

    ObjectIdentifier c2pnb163v2 = characteristicTwoCurves.branch("2");

    ObjectIdentifier c2pnb163v3 = characteristicTwoCurves.branch("3");

    ObjectIdentifier c2pnb176w1 = characteristicTwoCurves.branch("4");

    ObjectIdentifier c2tnb191v1 = characteristicTwoCurves.branch("5");

    ObjectIdentifier c2tnb191v2 = characteristicTwoCurves.branch("6");

    ObjectIdentifier c2tnb191v3 = characteristicTwoCurves.branch("7");

    ObjectIdentifier dsaOid  = new ObjectIdentifier("1.2.840.10040.4.1");
    ObjectIdentifier dsaWithSha1 = new ObjectIdentifier("1.2.840.10040.4.3");

    ObjectIdentifier secgOid = new ObjectIdentifier("1.3.133.16.840.63.0");

    /**
     * Derived from secgOid as 1.3.133.16.840.63.0.2; the arcs here skip numbers, so they are not
     * positions in a list.
     */
    ObjectIdentifier sect163k1Oid = secgOid.branch("2");

    ObjectIdentifier sect163r1Oid = secgOid.branch("3");

    ObjectIdentifier sect239k1Oid = secgOid.branch("16");


    ObjectIdentifier x942Oid = new ObjectIdentifier("1.2.840.10046");

    /**
     * Gives 1.2.840.10046.2.1; the eight numbered types below run from 1.2.840.10046.3.1 to
     * 1.2.840.10046.3.8.
     */
    ObjectIdentifier dhPublicNumber = x942Oid.branch("2.1");

    ObjectIdentifier x942Numbers = x942Oid.branch("3");

    ObjectIdentifier x942Type1 = x942Numbers.branch("1");

    ObjectIdentifier x942Type2 = x942Numbers.branch("2");

    ObjectIdentifier x942Type3 = x942Numbers.branch("3");

    ObjectIdentifier x942Type4 = x942Numbers.branch("4");

    ObjectIdentifier x942Type5 = x942Numbers.branch("5");

    ObjectIdentifier x942Type6 = x942Numbers.branch("6");

    ObjectIdentifier x942Type7 = x942Numbers.branch("7");

    ObjectIdentifier x942Type8 = x942Numbers.branch("8");

    ObjectIdentifier ecdsaOid = new ObjectIdentifier("1.3.133.16.840.9.44");

    ObjectIdentifier ecdsaCurves = ecdsaOid.branch("1");

    /**
     * Two levels below ecdsaOid: 1.3.133.16.840.9.44.1.1, and ecdsaCurve2 ends in .1.2.
     */
    ObjectIdentifier ecdsaCurve1 = ecdsaCurves.branch("1");

    ObjectIdentifier ecdsaCurve2 = ecdsaCurves.branch("2");
}
