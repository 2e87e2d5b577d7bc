/*
 * Function1 that unboxes its Integer argument, ignores it, and always throws
 * IndexOutOfBoundsException naming the stored index.
 */
package adapters;

public final class IndexErrorThrower implements kotlin.jvm.functions.Function1 {
    public final int index;

    public IndexErrorThrower(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object useless) {
        ((Integer) useless).intValue();
        throw new IndexOutOfBoundsException(androidx.compose.ui.graphics.colorspace.HostAndWanUpFilters.i("Collection doesn't contain element at index ", this.index, '.'));
    }
}
