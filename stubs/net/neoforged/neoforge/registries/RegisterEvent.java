// Stand-in for the loader's RegisterEvent, posted once by the game on the mod bus.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
