/*
 * Declares an empty abstract class that can only be subclassed, adding no members.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.manager;

public abstract class NetworkManagerHelper {

}
