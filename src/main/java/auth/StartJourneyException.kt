package auth

import com.obridex.idosdk.network.mobileapprove.StartJourneyResponse

/**
 * The journey server answered with an error; [response] is its parsed body.
 */
class StartJourneyException(val response: StartJourneyResponse) :
    Exception("Journey server error ${response.error_code}: ${response.error_message}")
