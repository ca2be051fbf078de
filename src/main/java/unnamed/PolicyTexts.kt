package unnamed

/**
 * Addresses of the user agreement and the privacy policy pages, opened in the web view from the
 * consent dialog. The Chinese pages are served from the policy host the startup consent of the
 * older version used, the others from the vendor host its settings screen used.
 */
object PolicyTexts {
    private const val CN_HOST = "https://policy.example/app/"
    private const val GLOBAL_HOST = "https://vendor.example/app/"

    fun getServiceTerms(isChinese: Boolean): String = host(isChinese) + "terms"

    fun getPrivacyPolicy(isChinese: Boolean): String = host(isChinese) + "privacy_policy"

    private fun host(isChinese: Boolean) = if (isChinese) CN_HOST else GLOBAL_HOST
}
