package app.event

import dialog.DialogData

/**
 * What a claim-save or claim-submit listener reports to the submit stream
 * (CurrentClaimRemoteStorageImpl maps the code to the result shown): 1 saved, 2 not resolved,
 * 3 on the server, 4 not saved, 5 the server's error dialog in [details], 6 expedited.
 */
class ListenerEvent @JvmOverloads constructor(val code: Int, val details: DialogData = DialogData(null, null))
