/*
 * Stores the Feature array given at construction and returns that same array from
 * getOptionalFeatures, reading FeatureRegistry.features first so that class is initialised.
 */
package mlkit.tasks;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatureModuleApiAlt implements OptionalModuleApi {
    public final Feature[] features;

    public OptionalFeatureModuleApiAlt(Feature[] featureArr) {
        this.features = featureArr;
    }

    @Override
    public final Feature[] getOptionalFeatures() {
        // loads the shared feature registry
        Feature[] registered = FeatureRegistry.features;
        return this.features;
    }
}
