/*
 * Maps each injectable type to the fully qualified class name that Injection loads by reflection.
 */
package com.jalvetec.laihuacommon.inject

enum class InjectClassConfig(val className: String) {
    DaoSession("com.jalvetec.standard.data.dao.DaoSession"),
    AppComponent("com.jalvetec.standard.inject.AppComponent")
}
