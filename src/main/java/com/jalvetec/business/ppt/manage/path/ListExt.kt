package com.jalvetec.business.ppt.manage.path

/**
 * 按下标遍历，不创建迭代器；inline，lambda中可以直接返回外层
 */
inline fun <T> List<T>.fastForEach(action: (T) -> Unit) {
    for (index in indices) {
        action(get(index))
    }
}
