package transactions

import sc.b_2

/**
 * Pick & Process card transactions that still need a receipt, processed before the chooser opens the
 * pick-and-process flow (TorsaBexChooserPresenterImpl.onPnp).
 */
interface PickAndProcessUnverifiedTransactionsUseCase {
    fun process(): b_2
}
