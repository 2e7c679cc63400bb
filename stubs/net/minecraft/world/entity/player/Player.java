// Stand-in for the game's Player: sneaking, creative flag, the open menu and the last overlay message.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public boolean sneaking;
    public SimpleMenuProvider menuProvider;
    public ChestMenu containerMenu;
    public Component overlayMessage;

    public Player(Level level) {
        super(null, level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public float getLuck() {
        return 0;
    }

    public boolean isShiftKeyDown() {
        return sneaking;
    }

    public void openMenu(SimpleMenuProvider provider) {
        menuProvider = provider;
        // Builds the menu at once with fixed id 1 and an empty Inventory; the game's server player
        // gives each menu a fresh id.
        containerMenu = provider.createMenu(1, new Inventory(), this);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    public static class Abilities {
        public boolean instabuild;
    }
}
