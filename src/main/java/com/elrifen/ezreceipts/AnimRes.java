/*
 * Gathers animation resource ids as static int fields, each copied from the generated R class when
 * this class is first loaded, so a removed or renamed animation breaks the build here.
 */
package com.elrifen.ezreceipts;

/** Animation resource ids that the code reads by name, looked up from R. */
public final class AnimRes {
    /**
     * The private constructor keeps other classes from creating it; only the static fields are
     * read.
     */
    private AnimRes() {
    }

    /**
     * Most ids come in enter and exit pairs by direction (down, left, right, up, finish); hide and
     * reveal stand alone, and enter and enterAnim are separate resources.
     */
    public static final int downEnter = com.elrifen.ezreceipts.R.anim.down_enter;
    public static final int downExit = com.elrifen.ezreceipts.R.anim.down_exit;
    public static final int enter = com.elrifen.ezreceipts.R.anim.enter;
    public static final int enterAnim = com.elrifen.ezreceipts.R.anim.enter_anim;
    public static final int exit = com.elrifen.ezreceipts.R.anim.exit;
    public static final int exitAnim = com.elrifen.ezreceipts.R.anim.exit_anim;
    public static final int finishEnter = com.elrifen.ezreceipts.R.anim.finish_enter;
    public static final int finishExit = com.elrifen.ezreceipts.R.anim.finish_exit;
    public static final int hide = com.elrifen.ezreceipts.R.anim.hide;
    public static final int leftEnter = com.elrifen.ezreceipts.R.anim.left_enter;
    public static final int leftExit = com.elrifen.ezreceipts.R.anim.left_exit;
    public static final int reveal = com.elrifen.ezreceipts.R.anim.reveal;
    public static final int rightEnter = com.elrifen.ezreceipts.R.anim.right_enter;
    public static final int rightExit = com.elrifen.ezreceipts.R.anim.right_exit;
    public static final int slideIn = com.elrifen.ezreceipts.R.anim.slide_in;
    public static final int slideOut = com.elrifen.ezreceipts.R.anim.slide_out;
    public static final int upEnter = com.elrifen.ezreceipts.R.anim.up_enter;
    public static final int upExit = com.elrifen.ezreceipts.R.anim.up_exit;
}
