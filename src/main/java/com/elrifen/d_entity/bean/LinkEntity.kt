/*
 * Pairs a resource name with its href, both defaulting to empty strings;
 * ClientConfigurationEntity.getLinkUrl matches on resourceName.
 */
package com.elrifen.d_entity.bean

class LinkEntity(val resourceName: String = "", val href: String = "")
