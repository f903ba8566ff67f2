package me.valdara.tigerkus

import com.mojang.brigadier.CommandSyntaxException
import kotlin.io.path.createTempDirectory
import me.valdara.tigerkus.events.MobActionsCallback
import net.minecraft.*
import net.minecraft.class_1269.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TigerKusTest {
    companion object {
        val file = createTempDirectory().resolve("tigerkus.json").toFile()
        val server = run {
            // The directory must be set before start, since each GsonConfigSerializer resolves its
            // file when it is built.
            System.setProperty("fabric.configDir", file.parent)
            // Tom's UUID comes from a throwaway player named Tom, which gets the same name-based
            // UUID as the server's Tom.
            file.writeText("""{"avoidDistance": 5, "nearSpeedIn": 2, "tigerUUID": ["${class_1657(null, "Tom").method_5667()}"]}""")
            start(listOf("Steve", "Alex", "Tom"))
        }
    }

    val steve = server.players[0]
    val alex = server.players[1]
    val tom = server.players[2]

    fun execute(command: String, entity: class_1297? = null, level: Int = 4) =
        server.dispatcher.execute(command, class_2168(server, entity, level))

    @Test
    fun `tiger add and remove answer and save, for operators and online players`() {
        execute("tiger add Steve", alex)
        assertEquals("Player Steve is the Tiger now!", alex.received.last())
        assertTrue("${steve.method_5667()}" in file.readText())
        execute("tiger remove Steve")
        assertFalse("${steve.method_5667()}" in file.readText())
        // At level 3 the same command throws, while at level 4 it ran above.
        assertThrows<CommandSyntaxException> { execute("tiger add Steve", alex, 3) }
        assertThrows<CommandSyntaxException> { execute("tiger add Nobody") }
        // Both failed calls added nothing, so the server's last message is still the answer to the
        // remove that ran without an entity.
        assertEquals("Player Steve is not the Tiger anymore", server.received.last())
        assertEquals(setOf(tom.method_5667()), config.tigerUUID)
    }

    @Test
    fun `mobs never target a tiger read from the file`() {
        val mob = class_1308(server.world)
        mob.setTarget(alex)
        mob.setTarget(tom)
        // Tom is the tiger, so setting him as target leaves Alex in place.
        assertSame(alex, mob.target)
        mob.setTarget(null)
        assertNull(mob.target)
    }

    @Test
    fun `path-finding mobs in a server world flee tigers as the file sets`() {
        val (priority, goal) = class_1314(server.world).field_6201.goals.single()
        goal as class_1338
        // Distance 5 and near speed 2 come from the file; far speed 1.0 is kept although the file
        // leaves it out.
        assertEquals(listOf(1, 5f, 1.0, 2.0), listOf(priority, goal.distance, goal.farSpeed, goal.nearSpeed))
        assertTrue(goal.filter.test(tom))
        assertFalse(goal.filter.test(alex))
        assertEquals(listOf<Any>(), class_1308(server.world).field_6201.goals + class_1314(class_1937(true)).field_6201.goals)
        config.fearEveryone = false
        assertEquals(listOf<Any>(), class_1314(server.world).field_6201.goals)
        config.fearEveryone = true
    }

    @Test
    fun `mod menu opens the config screen of the four settings`() {
        val parent = class_437(class_2585("Mods"))
        val screen = openConfigScreen(parent)
        assertSame(parent, screen.parent)
        assertEquals(listOf("Mobs flee tigers", "Flee distance", "Far flee speed", "Near flee speed"), screen.entries.map { it.first })
        assertTrue(screen.entries.all { it.second?.startsWith("text.") == false })
    }

    @Test
    fun `event listeners run in order until one answers`() {
        val mob = class_1308(null)
        val calls = mutableListOf<class_1269>()
        assertEquals(field_5811, MobActionsCallback.EVENT.invoker().setTarget(mob, mob))
        // Three listeners answer field_5811, field_5812 and field_5814 in register order; calls
        // shows the invoker stops at field_5812, so the third listener never runs.
        for (result in listOf(field_5811, field_5812, field_5814)) MobActionsCallback.EVENT.register(object : MobActionsCallback {
            override fun afterInit(mob: class_1308, goalSelector: class_1355, targetSelector: class_1355) = field_5811
            // Listeners react only to a mob targeting itself, so setTarget calls in other tests
            // pass through them.
            override fun setTarget(mob: class_1308, target: class_1309) = if (target == mob) result.also { calls += it } else field_5811
        })
        assertEquals(field_5812, MobActionsCallback.EVENT.invoker().setTarget(mob, mob))
        assertEquals(listOf(field_5811, field_5812), calls)
    }
}
