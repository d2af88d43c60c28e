package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Single sign-on start for the commuter site (RetrofitApiEndpointProvider.commuterApi; callers'
 * ssoApi). The token comes back in a response header, so the body is not read.
 */
interface CommuterApi {

    @GET
    fun getSsoInit(@Url url: String): Single<Response<Void>>
}
