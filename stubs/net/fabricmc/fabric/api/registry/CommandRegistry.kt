// Stand-in for Fabric API's command registry.
package net.fabricmc.fabric.api.registry

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_2168

object CommandRegistry {
    val INSTANCE get() = this
    val callbacks = mutableListOf<(CommandDispatcher<class_2168>) -> Unit>()

    /**
     * Ignores dedicated; Fabric registers such callbacks only on dedicated servers.
     */
    fun register(dedicated: Boolean, callback: (CommandDispatcher<class_2168>) -> Unit) { callbacks += callback }
}
