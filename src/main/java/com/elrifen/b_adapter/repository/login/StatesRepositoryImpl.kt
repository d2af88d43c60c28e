package com.elrifen.b_adapter.repository.login

import receipt.ReceiptOptions
import repository.StatesRepository
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import storage.EmployeeSettingsStorage
import storage.StatesStorage
import result.Result
import reactive.DpImageResult
import reactive.SingleResult

class StatesRepositoryImpl : StatesRepository {

    @Inject
    lateinit var statesRemoteStorage: StatesStorage

    @Inject
    lateinit var statesRallaDex: EmployeeSettingsStorage

    /**
     * Reading the cache runs on ReceiptOptions.scheduler(). A StatesParseException raised while
     * choosing cached or remote states is caught and maps to null.
     */
    override fun fetchStates(url: String): SingleResult {
        return SingleResult.fromCallable { loadStatesData() }
            .subscribeOn(ReceiptOptions.scheduler())
            .flatMap { cachedStates ->
                try {
                    mapStates(cachedStates, url)
                } catch (exception: StatesParseException) {
                    null
                }
            }
    }

    override fun clearStates(): DpImageResult {
        // Runs on the same scheduler as fetchStates and writes null through saveStates.
        return DpImageResult.fromRunnable { clearStatesData() }
            .subscribeOn(ReceiptOptions.scheduler())
    }

    // Uses the cached states when present, otherwise loads them remotely and caches the result
    private fun mapStates(cachedStates: EmployeeSettingsEntityWrap, url: String): SingleResult? {
        return if (cachedStates.getValue() == null) {
            // observeOn puts the cache write on the same scheduler used to read it.
            statesRemoteStorage
                .fetchStates(url)
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess { result ->
                    try {
                        // A StatesParseException while saving is ignored, so a failed cache write
                        // does not fail the fetch.
                        statesRallaDex.saveStates(result.getData())
                    } catch (exception: StatesParseException) {
                    }
                }
        } else {
            SingleResult.just(Result(cachedStates.getValue()))
        }
    }

    private fun loadStatesData(): EmployeeSettingsEntityWrap? {
        return try {
            // On StatesException no wrapper is built and null is returned.
            EmployeeSettingsEntityWrap(statesRallaDex.get())
        } catch (exception: StatesException) {
            null
        }
    }

    private fun clearStatesData() {
        try {
            statesRallaDex.saveStates(null)
        } catch (exception: StatesException) {
        }
    }

    class StatesException : RuntimeException()

    class StatesParseException : RuntimeException()
}
