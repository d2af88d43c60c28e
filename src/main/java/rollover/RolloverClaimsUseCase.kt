package rollover

import sc.b_2

/**
 * Pick & Process rollover claims as the claim wizard chooser's presenter uses them before it opens
 * the pick-and-process flow: three steps run one after another (TorsaBexChooserPresenterImpl.onPnp).
 */
interface RolloverClaimsUseCase {
    fun k(): b_2

    fun j(): b_2

    fun a(): b_2
}
