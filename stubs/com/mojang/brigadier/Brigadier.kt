// Stand-in for Mojang's brigadier: a small command dispatcher.
package com.mojang.brigadier

import com.mojang.brigadier.context.CommandContext

class CommandSyntaxException(message: String) : Exception(message)

open class Node<S>(val name: String, val parse: ((String) -> Any)?) {
    val children = mutableListOf<Node<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null
    fun then(child: Node<S>) = apply { children += child }
    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
}

class CommandDispatcher<S> : Node<S>("", null) {
    fun register(node: Node<S>) = then(node)

    fun execute(input: String, source: S): Int {
        val args = HashMap<String, Any?>()
        // Takes the first child in list order whose requirement holds, with an argument matching
        // any word; Brigadier prefers a matching literal.
        val node = input.split(" ").fold<String, Node<S>>(this) { node, word ->
            node.children.find { it.requirement(source) && (it.parse != null || it.name == word) }
                ?.also { args[it.name] = it.parse?.invoke(word) } ?: throw CommandSyntaxException("Unknown command: $input")
        }
        return node.command?.invoke(CommandContext(source, args)) ?: throw CommandSyntaxException("Incomplete command: $input")
    }
}
