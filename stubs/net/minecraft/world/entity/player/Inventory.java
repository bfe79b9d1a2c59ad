// Stand-in for Minecraft's player inventory: 36 slots that stack like items.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** Merges the stack into matching stacks, then empty slots; false when some of it is left over. */
    public boolean add(ItemStack stack) {
        int left = stack.getCount();
        for (int i = 0; i < items.length && left > 0; i++) {
            ItemStack s = items[i];
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(left, s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                left -= moved;
            }
        }
        for (int i = 0; i < items.length && left > 0; i++) {
            if (items[i].isEmpty()) {
                int moved = Math.min(left, stack.getMaxStackSize());
                items[i] = new ItemStack(stack.getItem(), moved);
                left -= moved;
            }
        }
        stack.setCount(left);
        return left == 0;
    }

    /** How many of the item the inventory holds. */
    public int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : items) {
            if (s.getItem() == item) {
                n += s.getCount();
            }
        }
        return n;
    }
}
