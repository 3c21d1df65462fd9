/*
 * Keeps captured photos in memory per step inside the map passed in by the caller, and remembers
 * one File per key once photos are saved.
 */
package photo.store

import app.files.FileStore
import java.io.File

class DocumentPhotoStore(
    documentsPhotoHolder:HashMap<String, MutableList<ByteArray>>
): FileStore {

    private val photosByStep:HashMap<String, MutableList<ByteArray>> = documentsPhotoHolder
    private val filesByKey = HashMap<String, File>()

    override fun delete(step: String) {
        photosByStep[step]?.clear()
    }

    /**
     * An unknown key gets an empty list stored first, so the caller receives the live list that
     * later writes append to.
     */
    override fun readPages(key: String): MutableList<ByteArray> {
        if (photosByStep[key] == null) {
            photosByStep[key] = arrayListOf()
        }

        return photosByStep[key]!!
    }

    override fun resolveFile(key: String): File? {
        return if (filesByKey.containsKey(key)) filesByKey[key] else null
    }

    override fun write(photo: ByteArray, step: String) {
        if (photosByStep[step] == null) {
            photosByStep[step] = arrayListOf<ByteArray>()
        }

        // Once the limit is reached, drop the oldest photos and keep the last 50
        if (photosByStep[step]!!.size >= 101) {
            // With 101 photos, subList(0, 51).clear() leaves the newest 50, and the add below
            // makes 51.
            photosByStep[step]!!.subList(0, photosByStep[step]!!.size - 50).clear()
        }

        photosByStep[step]!!.add(photo)
    }

    /**
     * The key doubles as the step name, so saving a file empties that step's in-memory photos.
     */
    override fun save(key: String, photos: File) {
        filesByKey[key] = photos
        delete(key)
    }
}
