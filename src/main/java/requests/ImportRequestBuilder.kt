package requests

import com.elrifen.ezreceipts.comm.InputSource
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage
import com.elrifen.ezreceipts.feature.common.data_import.framework.DataImportRequest

/** An import request for a picked or photographed file: the source's bytes, stored under a new name. */
class ImportRequestBuilder(source: InputSource) :
    DataImportRequest(BitmapFileStorage(source.inputStream.use { it.readBytes() }, null))
