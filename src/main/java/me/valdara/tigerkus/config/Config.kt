/*
 * Holds the tigerkus settings that AutoConfig saves under the name "tigerkus". Entries marked with
 * a tooltip appear in its generated screen, and the excluded set does not.
 */
package me.valdara.tigerkus.config

import java.util.LinkedHashSet
import java.util.UUID

import me.sargunvohra.mcmods.autoconfig1.ConfigData
import me.sargunvohra.mcmods.autoconfig1.annotation.ConfigEntry

@me.sargunvohra.mcmods.autoconfig1.annotation.Config(name = "tigerkus")
@me.sargunvohra.mcmods.autoconfig1.annotation.Config.Gui.Background("minecraft:textures/block/oak_planks.png")
class Config : ConfigData {
    @ConfigEntry.Gui.Tooltip
    var fearEveryone = true

    @ConfigEntry.Gui.Tooltip
    var avoidDistance = 8.0f

    @ConfigEntry.Gui.Tooltip
    var farSpeedIn: Double = 1.0

    @ConfigEntry.Gui.Tooltip
    var nearSpeedIn: Double = 1.2

    /**
     * This set is kept out of the generated screen. The LinkedHashSet ignores duplicate UUIDs and
     * keeps them in insertion order.
     */
    @ConfigEntry.Gui.Excluded
    var tigerUUID: MutableSet<UUID> = LinkedHashSet()
}
