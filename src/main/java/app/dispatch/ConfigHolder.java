/*
 * Wraps a Config behind the y1_2 interface, whose a() returns it. The nested builder starts from
 * an m1_2.V() options object. It can be seeded from an existing Config by passing an
 * OptionCopyCallback to config.i, and it builds a ConfigHolder from r1_2.U of those options.
 */
package app.dispatch;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.l1_2;
import androidx.camera.core.impl.m1_2;
import androidx.camera.core.impl.r1_2;
import androidx.camera.core.impl.y1_2;

import app.dispatch4.v_2;

public class ConfigHolder implements y1_2 {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }

    @Override
    public final Config a() {
        return this.config;
    }

    public static final class ConfigBuilder implements v_2<ConfigHolder> {
        public final m1_2 options = m1_2.V();

        public final ConfigHolder build() {
            return new ConfigHolder(r1_2.U(this.options));
        }

        public static ConfigBuilder fromConfig(Config config) {
            ConfigBuilder configBuilder = new ConfigBuilder();
            // The callback gets both the new builder and the source config, so it can write the
            // source's options into the builder.
            config.i(new OptionCopyCallback(configBuilder, config));
            return configBuilder;
        }

        @Override
        public final l1_2 a() {
            throw null;
        }
    }
}
