// Stand-in for Fabric Loader's net.fabricmc.api.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }

annotation class Environment(val value: EnvType)

fun interface ModInitializer { fun onInitialize() }
