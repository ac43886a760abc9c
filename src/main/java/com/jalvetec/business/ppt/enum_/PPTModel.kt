/*
 * Three modes numbered 1 to 3; model is not stored, so it cannot be read back.
 */
package com.jalvetec.business.ppt.enum_

/**
 * 编辑模式和演示模式
 */
enum class PPTModel constructor(model: Int) {
    EDIT_MODEL(1), DEMO_MODEL(2), ADVANCED_MODEL(3)
}
