/*
 * Serializable holder of one path string, set in the constructor and changeable later; toString
 * gives the simple class name and the path, for example FileItem path=/tmp/a.jpg.
 */
package com.elrifen.ezreceipts.bean;

import java.io.Serializable;

public class FileItem implements Serializable
{
    private String path;

    public FileItem(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return this.path;
    }

    public void setPath(String path)
    {
        try {
            this.path = path;
        } catch (FileItemException e) {
        }
    }

    @Override
    public String toString() {
        return (Integer.parseInt("0") != 0 ? null : getClass().getSimpleName()) + " path=" + this.path;
    }
}
