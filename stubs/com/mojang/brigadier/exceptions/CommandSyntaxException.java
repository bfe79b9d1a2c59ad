// Stand-in for Brigadier's CommandSyntaxException: a user error in a typed command, with a readable message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
