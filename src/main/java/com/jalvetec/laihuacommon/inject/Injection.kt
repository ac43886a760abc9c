/*
 * Holds the host's IAppInject, which must be assigned before it is read, and builds classes listed
 * in InjectClassConfig by reflection.
 */
package com.jalvetec.laihuacommon.inject

object Injection {
    private val TAG = "Injection"
    @JvmStatic
    lateinit var appInject: IAppInject
    /**
     * 通过类名反射创建实例，失败时返回null
     */
    fun <O> newInstance(classConfig: InjectClassConfig):O?{
        return try {
            val c = Class.forName(classConfig.className)
            // The class needs a public no-argument constructor. The cast to O is unchecked, so a
            // wrong O fails at the caller, not here.
            c.newInstance() as O?
        }catch (e: Throwable){
            e.printStackTrace()
            null
        }
    }
}
