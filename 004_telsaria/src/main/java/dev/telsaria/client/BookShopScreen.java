/*
 * Draws the book shop menu: a button to move to the next offer, a buy button, and text for the
 * selected offer with its level and price. The offers come from BookShop.offers for the machine's
 * level, indexed by shop.selected.
 */
package dev.telsaria.client;

import dev.telsaria.BookShop;
import dev.telsaria.BookShopMenu;
import dev.telsaria.Config;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BookShopScreen extends FittedContainerScreen<BookShopMenu> {
    public BookShopScreen(BookShopMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The taller image needs the inventory label moved down to match.
        imageHeight = 194;
        inventoryLabelY = 102;
    }

    @Override protected void init() {
        super.init();
        button("Next offer", 101, 28, 18, 70);
        button("Buy", 100, 100, 18, 46);
    }

    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        super.renderBg(g, partial, mouseX, mouseY);
        var shop = menu.machine.bookShop;
        var offers = BookShop.offers(menu.machine.getLevel());
        // When selected is past the end of the offer list, no offer text is drawn.
        if (shop.selected >= offers.size()) return;
        int level = shop.level(offers.get(shop.selected));
        // Both prices scale with the level. If Config.xp gave 10 for this kind, level 3 would show
        // 30 XP.
        lines(g, 28, 44, Enchantment.getFullname(offers.get(shop.selected), level).getString(),
                Config.xp(menu.machine.kind) * level + " XP or " + Config.energy(menu.machine.kind) * level + " FE");
    }
}
