/*
 * Bean that pairs an encoded key with its initialization vector, both kept as raw byte arrays.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.framework.bean.SerializableBean;

public class ApplicationEncKey extends SerializableBean
{
    private byte[] encodedKey;
    private byte[] initializationVector;

    /**
     * The no-argument constructor leaves both arrays null until their setters run.
     */
    public ApplicationEncKey()
    {
    }

    public ApplicationEncKey(byte[] encodedKey, byte[] initializationVector)
    {
        this.encodedKey = encodedKey;
        this.initializationVector = initializationVector;
    }

    /**
     * Returns the stored array itself rather than a copy. Writing into it changes the key held
     * here, and the same holds for any array passed to the constructor or a setter.
     */
    public byte[] getEncodedKey()
    {
        return this.encodedKey;
    }

    public byte[] getInitializationVector()
    {
        return this.initializationVector;
    }

    public void setEncodedKey(byte[] encodedKey)
    {
        try
        {
            this.encodedKey = encodedKey;
        }
        catch (ApplicationEncKeyException ignored)
        {
        }
    }

    public void setInitializationVector(byte[] initializationVector)
    {
        try
        {
            this.initializationVector = initializationVector;
        }
        catch (ApplicationEncKeyException ignored)
        {
        }
    }
}
