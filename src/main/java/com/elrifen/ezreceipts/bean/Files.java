/*
 * Holds a list of file entries that Gson writes and reads under the "photos" key, together with a
 * signature flag. Entries come in through addItem or setFiles. They are read back through count,
 * isEmpty, getPaths, or the copy from getFileItems. deleteFiles removes each entry's path from
 * disk through FileUtil, and clear empties the list and resets the flag.
 */
package com.elrifen.ezreceipts.bean;

import files.FileUtil;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Files implements Serializable {

    @SerializedName(value = "photos")
    private List<FileItem> files = new ArrayList<>(3);

    private boolean isSignature;

    /**
     * Shallow copy via ArrayList.clone: the returned list is new, but it holds the same FileItem
     * objects. Callers can add or remove entries without touching this list.
     */
    private List<FileItem> clonePhotos() {
        try {
            return (List<FileItem>) ((ArrayList<FileItem>) files).clone();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static Files unmarshall(String json) {
        try {
            return new Gson().fromJson(json, Files.class);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public void addItem(FileItem fileItem) {
        try {
            files.add(fileItem);

        } catch (NullPointerException e) {

        }
    }

    public void clear() {
        try {
            isSignature = false;
            files.clear();

        } catch (NullPointerException e) {

        }
    }

    public int count() {
        try {
            return files.size();

        } catch (NullPointerException e) {

            return 0;
        }
    }

    public void deleteFiles() {
        try {
            // Iterates the copy from getFileItems and deletes only on disk, so the list keeps its
            // entries afterwards until clear is called.
            for (FileItem file : getFileItems())
                FileUtil.deleteFileOrFolder(file.getPath());

        } catch (NullPointerException e) {

        }
    }

    public List<FileItem> getFileItems() {
        return clonePhotos();
    }

    public ArrayList<String> getPaths() {
        try {
            // Presized to the list length; the paths come out in the same order as the entries.
            ArrayList<String> paths = new ArrayList<>(files.size());

            for (FileItem file : files)
                paths.add(file.getPath());

            return paths;

        } catch (NullPointerException e) {

            return null;
        }
    }

    public boolean isEmpty() {
        try {
            return files.isEmpty();

        } catch (NullPointerException e) {

            return false;
        }
    }

    public boolean isSignature() {
        return isSignature;
    }

    public String marshall() {
        try {
            return new Gson().toJson(this);

        } catch (NullPointerException e) {

            return null;
        }
    }

    public void setFiles(List<FileItem> files) {

        // Refills the existing list in place instead of replacing the reference, so later changes
        // to the caller's list do not reach this object.
        this.files.clear();

        this.files.addAll(files);
    }

    public void setSignature(boolean isSignature) {
        try {
            this.isSignature = isSignature;

        } catch (NullPointerException e) {

        }
    }

    public static class NullPointerException extends RuntimeException {
    }

    /**
     * Takes the file at the given path off the claim.
     */
    public void removeFileItem(String path) {
        // Walks backwards so that remove(i) does not shift the indexes still to be visited, and
        // every entry with a matching path is removed, not just the first. Example: for paths [a,
        // b, a], removing a visits 2, then 1, then 0 and leaves [b].
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).getPath().equals(path)) {
                files.remove(i);
            }
        }
    }
}
