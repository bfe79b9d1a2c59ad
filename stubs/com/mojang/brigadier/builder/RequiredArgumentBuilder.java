// Stand-in for Brigadier's RequiredArgumentBuilder: a node whose word is parsed by an ArgumentType.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, A> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, A>> {
    private final String name;
    private final ArgumentType<A> type;

    protected RequiredArgumentBuilder(String name, ArgumentType<A> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, A> RequiredArgumentBuilder<S, A> argument(String name, ArgumentType<A> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, A> getThis() { return this; }

    @Override
    public CommandNode<S> build() {
        // Unlike Brigadier, no suggestion provider, redirect or fork reaches the built node.
        return buildChildren(new CommandNode<>(name, type, command, requirement));
    }
}
