/*
 * Dependent kept on the device, adding a local photo path and a Rect that picks out part of the
 * photo. The Android Rect cannot be serialized, so it is marked transient. The custom readObject
 * and writeObject carry it as a flattened string after the default fields, and the two must keep
 * the same order. Equality adds the path and the rect to the checks made by the superclass.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import android.graphics.Rect;
import android.text.TextUtils;

import app.phone.DateFormatter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public
class LocalDependent
extends Dependent
implements Cloneable {

	private String localPhotoPath;
	private transient Rect photoSubset;

	/**
	 * CloneNotSupportedException is checked, so it is rethrown unchecked to keep the override free
	 * of a throws clause.
	 */
	@Override
	public
	LocalDependent clone() {
		try {
			return (LocalDependent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public
	LocalDependent(int id) {
		super(id);
	}

	private
	void readObject(ObjectInputStream stream)
	throws ClassNotFoundException, IOException {

		// The default fields must be read first, matching writeObject, before the extra string
		// that follows them.
		stream.defaultReadObject();

		// the photo subset is not serializable, so it is stored as a flattened string
		String str = (String) stream.readObject();
		// An empty string was written for a null rect, so photoSubset is left null.
		if (TextUtils.isEmpty(str)) {
			return;
		}

		photoSubset = Rect.unflattenFromString(str);
	}

	private
	void writeObject(ObjectOutputStream stream)
	throws IOException {

		stream.defaultWriteObject();
		// Writes "" in place of null so readObject always finds a String to read.
		stream.writeObject((photoSubset == null) ? "" : photoSubset.flattenToString());
	}

	@Override
	public
	boolean equals(Object obj) {

		// Only once the superclass calls the objects equal does this cast the argument and go on
		// to compare the path and then the rect.
		if (!super.equals(obj)) {
			return false;
		}

		LocalDependent other = (LocalDependent) obj;

		String s1 = this.localPhotoPath,
			   s2 = other.localPhotoPath;
		if (!DateFormatter.isEqual(s1, s2)) {
			return false;
		}

		Rect r1 = this.photoSubset,
			 r2 = other.photoSubset;
		if (!DateFormatter.isEqual(r1, r2)) {
			return false;
		}

		return true;
	}

	public
	String getLocalPhotoPath() {

		return localPhotoPath;
	}

	public
	Rect getPhotoSubset() {

		return photoSubset;
	}

	public
	void setLocalPhotoPath(String localPhotoPath) {

		try {
			this.localPhotoPath = localPhotoPath;
		} catch (LocalDependentException e) {
		}
	}

	public
	void setPhotoSubset(Rect photoSubset) {

		try {
			this.photoSubset = photoSubset;
		} catch (LocalDependentException e) {
		}
	}
}
