/*
 * Used on a block, spawns a dead explorer of the item's fixed variant and hat setting in the space
 * against the clicked face. His yaw is the player's rotation snapped to a quarter turn, plus 180
 * degrees. He gets a random head and his variant's loot table. If the player is sneaking, he is
 * flagged as trapped and TNT is placed below him. The stack shrinks by one unless the player has
 * instant build.
 */
package com.welmevex.deadexplorers;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/**
 * Summons an explorer of a fixed variant facing the player; sneaking plants a
 * booby trap under him.
 */
public class ExplorerSpawnerItem extends Item {
    private final int variant;
    private final boolean hat;

    public ExplorerSpawnerItem(Item.Properties properties, int variant, boolean hat) {
        super(properties);
        this.hat = hat;
        this.variant = variant;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // On the client this only returns success; the spawning happens on the server.
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());

        DeadExplorer explorer = ModEntities.EXPLORER.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (explorer == null) return InteractionResult.FAIL;

        // Snaps to the nearest 90 degrees, so 100 becomes 90 and the body gets yaw 270. Without a
        // player, the yaw is 0, giving the body 180.
        float yaw = context.getPlayer() != null
                ? Math.round(context.getRotation() / 90.0f) * 90.0f : 0;
        explorer.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw + 180.0f, 0);
        explorer.setVariant(variant);
        explorer.setHat(hat);
        explorer.rollHead(level.getRandom());
        explorer.setLootTable(ExplorerVariants.lootTable(variant), level.getRandom().nextLong());

        boolean sneaky = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
        explorer.setTrapped(sneaky);
        if (sneaky) {
            // TNT two blocks below him.
            level.setBlock(pos.below(2), Blocks.TNT.defaultBlockState(), 3);
            if (context.getPlayer() != null) {
                context.getPlayer().sendOverlayMessage(Component.literal("Booby trapped!"));
            }
        }

        level.addFreshEntity(explorer);
        // Uses the instabuild ability: players who have it keep the item.
        if (context.getPlayer() == null || !context.getPlayer().getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
