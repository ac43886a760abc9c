/*
 * Holds the fields of a received message. customized may be null, and sf_strategy_unit_id accepts
 * a value of any type.
 */
package com.jalvetec.laihuacommon.sensors

data class SensorReceiveBean(
    val customized: Customized?,
    val sf_audience_id: String,
    val sf_landing_type: String,
    val sf_msg_id: String,
    val sf_plan_id: String,
    val sf_plan_strategy_id: String,
    val sf_plan_type: String,
    val sf_strategy_unit_id: Any
)
