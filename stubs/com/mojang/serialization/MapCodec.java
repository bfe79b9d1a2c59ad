// Stand-in for DataFixerUpper's MapCodec: decodes fields of a gson JsonObject into a value.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

@FunctionalInterface
public interface MapCodec<A> {
    DataResult<A> decode(JsonObject input);

    /** A codec that requires a JSON object and decodes it with this. */
    default Codec<A> codec() {
        return input -> input.isJsonObject()
                ? decode(input.getAsJsonObject())
                : DataResult.error(() -> "Not a JSON object: " + input);
    }

    /**
     * Makes this one field of a record. The getter reads the field back for encoding, which this
     * stand-in doesn't do, so it isn't kept.
     */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this);
    }

    /** Decodes any object to the given value. */
    static <A> MapCodec<A> unit(A value) {
        return input -> DataResult.success(value);
    }
}
