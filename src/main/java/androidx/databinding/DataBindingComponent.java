package androidx.databinding;

/**
 * Generated into every app by the data binding annotation processor in a Gradle build (databinding-runtime
 * only refers to it); the bindings in app/databinding are already generated code, so it is written here.
 * The app declares no binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
