// Stand-in for Brigadier's command tree node: a literal word or a typed argument, with children, a
// command and a requirement on the source.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;   // null for a literal
    private final Command<S> command;      // null when the line may not end here
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }

    public ArgumentType<?> getType() { return type; }

    public boolean isLiteral() { return type == null; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public List<CommandNode<S>> getChildren() { return children; }

    /** Adds a child; a child of the same kind and name is replaced. */
    public void addChild(CommandNode<S> child) {
        children.removeIf(c -> c.name.equals(child.name) && c.isLiteral() == child.isLiteral());
        children.add(child);
    }
}
