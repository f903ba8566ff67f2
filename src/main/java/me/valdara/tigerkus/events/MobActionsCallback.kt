/*
 * Declares a Fabric event with two hooks: one takes a mob and two class_1355 selectors, the other
 * a mob and a class_1309 target. Each hook returns a class_1269, and EVENT chains every registered
 * listener behind one invoker.
 */
package me.valdara.tigerkus.events

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_1269
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1355

interface MobActionsCallback {
    fun afterInit(mob: class_1308, goalSelector: class_1355, targetSelector: class_1355): class_1269
    fun setTarget(mob: class_1308, target: class_1309): class_1269

    companion object {
        /**
         * createArrayBacked builds this invoker over the current listener array, so callers reach
         * all listeners through EVENT.invoker().
         */
        val EVENT: Event<MobActionsCallback> =
            EventFactory.createArrayBacked(MobActionsCallback::class.java) { listeners ->
                object : MobActionsCallback {
                    override fun afterInit(
                        mob: class_1308,
                        goalSelector: class_1355,
                        targetSelector: class_1355
                    ): class_1269 {
                        for (event in listeners) {
                            val result = event.afterInit(mob, goalSelector, targetSelector)

                            // Listeners run in registration order, and the first result that is
                            // not field_5811 is returned at once, skipping the rest. For example,
                            // the results field_5811 then X give X.
                            if (result != class_1269.field_5811) {
                                return result
                            }
                        }

                        // This is reached with no listeners, or when every listener returned
                        // field_5811.
                        return class_1269.field_5811
                    }

                    override fun setTarget(mob: class_1308, target: class_1309): class_1269 {
                        for (event in listeners) {
                            val result = event.setTarget(mob, target)

                            // setTarget stops early by the same rule as afterInit.
                            if (result != class_1269.field_5811) {
                                return result
                            }
                        }

                        return class_1269.field_5811
                    }
                }
            }
    }
}
