// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs typed lines against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Runs a line typed without the leading '/': words are matched against literals first, then
     * arguments; a node whose requirement the source fails is passed over.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        int pos = 0;
        while (true) {
            while (pos < input.length() && Character.isWhitespace(input.charAt(pos))) pos++;
            if (pos >= input.length()) break;
            int end = pos;
            while (end < input.length() && !Character.isWhitespace(input.charAt(end))) end++;
            String word = input.substring(pos, end);

            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.isLiteral() && child.getName().equals(word) && child.canUse(source)) { next = child; break; }
            }
            CommandSyntaxException argumentError = null;
            if (next == null) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.isLiteral() || !child.canUse(source)) continue;
                    try {
                        // Each argument type gets the whole space-delimited word, so "5abc" fails
                        // as an invalid integer; Brigadier reads from a cursor and would stop
                        // after "5".
                        arguments.put(child.getName(), child.getType().parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argumentError == null) argumentError = e;
                    }
                }
            }
            if (next == null) {
                throw error(argumentError != null ? argumentError.getMessage() : "Unknown or incomplete command", input, pos);
            }
            node = next;
            pos = end;
        }
        if (node == root || node.getCommand() == null) throw error("Unknown or incomplete command", input, pos);
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    private static CommandSyntaxException error(String message, String input, int pos) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + input.substring(0, pos) + "<--[HERE]");
    }
}
