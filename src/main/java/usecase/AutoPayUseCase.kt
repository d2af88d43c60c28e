package usecase

import com.elrifen.d_entity.bean.AutoPayOptionChange
import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Pick & Process auto-pay: the program option cards (fetched and held), the option the user picks
 * and the change sent to the server (AutoPayUseCaseImpl).
 */
interface AutoPayUseCase {
    /** Clears the held cards and choice. */
    fun getAutoPayOptionsList(): Completable?

    /** The option cards (Result of a list of PnpAutoPayOptionsEntity), held after the first load. */
    fun getProgramOptionsOptionCards(): Single<*>

    fun isArEnabled(): Boolean

    fun selectOption(selectedOption: String)

    fun isAutoPmpEnabled(): Boolean

    /** Sends the chosen option; answers a Result. */
    fun setProgramOption(option: AutoPayOptionChange): Single<*>?

    fun getSelectedOption(): LabeledValue?

    fun getOptions(): List<PnpAutoPayOptionsEntity?>?
}
