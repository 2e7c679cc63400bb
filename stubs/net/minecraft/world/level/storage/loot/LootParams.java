// Stand-in for the game's LootParams.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private LootParams() {
    }

    public static class Builder {
        public Builder(ServerLevel level) {
        }

        public Builder withParameter(String parameter, Object value) {
            return this;
        }

        public Builder withLuck(float luck) {
            return this;
        }

        /**
         * Checks nothing; the game fails when a parameter the set requires is absent.
         */
        public LootParams create(String paramSet) {
            return new LootParams();
        }
    }
}
