package com.elrifen.ezreceipts.a_framework.storage.volatil

/**
 * Names the failure that LoginMomentStorage catches around its value.
 */
class LoginMomentRallaDexImpl {

    class IOException : RuntimeException()
}
