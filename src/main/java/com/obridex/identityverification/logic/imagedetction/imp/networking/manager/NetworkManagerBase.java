/*
 * Declares an empty abstract class, with no fields or methods, that can only be subclassed.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.manager;

public abstract class NetworkManagerBase {

}
