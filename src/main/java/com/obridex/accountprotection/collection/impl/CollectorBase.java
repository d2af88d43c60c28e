package com.obridex.accountprotection.collection.impl;

import com.obridex.accountprotection.collection.core.Collector;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class containing utilities for collectors.
 */
public abstract class CollectorBase implements Collector
{
    /**
     * Log tag holding the fully qualified class name.
     */
    private static final String TAG = "com.obridex.accountprotection.collection.impl.CollectorBase";

    /**
     * Algorithm name passed to MessageDigest.getInstance; SHA-256 yields 32 bytes, written as 64
     * hex characters.
     */
    private static final String HASH_ALGORITHM = "SHA-256";


    /**
     * Holds collected data.
     */
    public static class Collectable extends JSONObject
    {
        /**
         * Put a String into the collection. Empty and null strings are not added.
         *
         * @param name Attribute name
         * @param value String
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, String value)
        {
            // Empty strings are dropped along with null, so a key never holds an empty string. A
            // value already stored under the name is kept.
            if (value == null || value.isEmpty()) {
                return this;
            }
            return putObj(name, value);
        }

        /**
         * Put a float into the collection
         *
         * @param name Attribute name
         * @param value Float
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, float value)
        {
            // Widened for JSONObject's double overload. The float's exact value carries over, so
            // 0.1f is stored as 0.10000000149011612. A NaN or infinite value makes put throw, and
            // the attribute is skipped.
            double val = (double)value;
            try {
                return super.put(name, val);
            } catch (JSONException e) {
                return this;
            }
        }

        /**
         * Put a boolean into the collection
         *
         * @param name Attribute name
         * @param value Boolean
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, boolean value)
        {
            // A JSONException is swallowed so callers can chain puts without try blocks; the
            // attribute is then simply missing.
            try {
                return super.put(name, value);
            } catch (JSONException e) {
                return this;
            }
        }

        /**
         * Put an int into the collection
         *
         * @param name Attribute name
         * @param value Integer
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, int value)
        {
            // Same rule as the boolean overload: on failure nothing is stored.
            try {
                return super.put(name, value);
            } catch (JSONException e) {
                return this;
            }
        }

        /**
         * Put an Object into the collection
         *
         * @param name Attribute name
         * @param value Object
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, Object value)
        {
            // Values whose static type is Object land here even when they are lists, maps or
            // arrays, so they are stored as they are and the typed overloads do not convert them.
            return putObj(name, value);
        }

        /**
         * Put a String array into the collection.  The collection
         * will contain a JSONArray containing all of the strings.
         *
         * @param name Attribute name
         * @param values Array of strings
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, String[] values)
        {
            // A null array adds nothing, while an empty one stores an empty JSONArray. Element
            // order is kept.
            if (values == null) {
                return this;
            }
            try {
                JSONArray array = new JSONArray();
                for(String value : values) {
                    array.put(value);
                }
                return super.put(name, array);
            } catch (JSONException e) {
                return this;
            }
        }

        /**
         * Put a list of Objects into the collection. The collection
         * will contain a JSONArray containing all of the objects.
         *
         * @param name Attribute name
         * @param values List of Objects
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, List<?> values)
        {
            // A null list adds nothing, while an empty one stores an empty JSONArray.
            if (values == null) {
                return this;
            }
            try {
                JSONArray array = new JSONArray();
                for(Object o : values) {
                    array.put(o);
                }
                return super.put(name, array);
            } catch (JSONException e) {
                return this;
            }
        }

        /**
         * Put a objects map into the collection. The type of both the
         * map key and value must be String.  The collection
         * will contain a JSONArray containing a list of JSONObjects.
         * Each object will have "key" and "value" fields for the
         * map key and value, respectively.
         *
         * @param name Attribute name
         * @param values JSON object
         * @return JSONObject for call chaining
         */
        public JSONObject put(String name, Map<String, String> values)
        {
            // Each entry becomes an object with "key" and "value", so {a=1} is stored as
            // [{"key":"a","value":"1"}]. Order follows the map's iteration order.
            if (values == null) {
                return this;
            }
            try {
                JSONArray array = new JSONArray();
                for(Map.Entry<String, String> entry : values.entrySet()) {
                    JSONObject o = new JSONObject();
                    o.put("key", entry.getKey());
                    o.put("value", entry.getValue());
                    array.put(o);
                }
                return super.put(name, array);
            } catch (JSONException e) {
                return this;
            }
        }

