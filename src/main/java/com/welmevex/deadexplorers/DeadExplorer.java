/*
 * Implements a dead explorer body: an entity that can't be pushed, with a rotating hitbox, a
 * 27-slot backpack, a pending loot table and an optional TNT trap. Head, hat and pose variant are
 * synced to clients, while loot and trap state are kept on the server and in save data. The first
 * time a player opens or breaks the body, unpackLoot fills the backpack and clears the table, then
 * trigger primes the TNT and clears the flag, so each happens at most once. Opening shows the
 * backpack as a chest, and a player's hit spills it along with flesh or bones.
 */
package com.welmevex.deadexplorers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DeadExplorer extends Entity {

    private static final EntityDataAccessor<Integer> HEAD = SynchedEntityData.defineId(DeadExplorer.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> HAT = SynchedEntityData.defineId(DeadExplorer.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(DeadExplorer.class, EntityDataSerializers.INT);

    /**
     * The open menu stays valid only while the body exists and the player is within 8 blocks
     * (squared distance 64), so breaking the body or walking away closes it.
     */
    private final SimpleContainer backpack = new SimpleContainer(27) {
        @Override
        public boolean stillValid(Player player) {
            return !DeadExplorer.this.isRemoved()
                    && player.distanceToSqr(DeadExplorer.this) <= 8.0 * 8.0;
        }
    };

    /**
     * This stays non-null until the first unpackLoot call rolls it into the backpack. The seed
     * makes that roll repeatable for the same table.
     */
    private ResourceKey<LootTable> lootTable;
    private long lootSeed;
    /**
     * Set through setTrapped and cleared by trigger, so the trap fires at most once.
     */
    private boolean trapped;

    public DeadExplorer(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    // -1 → skeleton with a skull, 0..23 → human with a painted head
    public int getHead() {
        return entityData.get(HEAD);
    }

    /**
     * Out-of-range values are clamped rather than rejected: setHead(-7) stores -1 and setHead(30)
     * stores 23, so neither save data nor callers can push the head outside that range.
     */
    public void setHead(int head) {
        entityData.set(HEAD, head < 0 ? -1 : Math.min(head, 23));
    }

    public boolean isHuman() {
        return getHead() >= 0;
    }

    public void rollHead(RandomSource random) {
        // nextInt(ExplorerHeads.COUNT) gives 0..23, which is the painted-head range setHead accepts.
        setHead(random.nextDouble() < Config.get(Config.HUMAN_CHANCE) ? random.nextInt(ExplorerHeads.COUNT) : -1);
    }

    public boolean hasHat() {
        return entityData.get(HAT);
    }

    public void setHat(boolean hat) {
        entityData.set(HAT, hat);
    }

    public int getVariant() {
        return entityData.get(VARIANT);
    }

    /**
     * The variant is limited to 0..2, the indices that tick reads from ExplorerBounds.BOUNDS;
     * setVariant(5) stores 2.
     */
    public void setVariant(int variant) {
        entityData.set(VARIANT, Math.max(0, Math.min(2, variant)));
    }

    public void setLootTable(ResourceKey<LootTable> lootTable, long lootSeed) {
        this.lootTable = lootTable;
        this.lootSeed = lootSeed;
    }

    public void setTrapped(boolean trapped) {
        this.trapped = trapped;
    }

    /**
     * These defaults (pose 0, skeleton, hat on) match the fallbacks readAdditionalSaveData uses
     * when a key is missing.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(VARIANT, 0);
        builder.define(HEAD, -1);
        builder.define(HAT, true);
    }

    @Override
    public void tick() {
        super.tick();
        // Keep the hitbox matching the rotated pose, so clicking the model works from any angle
        float[] b = ExplorerBounds.BOUNDS[Math.max(0, Math.min(2, getVariant()))];
        // b holds the minimum x, y and z, then the maximum x, y and z, in sixteenths of a block.
        // The corners are rotated by 180 minus the yaw: at yaw 180 the angle is 0 and the box is
        // unchanged, and at yaw 90 the angle is 90 degrees, giving rx ≈ pz and rz ≈ -px.
        double angle = Math.toRadians(180.0 - getYRot());
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        // i % 2 picks the minimum or maximum x and i < 2 picks the minimum or maximum z, so i =
        // 0..3 visits each corner once. The minimum and maximum of the rotated corners give the
        // axis-aligned box around the turned footprint.
        for (int i = 0; i < 4; i++) {
            double px = (i % 2 == 0) ? b[0] / 16.0 : b[3] / 16.0;
            double pz = (i < 2) ? b[2] / 16.0 : b[5] / 16.0;
            double rx = px * cos + pz * sin;
            double rz = pz * cos - px * sin;
            minX = Math.min(minX, rx);
            maxX = Math.max(maxX, rx);
            minZ = Math.min(minZ, rz);
            maxZ = Math.max(maxZ, rz);
        }
        AABB box = new AABB(getX() + minX, getY() + b[1] / 16.0, getZ() + minZ,
                getX() + maxX, getY() + b[4] / 16.0, getZ() + maxZ);
        // The box is replaced only when it differs, so a body that doesn't turn isn't given the
        // same box again every tick.
        if (!box.equals(getBoundingBox())) {
            setBoundingBox(box);
        }
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The client only reports success; loot, trap and menu are all handled on the server.
        if (level().isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (level() instanceof ServerLevel level) {
            // Loot is unpacked before the menu opens, so the first view already shows it. The trap
            // then fires, but the backpack still opens.
            unpackLoot(level, player);
            if (trapped) {
                trigger(level, player);
            }
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> ChestMenu.threeRows(id, inventory, backpack),
                    Component.translatable("container.deadexplorers.backpack")));
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) {
            return false;
        }
        // Only damage whose causing entity is a player breaks the body; any other source returns
        // false and leaves it intact.
        if (source.getEntity() instanceof Player) {
            breakApart(level);
            return true;
        }
        return false;
    }

    private void breakApart(ServerLevel level) {
        // Whatever was left inside spills out first, then the bones
        unpackLoot(level, null);
        if (trapped) {
            trigger(level, null);
        }
        // This comes after unpackLoot, so loot from a body that was never opened spills too,
        // rolled with no player and therefore no luck.
        Containers.dropContents(level, blockPosition(), backpack);
        // A human body drops 1-2 rotten flesh and, half the time, 1-2 bones. A skeleton drops 1-3
        // bones, since nextInt(3) gives 0..2.
        if (isHuman()) {
            spawnAtLocation(level, new ItemStack(Items.ROTTEN_FLESH, 1 + random.nextInt(2)));
            if (random.nextBoolean()) {
                spawnAtLocation(level, new ItemStack(Items.BONE, 1 + random.nextInt(2)));
            }
        } else {
            spawnAtLocation(level, new ItemStack(Items.BONE, 1 + random.nextInt(3)));
        }
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.BONE_BLOCK_BREAK, SoundSource.NEUTRAL, 1.0f, 0.9f);
        // The body is removed last, after every drop and sound has used its position.
        discard();
    }

    private void unpackLoot(ServerLevel level, Player player) {
        // This returns at once when no loot is pending, which is always the case after the first
        // call.
        if (lootTable == null) {
            return;
        }
        LootTable table = level.getServer().reloadableRegistries().getLootTable(lootTable);
        // The table is cleared before filling so it is rolled only once, and so
        // addAdditionalSaveData stops writing LootTable and LootSeed.
        lootTable = null;
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, position());
        // With a player, the loot context gets that player as THIS_ENTITY and adds their luck.
        // breakApart passes null, so neither is set.
        if (player != null) {
            params.withParameter(LootContextParams.THIS_ENTITY, player)
                    .withLuck(player.getLuck());
        }
        // fill is seeded with lootSeed, so a body saved before opening rolls the same items after
        // a reload.
        table.fill(backpack, params.create(LootContextParamSets.CHEST), lootSeed);
    }

    private void trigger(ServerLevel level, Player player) {
        // The flag is cleared first so a later interact or break can't prime the TNT again.
        trapped = false;
        BlockPos center = blockPosition();
        List<BlockPos> tntSpots = new ArrayList<>();
        // Collect the TNT buried around and under the body; without any, prime one below it
        for (BlockPos p : BlockPos.betweenClosed(center.offset(-3, -5, -3), center.offset(3, 0, 3))) {
            if (level.getBlockState(p).is(Blocks.TNT)) {
                tntSpots.add(p.immutable());
            }
        }
        // When no TNT is found, a primed TNT is still spawned two blocks below the body, so a
        // trapped body always explodes.
        if (tntSpots.isEmpty()) {
            tntSpots.add(center.below(2));
        }
        for (BlockPos p : tntSpots) {
            // A TNT block is removed before its primed entity is spawned in the same spot; the
            // fallback spot lies inside the scan and so holds no TNT. The player, or null when the
            // body is broken, becomes the TNT's owner.
            if (level.getBlockState(p).is(Blocks.TNT)) {
                level.removeBlock(p, false);
            }
            PrimedTnt tnt = new PrimedTnt(level, p.getX() + 0.5, p.getY(), p.getZ() + 0.5, player);
            // The fuse comes from the settings: 40 ticks (2 seconds) by default, within 10..200.
            tnt.setFuse(Config.get(Config.TRAP_FUSE));
            level.addFreshEntity(tnt);
        }
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        setVariant(input.getIntOr("Variant", 0));
        setHead(input.getIntOr("Head", -1));
        setHat(input.getBooleanOr("Hat", true));
        trapped = input.getBooleanOr("Trapped", false);
        // The backpack is cleared first so the saved list replaces its contents rather than
        // merging with them.
        backpack.clearContent();
        backpack.fromItemList(input.listOrEmpty("Backpack", ItemStack.CODEC));
        // A missing or unparsable LootTable string leaves lootTable null, meaning no loot is
        // pending.
        lootTable = input.getString("LootTable")
                .map(Identifier::tryParse)
                .map(id -> ResourceKey.create(Registries.LOOT_TABLE, id))
                .orElse(null);
        lootSeed = input.getLongOr("LootSeed", 0L);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Variant", getVariant());
        output.putInt("Head", getHead());
        output.putBoolean("Hat", hasHat());
        output.putBoolean("Trapped", trapped);
        backpack.storeAsItemList(output.list("Backpack", ItemStack.CODEC));
        // LootTable and LootSeed are written only while loot is pending, so an opened body reloads
        // with just its backpack.
        if (lootTable != null) {
            output.putString("LootTable", lootTable.identifier().toString());
            output.putLong("LootSeed", lootSeed);
        }
    }
}
