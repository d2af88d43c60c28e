package com.elrifen.ezreceipts.databinding;

/** Caught around ChangePasswordBinding's view lookups; nothing throws it (unchecked). */
public class FragmentChangePasswordBinding$ArrayOutOfBoundsException extends RuntimeException {
}
