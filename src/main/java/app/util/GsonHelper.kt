package app.util

import com.google.gson.Gson

/**
 *  Gson 辅助类
 */
class GsonHelper private constructor() {

    /**
     * 将 JSON 字符串转换为对象
     * @param json JSON 字符串
     * @param clazz 目标对象类
     * @return 目标对象
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T {
        // Gson returns null for empty input, and that null reaches the caller unchecked as T.
        return gson.fromJson(json, clazz)
    }

    /**
     * 将对象转换为 JSON 字符串
     * @param obj 目标对象
     * @return JSON 字符串
     */
    fun <T> toJson(obj: T): String {
        return gson.toJson(obj)
    }

    /**
     * All instances share one Gson in the companion, so getInstance only controls how many
     * wrappers exist.
     */
    companion object {

        private val gson = Gson()

        /**
         * 线程安全的延迟初始化单例
         */
        private  val lazyInstance = lazy { GsonHelper() }

        /**
         * 获取 GsonHelper 的单例实例
         */
        fun getInstance(): GsonHelper = lazyInstance.value
    }
}
