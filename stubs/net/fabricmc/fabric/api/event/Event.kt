// Stand-in for Fabric API's events.
package net.fabricmc.fabric.api.event

class Event<T>(type: Class<in T>, private val factory: (Array<T>) -> T) {
    private var listeners = java.lang.reflect.Array.newInstance(type, 0) as Array<T>
    private var invoker = factory(listeners)

    fun invoker() = invoker

    fun register(listener: T) {
        listeners += listener
        invoker = factory(listeners)
    }
}

object EventFactory {
    fun <T> createArrayBacked(type: Class<in T>, factory: (Array<T>) -> T) = Event(type, factory)
}
