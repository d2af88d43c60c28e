package com.elrifen.b_adapter.presenter.home

import com.elrifen.d_entity.bean.PairEntity
import io.reactivex.functions.BiFunction
import result.Result

internal object CardPairCombiner :
    BiFunction<Result, Result, PairEntity> {

    /**
     * Applies this function to the given arguments.
     *
     * @param first     the first function argument
     * @param second    the second function argument
     * @return the function result
     */
    override fun apply(first: Result, second: Result): PairEntity {
        return combine(first, second)
    }


    /**
     * Both results are kept unchanged, failures included, so the consumer can handle each side on
     * its own.
     */
    private fun combine(first: Result, second: Result): PairEntity {
        return PairEntity(first, second)
    }

}
