// Stand-in for AutoConfig 1's Gson serializer of <config dir>/<name>.json.
package me.sargunvohra.mcmods.autoconfig1.serializer

import com.google.gson.Gson
import me.sargunvohra.mcmods.autoconfig1.annotation.Config
import net.fabricmc.loader.FabricLoader

class GsonConfigSerializer<T>(definition: Config, private val type: Class<T>) {
    private val file = FabricLoader.getConfigDirectory().resolve(definition.name + ".json")
    /**
     * Plain Gson writes compact JSON; AutoConfig's serializer pretty-prints by default.
     */
    private val gson = Gson()

    fun serialize(config: T) = file.apply { parentFile.mkdirs() }.writeText(gson.toJson(config))

    fun deserialize(): T = if (file.exists()) gson.fromJson(file.readText(), type) else type.newInstance()
}
