package importdata

import app.imagefiles.ImageFiles
import files.FileUtil
import java.io.File
import javax.inject.Inject

/**
 * Keeps the health care card receipts downloaded for a claim in ImageFiles.hccrDirectory, the
 * folder the claim details screen lists to show them.
 */
class HccrImportDataStorage @Inject constructor() : ImportDataStorage {

    override fun beginImport() {
        ImageFiles.hccrDirectory().listFiles()?.forEach { FileUtil.deleteFileOrFolder(it.absolutePath) }
    }

    override fun save(bytes: ByteArray, dataType: DataType): String {
        val dir = ImageFiles.hccrDirectory()
        val file = File(dir, "receipt_" + (dir.list()?.size ?: 0) + dataType.extension)
        file.writeBytes(bytes)
        return file.absolutePath
    }
}
