// Stand-in for the loader's DeferredRegister: creates every entry when RegisterEvent is posted.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        // The registry is ignored here, unlike NeoForge.
        return new DeferredRegister<>(namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        // Repeated names pass here; NeoForge throws on duplicates.
        return add(new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name), factory));
    }

    <H extends DeferredHolder<T, ?>> H add(H holder) {
        entries.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        // Any RegisterEvent creates every entry; NeoForge acts only for the matching registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(DeferredHolder::create));
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(namespace);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
            return add(new DeferredItem<>(id, () -> factory.apply(new Item.Properties().setId(id))));
        }
    }
}
