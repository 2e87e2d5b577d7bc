package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: generated per app by the data binding processor in a
 * Gradle build, written here because the build has no such step. It joins the app's mapper, which adds the
 * mappers of the libraries that it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new it.ixdevex.centoottantasette.DataBinderMapperImpl());
        addMapper(new databinding.TestPingBinderMapper());
    }
}
