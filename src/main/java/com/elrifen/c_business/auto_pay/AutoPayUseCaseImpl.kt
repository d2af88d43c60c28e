/*
 * Provides the auto-pay program options use case. Remote calls take their URLs from the client
 * configuration by link name, and the option cards and the selected value are held in
 * PnpAutoPayOptionsRepository. The AR and AUTO_PMP checks scan the cached cards, and selectOption
 * reads them to store one value.
 */
package com.elrifen.c_business.auto_pay

import app.repository.ClientConfigurationRepository
import app.repository.PnpAutoPayOptionsRepository
import com.elrifen.d_entity.bean.AutoPayOptionChange
import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import io.reactivex.Single
import usecase.AutoPayUseCase
import io.reactivex.Completable
import javax.inject.Inject

class AutoPayUseCaseImpl @Inject constructor(): AutoPayUseCase {

    @Inject lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject lateinit var pnpAutoPayOptionsRepository: PnpAutoPayOptionsRepository

    override fun getAutoPayOptionsList(): Completable? = try {
        pnpAutoPayOptionsRepository.reset()
    }catch (e: ParseException){
        null
    }

    /**
     * Not wrapped in try, so exceptions from the configuration lookup or load reach the caller.
     */
    override fun getProgramOptionsOptionCards(): Single<*> =
        pnpAutoPayOptionsRepository.load(
            clientConfigurationRepository.get().getLinkUrl("getProgramOptionsOptionCards")
        )

    override fun isArEnabled(): Boolean = try {
        hasMatchingOption("AR")
    }catch (e: ParseException){
        false
    }

    /**
     * Looks only at the first card; if no value matches, setOption receives null. If getOptions()
     * returns null, nothing is stored.
     */
    override fun selectOption(selectedOption: String) {
        var labeledValue: LabeledValue? = null
        val selectedCardWithOptions = getOptions()?.get(0)
        if (selectedCardWithOptions != null) {
            selectedCardWithOptions.options?.forEach {
                // The comparison is exact and case-sensitive, unlike hasMatchingOption, and the
                // last matching value wins.
                if (it.value == selectedOption){
                    labeledValue = it
                }
            }
            pnpAutoPayOptionsRepository.setOption(labeledValue)
        }
    }

    override fun isAutoPmpEnabled(): Boolean = try {
        hasMatchingOption("AUTO_PMP")
    }catch (e: ParseException){
        false
    }

    override fun setProgramOption(option: AutoPayOptionChange): Single<*>? = try {
        val clientConfiguration = clientConfigurationRepository.get()
        pnpAutoPayOptionsRepository.update(clientConfiguration.getLinkUrl("setProgramOptionValue"), option)
    }catch (e: ParseException){
        null
    }

    override fun getSelectedOption(): LabeledValue? = try {
        pnpAutoPayOptionsRepository.getOption()
    }catch (e: ParseException){
        null
    }

    override fun getOptions(): List<PnpAutoPayOptionsEntity?>? = try {
        // The cast is unchecked, and its nullable elements are passed through as is.
        pnpAutoPayOptionsRepository.getOptions() as List<PnpAutoPayOptionsEntity?>?
    }catch (e: ParseException){
        null
    }

    /**
     * Returns true at the first card that is selected and has an enabled value equal to the code,
     * ignoring case; for example, "ar" matches "AR". Unselected cards and a null list give false.
     */
    private fun hasMatchingOption(autoPmbPmp: String): Boolean{
        val options = pnpAutoPayOptionsRepository.getOptions() as List<PnpAutoPayOptionsEntity>?
        options?.forEach {
            it.options?.forEach { value->
                if (it.selected && value.enabled && value.value.equals(autoPmbPmp, true)){
                    return true
                }
            }
        }
        return false
    }

    open class ParseException: RuntimeException()
}
