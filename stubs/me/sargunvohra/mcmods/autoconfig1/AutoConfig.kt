// Stand-in for AutoConfig 1: config holders and a plain screen built from the annotations.
package me.sargunvohra.mcmods.autoconfig1

import com.google.gson.Gson
import java.util.function.Supplier
import me.sargunvohra.mcmods.autoconfig1.annotation.Config
import me.sargunvohra.mcmods.autoconfig1.annotation.ConfigEntry
import me.sargunvohra.mcmods.autoconfig1.serializer.GsonConfigSerializer
import net.minecraft.class_2585
import net.minecraft.class_437

interface ConfigData

interface ConfigHolder<T> { fun getConfig(): T }

class ConfigManager<T>(private val serializer: GsonConfigSerializer<T>) : ConfigHolder<T> {
    private val config = serializer.deserialize()
    override fun getConfig() = config
    fun save() = serializer.serialize(config)
}

class ConfigScreen(title: String, val parent: class_437, val entries: List<Pair<String, String?>>) : class_437(class_2585(title))

object AutoConfig {
    private val holders = HashMap<Class<*>, ConfigHolder<*>>()

    fun <T> register(type: Class<T>, factory: (Config, Class<T>) -> GsonConfigSerializer<T>) {
        // Registering a type again replaces its holder here; AutoConfig throws instead.
        holders[type] = ConfigManager(factory(type.getAnnotation(Config::class.java), type))
    }

    fun <T> getConfigHolder(type: Class<T>) = holders[type] as ConfigHolder<T>

    fun getConfigScreen(type: Class<*>, parent: class_437) = Supplier<class_437> {
        val name = type.getAnnotation(Config::class.java).name
        val lang = Gson().fromJson(javaClass.getResource("/assets/$name/lang/en_us.json")!!.readText(), Map::class.java)
        val text = { key: String -> "text.autoconfig.$name.$key".let { lang[it] as String? ?: it } }
        // Builds only label and tooltip pairs, not a Cloth Config screen with editable entries.
        ConfigScreen(text("title"), parent, type.declaredFields.filter { !it.isAnnotationPresent(ConfigEntry.Gui.Excluded::class.java) }.map {
            text("option." + it.name) to if (it.isAnnotationPresent(ConfigEntry.Gui.Tooltip::class.java)) text("option.${it.name}.@Tooltip") else null
        })
    }
}
