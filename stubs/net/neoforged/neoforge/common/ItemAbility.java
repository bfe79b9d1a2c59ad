// Stand-in for NeoForge's item ability: what a tool can do to a block.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
