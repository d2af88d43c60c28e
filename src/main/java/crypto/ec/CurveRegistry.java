/*
 * Resolves elliptic-curve parameters, lazy parameter holders and object identifiers by OID or by
 * name through a chain of curve tables. Each lookup asks one table and only moves on to the next
 * when it gets null, so the first table that knows a key wins and earlier tables shadow later ones
 * for a duplicate name. A key that no consulted table knows yields null rather than an exception.
 */
package crypto.ec;

import encoding.ObjectIdentifier;
import extra.ExtraOids;
import fifth.FifthCurveTable;
import fourth.FourthCurveTable;
import second.SecondCurveTable;
import seventh.SeventhCurveTable;
import sixth.SixthCurveTable;
import third.ThirdCurveTable;

public abstract class CurveRegistry {
    /**
     * The OID lookup consults the first, second, fourth, fifth, sixth and seventh tables, in that
     * order.
     */
    public static CurveParameters findByOid(ObjectIdentifier oid) {

        CurveParameters params = FirstCurveTable.getByOid(oid);
        if (params == null) {
            params = SecondCurveTable.getByOid(oid);
        }
        if (params == null) {
            params = FourthCurveTable.getByOid(oid);
        }
        if (params == null) {
            params = FifthCurveTable.getByOid(oid);
        }
        if (params == null) {
            params = SixthCurveTable.getByOid(oid);
        }
        if (params == null) {
            params =  SeventhCurveTable.getByOid(oid);
        }
        return params;
    }

    public static CurveParameters findByName(String name) {

        CurveParameters params = FirstCurveTable.getByName(name);
        if (params == null) {
            params = SecondCurveTable.getByName(name);
        }
        if (params == null) {
            params = ThirdCurveTable.getByName(name);
        }
        if (params == null) {
            params = FourthCurveTable.getByName(name);
        }
        if (params == null) {
            params = FifthCurveTable.getByName(name);
        }
        if (params == null) {
            params = SixthCurveTable.getByName(name);
        }
        if (params == null) {
            params =  SeventhCurveTable.getByName(name);
        }
        return params;
    }

    /**
     * Returns the holder rather than built parameters, so a caller can defer creating the curve
     * and point until it asks the holder for them.
     */
    public static ECLazyHolder findParamsByName(String name) {

        ECLazyHolder holder = FirstCurveTable.getHolderByName(name);
        if (holder == null) {
            holder = SecondCurveTable.getHolderByName(name);
        }
        if (holder == null) {
            holder = ThirdCurveTable.getHolderByName(name);
        }
        if (holder == null) {
            holder = FourthCurveTable.getHolderByName(name);
        }
        if (holder == null) {
            holder = FifthCurveTable.getHolderByName(name);
        }
        if (holder == null) {
            holder = SixthCurveTable.getHolderByName(name);
        }
        if (holder == null) {
            holder = SeventhCurveTable.getHolderByName(name);
        }
        return holder;
    }


    /**
     * The name must not be null when no table matches it, because the final fallback calls
     * name.equals and would throw.
     */
    public static ObjectIdentifier findOidByName(String name) {

        ObjectIdentifier id = FirstCurveTable.getOid(name);
        if (id == null) {
            id = SecondCurveTable.getOid(name);
        }
        if (id == null) {
            id = ThirdCurveTable.getOid(name);
        }
        if (id == null) {
            id = FourthCurveTable.getOid(name);
        }
        if (id == null) {
            id = FifthCurveTable.getOid(name);
        }
        if (id == null) {
            id = SixthCurveTable.getOid(name);
        }
        if (id == null) {
            id = SeventhCurveTable.getOid(name);
        }


        // and extras
        if (id == null && name.equals("curve25519")) {
            // Reached only when every table returned null and the name is exactly "curve25519";
            // the comparison is case-sensitive, so "Curve25519" stays unresolved.
            id = ExtraOids.curve25519;
        }

        return id;
    }

}
