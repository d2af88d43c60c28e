package com.ts.coresdk.crypto.api

/**
 * Sign callback of a key pair that needs no user authentication.
 */
interface ICryptographyRegularSignCallback : TSCryptographySignCallback<CryptographySignResult>
