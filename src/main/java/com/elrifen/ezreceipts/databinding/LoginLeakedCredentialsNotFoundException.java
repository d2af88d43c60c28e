package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.LoginLeakedCredentialsBinding.
 */
public class LoginLeakedCredentialsNotFoundException extends RuntimeException {}
