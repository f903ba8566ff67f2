// Stand-in for Mod Menu's API.
package io.github.prospector.modmenu.api

import java.util.Optional
import java.util.function.Supplier
import net.minecraft.class_437

interface ModMenuApi {
    fun getModId(): String
    fun getConfigScreen(screen: class_437): Optional<Supplier<class_437>> = Optional.empty()
}
