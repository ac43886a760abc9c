/*
 * Keeps the user id and a name-to-value cookie map in memory and mirrors each write to SPUtils.
 * init must run before the getters see anything saved in an earlier session. The cookies are
 * persisted as the joined string from getCookieString and parsed back by putCookies.
 */
package com.jalvetec.laihuacommon.utils

/**
 * 登录状态：用户id和服务端下发的 cookie，内存里一份，SPUtils 里存一份，启动时由 init 读回
 */
object AccountUtils {

    private const val KEY_USER_ID = "account_user_id"
    private const val KEY_COOKIE = "account_cookie"

    private var mUserId = 0L
    /**
     * LinkedHashMap keeps cookies in first-seen order, which is the order getCookieString joins
     * them in; overwriting a name keeps its original position.
     */
    private val mCookieMap = LinkedHashMap<String, String>()

    /**
     * 读回上次保存的登录状态
     */
    fun init() {
        mUserId = SPUtils.getLong(KEY_USER_ID, 0L)
        mCookieMap.clear()
        putCookies(SPUtils.getString(KEY_COOKIE))
    }

    fun saveUserId(userId: Long) {
        mUserId = userId
        SPUtils.putLong(KEY_USER_ID, userId)
    }

    fun getUserId(): Long = mUserId

    /**
     * 已保存用户id即为已登录
     */
    fun hasLogin(): Boolean = mUserId != 0L

    /**
     * 退出登录或登录失效时清除用户id和 cookie
     */
    fun clearAccountInfo() {
        mUserId = 0L
        mCookieMap.clear()
        SPUtils.remove(KEY_USER_ID)
        SPUtils.remove(KEY_COOKIE)
    }

    /**
     * 保存响应头 set-cookie 的值，如 "SESSION=abc; Path=/"；同名的项覆盖旧值
     */
    fun saveCookie(cookie: String) {
        putCookies(cookie)
        SPUtils.putString(KEY_COOKIE, getCookieString())
    }

    /**
     * 请求头 Cookie 的值，如 "SESSION=abc; Path=/"
     */
    fun getCookieString(): String =
        mCookieMap.entries.joinToString("; ") { "${it.key}=${it.value}" }

    fun getCookieMapClone(): Map<String, String> = LinkedHashMap(mCookieMap)

    fun isBlank(str: String?): Boolean = str.isNullOrBlank()

    // 只取 "名=值" 形式的项，HttpOnly 这类无值的属性不保存
    private fun putCookies(cookie: String?) {
        cookie?.split(";")?.forEach {
            val index = it.indexOf('=')
            // index > 0 skips items with no '=' and items starting with '=', such as "=x", which
            // would give an empty name.
            if (index > 0) {
                mCookieMap[it.substring(0, index).trim()] = it.substring(index + 1).trim()
            }
        }
    }
}
