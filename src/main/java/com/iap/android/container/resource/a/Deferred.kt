/*
 * A disk LRU cache. open() validates its arguments and calls load, which rebuilds the entries from
 * files left in the directory. To write, edit returns an Editor; the caller writes through
 * newOutputStream and ends with completeEdit, which renames the .tmp files into place and updates
 * the byte total. get returns a Snapshot of streams that the caller must close. An access-ordered
 * map lets trimToSize drop the least recently used entries first, and every public operation holds
 * the cache's lock.
 */
package com.iap.android.container.resource.a

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded disk cache: each key holds [valueCount] files ("<key>.<index>") in [directory];
 * an edit writes "<key>.<index>.tmp" files that a successful [completeEdit] makes current. The
 * least recently used entries are dropped once the files pass [maxSize] bytes.
 */
class Deferred private constructor(
    val directory: File,
    private val appVersion: Int,
    private val valueCount: Int,
    private val maxSize: Long
) : Closeable {

    /**
     * lengths holds the committed byte size of each value. readable becomes true after the first
     * successful commit, and sequenceNumber rises by one on each commit.
     */
    inner class Entry(val key: String) {
        val lengths = LongArray(valueCount)
        var readable = false
        var currentEditor: Editor? = null
        var sequenceNumber = 0L

        /**
         * Example: key "abc" and index 1 give "abc.1", and the dirty file is "abc.1.tmp".
         */
        fun cleanFile(index: Int) = File(directory, "$key.$index")
        fun dirtyFile(index: Int) = File(directory, "$key.$index.tmp")
    }

    /**
     * The streams are opened in get; close tries each one and ignores failures, so one bad stream
     * does not leave the others open.
     */
    inner class Snapshot(val key: String, val sequenceNumber: Long, val streams: Array<InputStream>) : Closeable {
        override fun close() {
            streams.forEach { runCatching { it.close() } }
        }
    }

    inner class Editor(val entry: Entry) {
        val cache: Deferred get() = this@Deferred
        /**
         * Write failures are swallowed by the wrapped stream and recorded here, so the caller can
         * see them only through this flag.
         */
        var hasErrors = false

        @Throws(IOException::class)
        fun newOutputStream(index: Int): OutputStream {
            // The cache lock makes the current-editor check and file creation atomic with
            // completeEdit and close.
            synchronized(this@Deferred) {
                // Throws IllegalStateException once completeEdit or close has detached this
                // editor.
                check(entry.currentEditor == this) { "editor is no longer current" }
                // If the directory was removed, the first open fails; the directory is recreated
                // and the open retried once, and a second failure propagates.
                val out = try {
                    FileOutputStream(entry.dirtyFile(index))
                } catch (e: IOException) {
                    directory.mkdirs()
                    FileOutputStream(entry.dirtyFile(index))
                }
                // The array write is overridden as well, so bulk writes go straight to the file
                // instead of byte by byte through write(Int).
                return object : FilterOutputStream(out) {
                    override fun write(b: Int) = guard { out.write(b) }
                    override fun write(b: ByteArray, off: Int, len: Int) = guard { out.write(b, off, len) }
                    override fun flush() = guard { out.flush() }
                    override fun close() = guard { out.close() }
                    private fun guard(block: () -> Unit) {
                        try {
                            block()
                        } catch (e: IOException) {
                            hasErrors = true
                        }
                    }
                }
            }
        }
    }

    /**
     * accessOrder true moves an entry to the end on each get or put, so iteration starts at the
     * least recently used entry.
     */
    private val entries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    /**
     * The total committed length of all entries; trimToSize compares it with maxSize.
     */
    private var size = 0L
    private var closed = false

    @Synchronized
    @Throws(IOException::class)
    operator fun get(key: String): Snapshot? {
        checkOpen()
        // This lookup counts as an access and moves the entry to the end, even when it then
        // reports a miss.
        val entry = entries[key] ?: return null
        // An entry created by edit but never committed has no clean files yet.
        if (!entry.readable) {
            return null
        }
        val streams = ArrayList<InputStream>(valueCount)
        try {
            for (i in 0 until valueCount) {
                streams.add(FileInputStream(entry.cleanFile(i)))
            }
        } catch (e: IOException) {
            streams.forEach { runCatching { it.close() } }
            return null
        }
        // The snapshot carries the sequence number, so a later edit can detect changes made in
        // between.
        return Snapshot(key, entry.sequenceNumber, streams.toTypedArray())
    }

    /**
     * [expectedSequenceNumber] -1 edits whatever version is stored; another number fails when the
     * entry changed since the snapshot that carried it.
     */
    @Synchronized
    @Throws(IOException::class)
    fun edit(key: String, expectedSequenceNumber: Long): Editor {
        checkOpen()
        var entry = entries[key]
        // Example: a snapshot carries 2, another commit raises the entry to 3, and edit(key, 2)
        // then throws.
        if (expectedSequenceNumber != ANY_SEQUENCE_NUMBER && (entry == null || entry.sequenceNumber != expectedSequenceNumber)) {
            throw IOException("stale snapshot for $key")
        }
        // A new entry is stored unreadable; if its first edit is aborted, completeEdit removes it.
        if (entry == null) {
            entry = Entry(key)
            entries[key] = entry
        } else if (entry.currentEditor != null) {
            // Only one editor may be active per entry.
            throw IOException("$key is being edited")
        }
        val editor = Editor(entry)
        entry.currentEditor = editor
        return editor
    }

    @Synchronized
    @Throws(IOException::class)
    fun completeEdit(editor: Editor, success: Boolean) {
        val entry = editor.entry
        // A second completeEdit with the same editor fails here because currentEditor was already
        // cleared.
        check(entry.currentEditor == editor)
        var commit = success
        if (commit && !entry.readable) {
            // A first edit must write every value.
            for (i in 0 until valueCount) {
                if (!entry.dirtyFile(i).exists()) {
                    commit = false
                }
            }
        }
        for (i in 0 until valueCount) {
            val dirty = entry.dirtyFile(i)
            if (commit) {
                if (dirty.exists()) {
                    val clean = entry.cleanFile(i)
                    // The old clean file is removed first, so the rename does not meet an existing
                    // target.
                    clean.delete()
                    if (!dirty.renameTo(clean)) {
                        throw IOException("failed to rename $dirty")
                    }
                    // Example: the old length is 100, the new file is 150 and size was 1000, so
                    // size becomes 1050.
                    size = size - entry.lengths[i] + clean.length()
                    entry.lengths[i] = clean.length()
                }
            } else {
                // On abort only the dirty files go; a readable entry keeps its previous values.
                dirty.delete()
            }
        }
        entry.currentEditor = null
        if (commit) {
            entry.readable = true
            // Raising the number makes every earlier snapshot of this key stale for edit.
            entry.sequenceNumber++
        } else if (!entry.readable) {
            // An entry that never committed has nothing to read, so it is dropped.
            entries.remove(entry.key)
        }
        // A commit may have grown size past maxSize.
        trimToSize()
    }

    @Synchronized
    @Throws(IOException::class)
    fun remove(key: String): Boolean {
        checkOpen()
        val entry = entries[key] ?: return false
        if (entry.currentEditor != null) {
            // An entry being edited is not removed, and false is returned.
            return false
        }
        for (i in 0 until valueCount) {
            val file = entry.cleanFile(i)
            if (file.exists() && !file.delete()) {
                throw IOException("failed to delete $file")
            }
            // The length is subtracted even when the file was already gone, which keeps size equal
            // to the sum of lengths.
            size -= entry.lengths[i]
            entry.lengths[i] = 0
        }
        entries.remove(key)
        return true
    }

    @Synchronized
    override fun close() {
        if (closed) {
            return
        }
        // The copy is needed because aborting a first edit removes its entry from the map during
        // this loop.
        for (entry in entries.values.toList()) {
            // Pending edits are aborted, which deletes their .tmp files.
            entry.currentEditor?.let { completeEdit(it, false) }
        }
        // After this, get, edit and remove throw through checkOpen; a second close does nothing.
        closed = true
    }

    private fun trimToSize() {
        val iterator = entries.values.iterator()
        // Example: maxSize 100 with A (60 bytes, least recent) and B (50) gives size 110; A is
        // deleted and size becomes 50, which ends the loop.
        while (size > maxSize && iterator.hasNext()) {
            val eldest = iterator.next()
            if (eldest.currentEditor != null) {
                // Entries being edited are skipped, so size can stay above maxSize until they
                // finish.
                continue
            }
            for (i in 0 until valueCount) {
                eldest.cleanFile(i).delete()
                size -= eldest.lengths[i]
            }
            iterator.remove()
        }
    }

    private fun checkOpen() {
        if (closed) {
            throw IOException("cache is closed")
        }
    }

    /**
     * Rebuilds the entries from the files a cache of the same [appVersion] and [valueCount] left in
     * [directory]; files of another version are wiped.
     */
    private fun load() {
        val versionFile = File(directory, VERSION_FILE)
        val version = "$appVersion $valueCount"
        // Example: appVersion 3 and valueCount 2 give "3 2"; any other stored text wipes the
        // directory, and the version file is then rewritten.
        if (versionFile.exists() && versionFile.readText() != version) {
            Action.deleteContents(directory)
        }
        versionFile.writeText(version)
        val files = directory.listFiles() ?: return
        // .tmp files belong to edits that never reached completeEdit, so they are discarded.
        files.filter { it.name.endsWith(".tmp") }.forEach { it.delete() }
        // Keys come from the ".0" files, sorted by modification time, so older entries are
        // inserted first and count as least recently used.
        val keys = files.filter { it.name.endsWith(".0") }
            .sortedBy { it.lastModified() }
            .map { it.name.removeSuffix(".0") }
        for (key in keys) {
            val entry = Entry(key)
            // A key with any value file missing is deleted rather than loaded.
            if ((0 until valueCount).all { entry.cleanFile(it).exists() }) {
                for (i in 0 until valueCount) {
                    entry.lengths[i] = entry.cleanFile(i).length()
                    size += entry.lengths[i]
                }
                entry.readable = true
                entries[key] = entry
            } else {
                (0 until valueCount).forEach { entry.cleanFile(it).delete() }
            }
        }
        // Files left by a larger cache may exceed the current maxSize.
        trimToSize()
    }

    companion object {
        const val ANY_SEQUENCE_NUMBER = -1L
        private const val VERSION_FILE = "version"

        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): Deferred {
            // Invalid arguments throw IllegalArgumentException before anything touches the disk.
            require(maxSize > 0) { "maxSize <= 0" }
            require(valueCount > 0) { "valueCount <= 0" }
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("cannot create $directory")
            }
            val cache = Deferred(directory, appVersion, valueCount, maxSize)
            // Entries must be loaded before the cache is handed out, or existing files would be
            // neither counted nor trimmed.
            cache.load()
            return cache
        }
    }
}
