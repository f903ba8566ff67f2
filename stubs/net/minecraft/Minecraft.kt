// Stand-in for Minecraft: the server and the classes the mod uses, by their intermediary names.
package net.minecraft

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import com.mojang.brigadier.Node
import com.mojang.brigadier.context.CommandContext
import java.util.UUID
import java.util.function.Predicate
import net.fabricmc.fabric.api.registry.CommandRegistry

enum class class_1269 { field_5812, field_5811, field_5814 }

class class_1937(@JvmField val field_9236: Boolean)

open class class_2165(val name: String) {
    val received = mutableListOf<String>()
    fun method_9203(text: class_2585) { received += "$text"; println("$name <- $text") }
}

open class class_1297(@JvmField val field_6002: class_1937?, name: String, private val uuid: UUID) : class_2165(name) {
    fun method_5667() = uuid
    fun method_5476() = class_2585(name)
}

open class class_1309(world: class_1937?, name: String, uuid: UUID) : class_1297(world, name, uuid)

open class class_1657(world: class_1937?, name: String) :
    class_1309(world, name, UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray()))

open class class_1308(world: class_1937?) : class_1309(world, "Mob", UUID.randomUUID()) {
    @JvmField val field_6201 = class_1355()
    @JvmField val field_6185 = class_1355()
    @JvmField var target: class_1309? = null
    fun setTarget(target: class_1309?) { this.target = target }
}

open class class_1314(world: class_1937?) : class_1308(world)

class class_1355 {
    val goals = mutableListOf<Pair<Int, Any>>()
    fun method_6277(priority: Int, goal: Any) { goals += priority to goal }
}

class class_1338(
    mob: class_1314, type: Class<*>, val filter: Predicate<class_1309>, val distance: Float,
    val farSpeed: Double, val nearSpeed: Double, predicate: Predicate<class_1309>
)

object class_1301 { @JvmField val field_6156 = Predicate<class_1297> { true } }

class class_2168(val server: MinecraftServer, val entity: class_1297?, val level: Int) {
    fun method_9259(level: Int) = this.level >= level
    fun method_9228() = entity
    fun method_9211() = server
}

object class_2170 {
    fun method_9247(name: String) = Node<class_2168>(name, null)
    fun method_9244(name: String, parse: (String) -> Any) = Node<class_2168>(name, parse)
}

object class_2186 {
    fun method_9305() = { word: String -> word }
    /**
     * Only an exact online player name matches; Minecraft's argument also takes selectors and
     * UUIDs.
     */
    fun method_9315(ctx: CommandContext<class_2168>, name: String) =
        ctx.source.method_9211().players.find { it.name == ctx.getArgument(name) } ?: throw CommandSyntaxException("No player was found")
}

/**
 * toString gives the plain joined text; Minecraft's LiteralText prints a debug form with its
 * siblings and style.
 */
class class_2585(private var text: String) {
    fun method_10852(other: class_2585) = apply { text += other }
    fun method_10864(other: String) = apply { text += other }
    override fun toString() = text
}

open class class_437(val title: class_2585)

class MinecraftServer(names: List<String>) : class_2165("Server") {
    val world = class_1937(false)
    val players = names.map { class_1657(world, it) }
    val dispatcher = CommandDispatcher<class_2168>()

    init { CommandRegistry.INSTANCE.callbacks.forEach { it(dispatcher) } }
}
