/*
 * Pairs a resource name with its href; both may be reassigned.
 */
package com.elrifen.d_entity.bean

class ResourceLink(
  var resourceName: String,
  var href: String
)
