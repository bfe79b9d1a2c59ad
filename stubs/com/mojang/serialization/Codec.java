// Stand-in for DataFixerUpper's Codec: decodes a gson JsonElement into a value (no encoding).
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.Optional;

/** Decoder from JSON. Any lambda taking a JsonElement and returning a DataResult is one. */
@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
            ? DataResult.success(input.getAsString())
            : DataResult.error(() -> "Not a string: " + input);

    Codec<Boolean> BOOL = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(input.getAsBoolean())
            : DataResult.error(() -> "Not a boolean: " + input);

    /** A whole number within int range; 3.0 is accepted, 3.5 is not. */
    Codec<Integer> INT = input -> {
        if (!input.isJsonPrimitive() || !input.getAsJsonPrimitive().isNumber())
            return DataResult.error(() -> "Not a number: " + input);
        double value = input.getAsDouble();
        if (value != Math.rint(value) || value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            return DataResult.error(() -> "Not an int: " + input);
        return DataResult.success((int) value);
    };

    Codec<Float> FLOAT = input -> input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
            ? DataResult.success(input.getAsFloat())
            : DataResult.error(() -> "Not a number: " + input);

    DataResult<A> parse(JsonElement input);

    /** An int in [min, max]; anything outside fails. */
    static Codec<Integer> intRange(int min, int max) {
        return input -> INT.parse(input).flatMap(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max
                        + "]"));
    }

    /** A float in [min, max]; anything outside (or NaN) fails. */
    static Codec<Float> floatRange(float min, float max) {
        return input -> FLOAT.parse(input).flatMap(value -> value >= min && value <= max
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max
                        + "]"));
    }

    /** Reads the named member of a JSON object with this codec; a missing member fails. */
    default MapCodec<A> fieldOf(String name) {
        return input -> {
            JsonElement value = input.get(name);
            if (value == null)
                return DataResult.error(() -> "No key " + name + " in " + input);
            return inField(name, parse(value));
        };
    }

    /** Like fieldOf, but a missing or null member gives Optional.empty(). Bad values still fail. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return input -> {
            JsonElement value = input.get(name);
            if (value == null || value.isJsonNull())
                return DataResult.success(Optional.empty());
            return inField(name, parse(value)).map(Optional::of);
        };
    }

    /** Like optionalFieldOf(name), with defaultValue in place of an absent member. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return input -> field.decode(input).map(value -> value.orElse(defaultValue));
    }

    /** Prefixes an error with the field name. */
    private static <A> DataResult<A> inField(String name, DataResult<A> result) {
        Optional<String> error = result.error();
        return error.isPresent() ? DataResult.error(() -> name + ": " + error.get()) : result;
    }
}
