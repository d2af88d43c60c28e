package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import sc.q_2

/**
 * Single sign-on start for the commuter site (RetrofitApiEndpointProvider.commuterApi; callers'
 * ssoApi). The token comes back in a response header, so the body is not read.
 */
interface CommuterApi {

    @GET
    fun getSsoInit(@Url url: String): q_2<Response<Void>>
}
