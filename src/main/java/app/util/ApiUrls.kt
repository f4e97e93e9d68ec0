package app.util

object ApiUrls {

    private val baseUrl = "https://m.portal.example/"
    private val userAgreementUrl = "https://m.portal.example/pages/article/item?title=用户协议"
    private val privacyPolicyUrl = "https://m.portal.example/pages/article/item?title=隐私政策"

    /**
     * device_id 接口
     */
    private val deviceIdUrl = "https://api-dmp.portal.example/sdk/new_device_id"
    /**
     * 事件上报
     */
    private val eventReportUrl = "https://api-dmp.portal.example/sdk/event_report"

    fun getBaseUrl() = baseUrl

    fun getUserAgreementUrl() = userAgreementUrl

    fun getPrivacyPolicyUrl() = privacyPolicyUrl

    fun getDeviceIdUrl() = deviceIdUrl

    fun getEventReportUrl() = eventReportUrl
}
