package it.ixdevex.centoottantasette.utils

/**
 * The error infos ("service:error", as tracking writes them) that the speed and ping tests hand to
 * their onTestError callbacks.
 */
enum class TestError(val errorInfo: String) {
    TEST_DOWNLOAD("testDownload:error"),
    TEST_UPLOAD("testUpload:error"),
    TEST_PING_ERROR("testPing:error"),
    TEST_PING_KO("testPing:KO")
}
