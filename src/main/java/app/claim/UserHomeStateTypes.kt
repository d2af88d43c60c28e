package app.claim

import java.io.Serializable

// Types of UserHomeState's fields that nothing else reads (pageData, filter, paging); they hold nothing.

class LayoutMetrics : Serializable

class FileRepository : Serializable

class AddressEntity : Serializable
