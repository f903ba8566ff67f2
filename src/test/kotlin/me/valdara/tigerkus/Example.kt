// The start: console commands from stdin on a stand-in server.
package me.valdara.tigerkus

import com.mojang.brigadier.CommandSyntaxException
import io.github.prospector.modmenu.api.ModMenuApi
import me.sargunvohra.mcmods.autoconfig1.ConfigScreen
import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.FabricLoader
import net.minecraft.*

fun start(names: List<String>): MinecraftServer {
    // Main entrypoints run before the server is built, so any command callbacks they register are
    // already in CommandRegistry when the server's init hands them its dispatcher.
    FabricLoader.getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
    return MinecraftServer(names)
}

/**
 * Takes the modmenu entrypoint with id tigerkus and unwraps both the Optional and the Supplier; no
 * match makes first throw, and an empty Optional makes get throw.
 */
fun openConfigScreen(parent: class_437) = FabricLoader.getEntrypoints("modmenu", ModMenuApi::class.java)
    .first { it.getModId() == "tigerkus" }.getConfigScreen(parent).get().get() as ConfigScreen

fun main(args: Array<String>) {
    val server = start(args.toList().ifEmpty { listOf("Steve", "Alex") })
    // Reads stdin until end of input; each line runs with no entity at level 4, and a syntax error
    // is printed without ending the loop.
    for (line in generateSequence(::readlnOrNull)) {
        try { server.dispatcher.execute(line, class_2168(server, null, 4)) } catch (e: CommandSyntaxException) { println("Error: ${e.message}") }
    }
    for (mob in listOf(class_1314(server.world), class_1308(server.world))) {
        for (player in server.players) println("${mob.javaClass.simpleName} targets ${player.name}: ${mob.apply { setTarget(player) }.target === player}")
        for ((priority, goal) in mob.field_6201.goals) if (goal is class_1338)
            println("  flees tigers: priority $priority, distance ${goal.distance}, speeds ${goal.farSpeed}, ${goal.nearSpeed}")
    }
    val screen = openConfigScreen(class_437(class_2585("Mods")))
    println("Screen ${screen.title}, parent ${screen.parent.title}")
    for ((label, tooltip) in screen.entries) println("  $label: $tooltip")
}
