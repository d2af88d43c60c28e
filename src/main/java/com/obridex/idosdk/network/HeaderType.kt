package com.obridex.idosdk.network

/**
 * The "type" of each header that journey requests carry, as sent on the wire.
 */
enum class HeaderType(val type: String) {
    FlowId("flow_id"),
    Uid("uid"),
    Device("device"),
    MobileApprove("mobile_approve"),
}
