/*
 * Unchecked exception type declared here with no message or cause.
 */
package com.obridex.identityverification.image_processing

class ImageLoaderKtLoadImageArrayOutOfBoundsException : RuntimeException()
