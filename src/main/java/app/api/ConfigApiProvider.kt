package app.api

class ConfigApiProvider: Provider<ConfigUrlApi?> {

    var configApi : ConfigUrlApi? = null

    /**
     * Null until configApi is assigned, so callers must handle that case.
     */
    override fun get(): ConfigUrlApi? {
        return configApi
    }

}
