// Stand-in for AutoConfig 1's annotations.
package me.sargunvohra.mcmods.autoconfig1.annotation

annotation class Config(val name: String) {
    interface Gui { annotation class Background(val value: String) }
}

interface ConfigEntry {
    interface Gui {
        @Target(AnnotationTarget.FIELD) annotation class Tooltip
        @Target(AnnotationTarget.FIELD) annotation class Excluded
    }
}
