/*
 * Stores each cache entry on disk as a metadata file plus a data file, handing storage and
 * eviction to a DiskLruCache bounded by maxSize. Keys are hashed before every lookup or edit. The
 * private Editor and Snapshot wrappers map the two slot indices to the metadata and data paths of
 * the Cache interface. Reads and writes can hand off to each other: a snapshot can open an editor,
 * and an editor can produce a fresh snapshot.
 */
package app.cache2

import Dd.H_2
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(val maxSize: Long, val directory: Path, override val fileSystem: FileSystem, dispatcher: H_2) : Cache {

    /**
     * The hex SHA-256 of the UTF-8 key gives a fixed 64-character lowercase name for any input, so
     * arbitrary keys become valid entry names.
     */
    private fun keyFor(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    // App version 1, two values per entry (metadata and data).
    private val cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

    override fun get(key: String): Cache.Snapshot? {
        return this.cache[keyFor(key)]?.let { Snapshot(it) }
    }

    override fun edit(key: String): Cache.Editor? {
        return this.cache.edit(keyFor(key))?.let { Editor(it) }
    }

    /**
     * An active request to write to the disk cache.
     */
    private class Editor(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override val metadata: Path get() = editor.file(ENTRY_METADATA)
        override val data: Path get() = editor.file(ENTRY_DATA)

        override fun abort() = editor.abort()
        override fun newSnapshot() = editor.snapshot()?.let(::Snapshot)
    }

    /**
     * An active request to read from the disk cache.
     */
    private class Snapshot(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val metadata: Path get() = snapshot.file(ENTRY_METADATA)
        override val data: Path get() = snapshot.file(ENTRY_DATA)

        override fun close() = snapshot.close()
        override fun edit() = snapshot.edit()?.let(::Editor)
    }

    companion object {
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
    }

}
