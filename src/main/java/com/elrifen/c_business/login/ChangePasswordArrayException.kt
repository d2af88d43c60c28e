package com.elrifen.c_business.login

/** Caught around the change-password use case's stored-login reads; nothing throws it (unchecked). */
class ChangePasswordArrayException : RuntimeException()
