// Stand-in for brigadier's command context.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S, private val args: Map<String, Any?>) {
    /**
     * Missing names give null; brigadier throws.
     */
    fun getArgument(name: String) = args[name]
}
