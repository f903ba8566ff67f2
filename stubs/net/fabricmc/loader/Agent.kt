// Stand-in for Fabric Loader: entrypoints, config directory, a Java agent applying mixins with the real Mixin.
package net.fabricmc.loader

import com.google.gson.JsonParser
import java.io.File
import java.lang.instrument.ClassFileTransformer
import java.lang.instrument.Instrumentation
import java.lang.reflect.Proxy
import java.security.ProtectionDomain
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*

object FabricLoader {
    val mod = JsonParser().parse(ClassLoader.getSystemResource("fabric.mod.json").readText()).asJsonObject!!

    // Reads entrypoints from one fabric.mod.json on the class path; Fabric gathers them from every
    // loaded mod.
    fun <T> getEntrypoints(key: String, type: Class<T>) = mod.getAsJsonObject("entrypoints").getAsJsonArray(key).map {
        val (name, method) = "${it.asString}::".split("::")
        val target = Class.forName(name)
        // Every interface call, default methods included, runs the named static no-argument
        // method; Fabric binds a method reference to the interface's single abstract method.
        type.cast(if (method.isEmpty()) target.newInstance()
            else Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, args -> target.getMethod(method).invoke(null, *args.orEmpty()) })
    }

    fun getConfigDirectory() = File(System.getProperty("fabric.configDir", "config"))
}

fun premain(args: String?, instrumentation: Instrumentation) {
    MixinBootstrap.init()
    FabricLoader.mod.getAsJsonArray("mixins").forEach { Mixins.addConfiguration(it.asString) }
    val transformer = (MixinService.getService() as Service).transformer
    instrumentation.addTransformer(object : ClassFileTransformer {
        override fun transform(loader: ClassLoader?, name: String, type: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray) =
            name.replace('/', '.').let { transformer.transformClassBytes(it, it, bytes) }
    })
}

class Service : MixinServiceAbstract(), IClassBytecodeProvider {
    val transformer get() = getInternal(IMixinTransformerFactory::class.java).createTransformer()
    override fun getName() = "Fabric stand-in"
    override fun isValid() = true
    override fun getClassProvider() = null
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = listOf<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)
    override fun getInitialPhase() = MixinEnvironment.Phase.DEFAULT
    override fun getClassNode(name: String) = getClassNode(name, true, 0)
    override fun getClassNode(name: String, transform: Boolean) = getClassNode(name, transform, 0)
    override fun getClassNode(name: String, transform: Boolean, flags: Int) =
        ClassNode().also { ClassReader(name).accept(it, flags) }
}

class Properties : HashMap<String, Any?>(), IGlobalPropertyService {
    override fun resolveKey(name: String) = object : IPropertyKey { override fun toString() = name }
    override fun <T> getProperty(key: IPropertyKey) = getProperty<T?>(key, null)
    override fun setProperty(key: IPropertyKey, value: Any?) { this["$key"] = value }
    override fun <T> getProperty(key: IPropertyKey, default: T) = getOrDefault("$key", default) as T
    override fun getPropertyString(key: IPropertyKey, default: String?) = getProperty<Any?>(key, default)?.toString()
}