        public JSONObject putObj(String name, Object value)
        {
            // Null returns before the object is touched, so a value already stored under the name
            // stays.
            if (value == null) {
                return this;
            }

            try {
                return super.put(name, value);
            } catch (JSONException e) {
                return this;
            }
        }
    }

    // Encodes the given string into an ASCII HEX string.
    public static String asciiToHex(String s) {
        StringBuilder buffer = new StringBuilder();
        // Each UTF-8 byte is appended as uppercase hex, so ASCII "abc" gives "616263".
        byte[] byteData = s.getBytes(Charset.forName("UTF-8"));
        for(byte b: byteData) {
            buffer.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return buffer.toString();
    }

    // Converts the given hex-encoded string to binary
    public static byte[] byteArrayFromHexString(String hexString) {
        // Expects an even number of hex digits. With an odd count, the last pair reads past the
        // end and charAt throws. "616263" decodes to the bytes 0x61 0x62 0x63.
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    protected static String fingerprintDeviceCollectionFieldWithSha256(String field)
    {
        if (field == null) {
            return null;
        }
        try {
            // The field is hex-decoded before hashing, so the digest covers the raw bytes and not
            // the hex text. The result is 64 lowercase hex characters.
            MessageDigest d = MessageDigest.getInstance(HASH_ALGORITHM);
            d.reset();
            d.update(byteArrayFromHexString(field));
            byte[] bytes = d.digest();
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            Formatter formatter = new Formatter(sb);
            for (byte b : bytes) {
                formatter.format("%02x", b);
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure while decoding or hashing yields no fingerprint.
        }
        return null;
    }

    // Returns a hex-encoded string from the given byte array.
    public static String hexStringFromByteArray(byte[] byteArray) {
        // Two lowercase digits per byte, so { 0x0A, (byte) 0xFF } becomes "0aff".
        Formatter formatter = new Formatter();
        for (byte b : byteArray) {
            formatter.format("%02x", b);
        }
        String hex = formatter.toString();
        formatter.close();
        return hex;
    }

    protected static String nFingerprintDeviceCollectionFieldWithSha256(String field)
    {
        if (field == null) {
            return null;
        }
        // Normalizes before hashing. "  AbC " is trimmed and lowercased to "abc", hex-encoded to
        // "616263", then decoded back to its bytes and hashed. Values that differ only in case or
        // surrounding whitespace therefore share one fingerprint. Locale.US keeps case mapping
        // independent of the device locale.
        return fingerprintDeviceCollectionFieldWithSha256(
                asciiToHex(field.trim().toLowerCase(Locale.US)));
    }

    @Override
    public abstract String getID();
    
    public static class Event extends Collectable {
        
        /**
         * Creates a new event JSON object.
         *
         * @param type Event type
         * @param timestamp Timestamp
         * @param attrs Event attributes
         */
        public Event (String type, Long timestamp, Object attrs)
        {
            // Each field goes through the overloads above, so a null or empty type, a null attrs
            // or a null timestamp is left out. The Long timestamp resolves to put(String, Object).
            super();
            this.put("type", type);
            this.put("attributes", attrs);
            this.put("timestamp", timestamp);
        }

        /**
         * Creates a new event JSON object with custom attributes.
         *
         * @param type Event type
         * @param timestamp Timestamp
         * @param attrs Event attributes
         * @param customAttributes Custom attributes
         */
        public Event (String type, Long timestamp, Object attrs, Map<String, Object> customAttributes)
        {
            this(type, timestamp, attrs);

            // Added only when there is at least one entry, so an event never carries an empty
            // customAttributes object.
            if (customAttributes != null && !customAttributes.isEmpty()) {
                this.put("customAttributes", new CustomAttributesImpl(customAttributes));
            }
        }
    }

    private static class CustomAttributesImpl extends Collectable {
        public CustomAttributesImpl(Map<String, Object> customAttributes) {
            super();
            // The values are typed Object, so each goes through putObj and null values are
            // skipped.
            for (Map.Entry<String, Object> entry : customAttributes.entrySet())
                this.put(entry.getKey(), entry.getValue());
        }
    }
}
