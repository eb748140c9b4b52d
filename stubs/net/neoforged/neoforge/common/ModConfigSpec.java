// Stand-in for NeoForge's ModConfigSpec: typed values with defaults and ranges, corrected as NeoForge does when loaded.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> sections = new ArrayList<>();

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        /**
         * The comment text is discarded here, whereas NeoForge's builder attaches it to the next
         * defined value for writing into the config file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue, min, max);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> factory) {
            return Pair.of(factory.apply(this), spec);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> correct) {
            this.path = String.join(".", builder.sections) + "." + name;
            this.correct = correct;
            this.value = defaultValue;
            builder.spec.values.add(this);
        }

        public T get() { return value; }

        void load(Object raw) {
            value = correct.apply(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, raw -> raw instanceof Boolean b ? b : defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue, raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue);
        }
    }
}
