package app.api

class ConfigApiProvider: Provider<ConfigUrlApi?> {

    var configApi : ConfigUrlApi? = null

    /**
     * Null until configApi is assigned, so callers must handle that case.
     */
    override fun get(): ConfigUrlApi? {
        return configApi
    }

    companion object {
        /** The config host: the system property "app.configHost" when set (runs and tests), else the operator's. */
        val configHost: String
            get() = System.getProperty("app.configHost") ?: "https://www.config-host.example/"
    }

}
