// Stand-in for Brigadier's command tree node: a literal word or a typed argument, with children and a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;   // null for a literal
    private final Command<S> command;      // null when the line may not end here
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() { return name; }

    public ArgumentType<?> getType() { return type; }

    public boolean isLiteral() { return type == null; }

    public Command<S> getCommand() { return command; }

    public List<CommandNode<S>> getChildren() { return children; }

    /** Adds a child; a child of the same kind and name is replaced. */
    public void addChild(CommandNode<S> child) {
        children.removeIf(c -> c.name.equals(child.name) && c.isLiteral() == child.isLiteral());
        children.add(child);
    }
}
