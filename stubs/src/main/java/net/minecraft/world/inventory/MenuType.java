// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

import net.minecraft.network.*;
import net.minecraft.world.entity.player.*;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }
    public T create(int id, Inventory inventory) { return constructor.create(id, inventory); }
    /** Makes the client's menu from the extra data the server wrote when it opened its own. */
    public T create(int id, Inventory inventory, RegistryFriendlyByteBuf data) { return constructor instanceof net.neoforged.neoforge.network.IContainerFactory<T> factory ? factory.create(id, inventory, data) : create(id, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, Inventory inventory); }
}
