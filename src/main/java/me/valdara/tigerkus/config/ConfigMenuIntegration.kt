/*
 * Registers the mod with ModMenu on the client only, giving it AutoConfig's generated screen for
 * the Config class.
 */
package me.valdara.tigerkus.config

import io.github.prospector.modmenu.api.ModMenuApi

import java.util.Optional
import java.util.function.Supplier

import me.sargunvohra.mcmods.autoconfig1.AutoConfig

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class ConfigMenuIntegration : ModMenuApi {
    override fun getModId() = "tigerkus"

    /**
     * This always returns a present Optional. The given screen is passed to AutoConfig as the
     * parent of the new one.
     */
    override fun getConfigScreen(screen: class_437): Optional<Supplier<class_437>> =
        Optional.of(
            AutoConfig.getConfigScreen(
                Config::class.java,
                screen
            )
        )
}
