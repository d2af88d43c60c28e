package com.elrifen.d_entity.bean

class FilesEntity : Cloneable {
    var pendingFiles = false
    var files: MutableList<String> = mutableListOf()
    var signature = false
    var fileName = ""

    /** The paths under the name the claim summary reads them (ClaimSummaryMapper). */
    val filesPath: List<String> get() = files
    /** Whether the files are stored encrypted: one flag for all of them, as FilesInfo keeps it. */
    var encrypted = false

    /**
     * fileName is left unchanged here, and only the flag and the list are reset.
     */
    fun reset() {
        pendingFiles = false
        files.clear()
    }

    /**
     * The copy is shallow, so the clone shares the files list and reset() on either clears both.
     */
    public override fun clone(): FilesEntity {
        return super.clone() as FilesEntity
    }
}
