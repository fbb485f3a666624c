/*
 * Provides the container menu for a worker golem. On the server, open checks access and sends the
 * entity id, UUID, home text and owner name, which the client constructor reads back in that same
 * order. Slot 0 holds the power crystal and slots 1 to 36 mirror the player inventory. Eight data
 * slots carry the golem's state: broadcastChanges fills them on the server, and the getters read
 * them on the client. Button ids from clickMenuButton pause the golem, pack it, toggle sharing,
 * remove an upgrade or toggle jobs.
 */
package dev.bratavio;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class WorkerMenu extends AbstractContainerMenu {
  private final WorkerGolem worker;
  private final UUID identity;
  private final String home, owner;
  /**
   * Index meaning: 0 paused, 1 job mask, 2 shared, 3 health, 4 cargo, 5 status code, 6 work width,
   * 7 work tier.
   */
  private final DataSlot[] data = new DataSlot[8];

  public WorkerMenu(int id, Inventory inv, RegistryFriendlyByteBuf b) {
    // Java evaluates arguments left to right, so the reads follow the write order in open. An
    // unknown or non-golem entity id yields a null worker, and stillValid then rejects the menu.
    this(id, inv, inv.player.level().getEntity(b.readVarInt()) instanceof WorkerGolem w ? w : null, b.readUUID(), b.readUtf(100), b.readUtf(64));
  }

  private WorkerMenu(int id, Inventory inv, WorkerGolem worker, UUID identity, String home, String owner) {
    super(BrataVio.MENU.get(), id);
    this.worker = worker;
    this.identity = identity;
    this.home = home;
    this.owner = owner;
    // The client gets a blank one-slot container; its contents arrive through normal slot syncing.
    SimpleContainer crystal = inv.player.level().isClientSide() || worker == null ? new SimpleContainer(1) : worker.power;
    addSlot(new Slot(crystal, 0, 12, 85) {
      public boolean mayPlace(ItemStack stack) {
        return WorkerPowerCrystal.accepts(stack);
      }

      public int getMaxStackSize() {
        return 1;
      }
    });
    // Player inventory indexes 9 to 35 form the main grid, e.g. row 1, col 2 is index 20, drawn at
    // x 105, y 137.
    for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inv, 9 + row * 9 + col, 69 + col * 18, 119 + row * 18));
    for (int col = 0; col < 9; col++) addSlot(new Slot(inv, col, 69 + col * 18, 177));
    for (int i = 0; i < data.length; i++) data[i] = addDataSlot(DataSlot.standalone());
  }

  public static void open(ServerPlayer p, WorkerGolem w) {
    if (!WorkerAccess.manage(w, p)) return;
    // This text is the same string that is sent to the client and passed to the server-side menu.
    String home = w.home() == null ? "Unassigned" : w.home().toShortString();
    p.openMenu(new SimpleMenuProvider((id, inv, player) -> new WorkerMenu(id, inv, w, w.getUUID(), home, w.ownerName()), Component.literal("Worker Golem")), b -> {
      b.writeVarInt(w.getId());
      b.writeUUID(w.getUUID());
      b.writeUtf(home, 100);
      b.writeUtf(w.ownerName(), 64);
    });
  }

  public boolean paused() {
    return data[0].get() != 0;
  }

  public int jobs() {
    return data[1].get();
  }

  public boolean shared() {
    return data[2].get() != 0;
  }

  public int health() {
    return data[3].get();
  }

  public int workTier() {
    return data[7].get();
  }

  public int workWidth() {
    return data[6].get();
  }

  public int cargo() {
    return data[4].get();
  }

  public String home() {
    return home;
  }

  public String owner() {
    return owner;
  }

  public String status() {
    return switch (data[5].get()) {
      case 1 -> "Paused";
      case 2 -> "Unassigned";
      case 3 -> "Owner offline";
      case 4 -> "Fishing";
      case 5 -> "Chopping tree";
      case 6 -> "Using tool";
      case 7 -> "Returning cargo";
      case 8 -> "Needs power crystal";
      case 9 -> "Needs owner's bound crystal";
      case 10 -> "Needs XP";
      default -> "Working / looking for work";
    };
  }

  public boolean stillValid(Player p) {
    // 64 is 8 blocks squared. The client skips the permission check and relies on the server's
    // result.
    return worker != null && worker.isAlive() && worker.getUUID().equals(identity) && worker.level() == p.level() && p.distanceToSqr(worker) <= 64
        && (p.level().isClientSide() || p instanceof ServerPlayer actor && WorkerAccess.manage(worker, actor));
  }

  public void broadcastChanges() {
    if (worker != null) {
      data[0].set(worker.paused() ? 1 : 0);
      data[1].set(worker.jobMask());
      data[2].set(worker.teamShared() ? 1 : 0);
      data[3].set(Math.round(worker.getHealth()));
      // Capped at 32767, so cargo of 40000 is shown as 32767.
      data[4].set(Math.min(Short.MAX_VALUE, worker.cargoCount()));
      data[6].set(worker.workWidth());
      data[7].set(worker.workTier());
      String s = worker.status();
      // These codes must match the switch in status(); any unrecognised string becomes 0, shown as
      // "Working / looking for work".
      data[5].set(s.equals("Paused") ? 1 : s.equals("Unassigned") ? 2 : s.equals("Owner offline") ? 3 : s.equals("Fishing") ? 4 : s.equals("Chopping tree") ? 5 : s.equals("Using tool") ? 6 : s.equals("Returning cargo") ? 7 : s.equals("Needs power crystal") ? 8 : s.equals("Needs owner's bound crystal") ? 9 : s.equals("Needs XP") ? 10 : 0);
    }
    super.broadcastChanges();
  }

  public boolean clickMenuButton(Player p, int button) {
    // Only the server acts, and it first checks distance, identity and access again.
    if (!(p instanceof ServerPlayer actor) || !stillValid(p)) return false;
    if (button == 0) worker.pause(!worker.paused());
    else if (button == 1) {
      if (!WorkerTransport.pack(actor, worker)) return false;
      actor.closeContainer();
    } else if (button == 2) {
      // Only the owner or a player with permission level 2 may change sharing.
      if (!actor.getUUID().equals(worker.ownerId()) && !actor.hasPermissions(2)) return false;
      worker.shareTeam(!worker.teamShared());
    }
    else if (button == 3) { if (!worker.removeUpgrade(actor)) return false; }
    else if (button >= 10 && button < 17) worker.toggle(button - 10);
    else return false;
    // Pushes the changed state right away instead of waiting for the next tick.
    broadcastChanges();
    return true;
  }

  public ItemStack quickMoveStack(Player p, int index) {
    if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
    Slot slot = slots.get(index);
    if (!slot.hasItem()) return ItemStack.EMPTY;
    ItemStack stack = slot.getItem(), original = stack.copy();
    // From the crystal slot, the stack goes into player slots filled from the hotbar end. From any
    // player slot it goes only to slot 0, whose mayPlace check and limit of 1 decide what moves.
    if (index == 0 ? !moveItemStackTo(stack, 1, slots.size(), true) : !moveItemStackTo(stack, 0, 1, false)) return ItemStack.EMPTY;
    if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
    else slot.setChanged();
    slot.onTake(p, stack);
    return original;
  }
}
