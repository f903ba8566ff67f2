/*
 * Sets up the tiger feature: it loads a Gson-backed AutoConfig config into the top-level `config`,
 * registers a `tiger add|remove <target>` command tree, and hooks MobActionsCallback. The commands
 * edit `config.tigerUUID` and save it through the AutoConfig holder. `isTiger` reads that set on
 * every call, so both mob hooks see command edits on the next check. `init` must run before
 * `config` holds the loaded values rather than defaults.
 */
package me.valdara.tigerkus

import com.mojang.brigadier.context.CommandContext
import java.util.function.Predicate
import me.valdara.tigerkus.config.Config
import me.valdara.tigerkus.events.MobActionsCallback
import me.sargunvohra.mcmods.autoconfig1.AutoConfig
import me.sargunvohra.mcmods.autoconfig1.ConfigManager
import me.sargunvohra.mcmods.autoconfig1.serializer.GsonConfigSerializer
import net.fabricmc.fabric.api.registry.CommandRegistry
import net.minecraft.class_1269
import net.minecraft.class_1301
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1314
import net.minecraft.class_1338
import net.minecraft.class_1355
import net.minecraft.class_1657
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2585

/**
 * Holds default values until `init` replaces it with the holder's config.
 */
var config: Config = Config()

fun init() {
    // Registration must come before `getConfigHolder`, which looks up this registration for
    // `Config`.
    AutoConfig.register(
        Config::class.java
    ) { configAnnotation, configClass ->
        GsonConfigSerializer(
            configAnnotation,
            configClass
        )
    }
    val configHolder = AutoConfig.getConfigHolder(Config::class.java)
    config = configHolder.getConfig()

    // The `requires` check sits on the `tiger` root, so both `add` and `remove` are only offered
    // to sources passing `method_9259(4)`.
    CommandRegistry.INSTANCE.register(false) { dispatcher ->
        dispatcher.register(
            class_2170.method_9247("tiger")
                .requires { source: class_2168 -> source.method_9259(4) }
                .then(
                    class_2170.method_9247("add")
                        .then(
                            class_2170.method_9244(
                                "target",
                                class_2186.method_9305()
                            )
                                .executes(::tigerAdd)
                        )
                )
                .then(
                    class_2170.method_9247("remove")
                        .then(
                            class_2170.method_9244(
                                "target",
                                class_2186.method_9305()
                            )
                                .executes(::tigerRemove)
                        )
                )
        )
    }
    MobActionsCallback.EVENT.register(object : MobActionsCallback {
        // Returns `field_5814` for any target that `isTiger` accepts, and `field_5811` otherwise.
        override fun setTarget(mob: class_1308, target: class_1309): class_1269 {
            if (isTiger(target)) return class_1269.field_5814
            return class_1269.field_5811
        }

        override fun afterInit(
            mob: class_1308,
            goalSelector: class_1355,
            targetSelector: class_1355
        ): class_1269 {
            // The goal is added only when `fearEveryone` is set and the mob is a `class_1314`;
            // every other mob keeps its goals unchanged.
            if (config.fearEveryone && mob is class_1314) {
                goalSelector.method_6277(
                    1, class_1338(
                        mob,
                        class_1657::class.java,
                        isTiger,
                        config.avoidDistance,
                        config.farSpeedIn,
                        config.nearSpeedIn,
                        Predicate(class_1301.field_6156::test)
                    )
                )
            }
            return class_1269.field_5811
        }
    })
}

fun tigerAdd(ctx: CommandContext<class_2168>): Int {
    // The argument name "target" has to match the name used when the command was registered in
    // `init`.
    val newTiger = class_2186.method_9315(ctx, "target")
    val msg =
        class_2585("Player ").method_10852(newTiger.method_5476()).method_10864(" is the Tiger now!")
    val sender = ctx.source.method_9228()
    // When `method_9228` yields null, the message goes to `method_9211()` instead.
    if (sender != null) {
        sender.method_9203(msg)
    } else {
        ctx.source.method_9211().method_9203(msg)
    }
    // This edits the in-memory set, so `isTiger` sees the change right away, before anything is
    // saved.
    config.tigerUUID.add(newTiger.method_5667())
    val cfg = AutoConfig.getConfigHolder(Config::class.java)
    // The change is written only when the holder is a ConfigManager; otherwise it is not saved
    // here.
    if (cfg is ConfigManager) {
        cfg.save()
    }
    // Returns 1 as the command result, whatever happened above.
    return 1
}

/**
 * Mirrors `tigerAdd`, except that it removes the target's `method_5667` value from
 * `config.tigerUUID`.
 */
fun tigerRemove(ctx: CommandContext<class_2168>): Int {
    val formerTiger = class_2186.method_9315(ctx, "target")
    val msg =
        class_2585("Player ").method_10852(formerTiger.method_5476()).method_10864(" is not the Tiger anymore")
    val sender = ctx.source.method_9228()
    if (sender != null) {
        sender.method_9203(msg)
    } else {
        ctx.source.method_9211().method_9203(msg)
    }
    config.tigerUUID.remove(formerTiger.method_5667())
    val cfg = AutoConfig.getConfigHolder(Config::class.java)
    if (cfg is ConfigManager) {
        cfg.save()
    }

    return 1
}

/**
 * True only for `class_1657` instances whose `method_5667` value is in `config.tigerUUID`; any
 * other `class_1309` gives false.
 */
val isTiger: (target: class_1309) -> Boolean = { it is class_1657 && config.tigerUUID.contains(it.method_5667()) }
