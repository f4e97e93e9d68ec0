/*
 * Builds the portal and data-service URLs once, on first access, from two system properties with
 * fixed fallbacks; the getters return them unchanged.
 */
package app.util

object ApiUrls {

    // 可由系统属性 obnoza.portal / obnoza.dmp 替换两个域名
    private val portal = System.getProperty("obnoza.portal") ?: "https://m.portal.example/"
    private val dmp = System.getProperty("obnoza.dmp") ?: "https://api-dmp.portal.example/"

    private val baseUrl = portal
    /**
     * Paths are appended right after the domain, so an overriding property needs a trailing slash,
     * like the defaults.
     */
    private val userAgreementUrl = "${portal}pages/article/item?title=用户协议"
    private val privacyPolicyUrl = "${portal}pages/article/item?title=隐私政策"

    /**
     * device_id 接口
     */
    private val deviceIdUrl = "${dmp}sdk/new_device_id"
    /**
     * 事件上报
     */
    private val eventReportUrl = "${dmp}sdk/event_report"

    fun getBaseUrl() = baseUrl

    fun getUserAgreementUrl() = userAgreementUrl

    fun getPrivacyPolicyUrl() = privacyPolicyUrl

    fun getDeviceIdUrl() = deviceIdUrl

    fun getEventReportUrl() = eventReportUrl
}
