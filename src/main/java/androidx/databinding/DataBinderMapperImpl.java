package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: generated per app by the data binding processor in a
 * Gradle build, written here because the build has no such step. It joins the app's mapper (by name, as the
 * library joins a feature module's mapper: loaded when a layout is first bound).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("it.ixdevex.centoottantasette");
        addMapper(new databinding.TestPingBinderMapper());
    }
}
