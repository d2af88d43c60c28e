package network

import com.elrifen.d_entity.bean.BooleanHolder
import io.reactivex.Observable

/**
 * The network state for the screens: the connectivity repository sets it from the app's network
 * callback, each subscriber of registerForNetworkEvents gets every change after subscribing.
 */
interface ConnectivityUseCase {

    fun registerForNetworkEvents(): Observable<BooleanHolder>

    fun setActive(isNetworkUp: Boolean)
}
