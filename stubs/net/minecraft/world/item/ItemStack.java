// Stands in for Minecraft's ItemStack: just the item's id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public record ItemStack(ResourceLocation item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() {
        return item == null;
    }
}
