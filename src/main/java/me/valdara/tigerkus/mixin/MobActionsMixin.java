/*
 * Lets MobActionsCallback listeners hook into every class_1308: after construction, when
 * field_9236 is false, they receive the two shadowed class_1355 fields, and before any non-null
 * setTarget call they can cancel it by returning class_1269.field_5814.
 */
package me.valdara.tigerkus.mixin;

import me.valdara.tigerkus.events.MobActionsCallback;

import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1355;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public class MobActionsMixin {
  @Shadow @Final
  protected class_1355 field_6201;
  @Shadow @Final
  protected class_1355 field_6185;

  /**
   * Runs at constructor return so both shadowed fields are already assigned when listeners get
   * them.
   */
  @Inject(at = @At("RETURN"), method = "<init>")
  private void onGoalsInit(CallbackInfo info) {
    // The cast through Object is needed because this mixin class is not a class_1308 at compile
    // time.
    class_1308 self = (class_1308)(Object) this;

    // Goal hooks are registered only on the server side
    if (self.field_6002 != null && !self.field_6002.field_9236) {
      MobActionsCallback.Companion.getEVENT()
          .invoker().afterInit(self, field_6201, field_6185);
    }
  }

  @Inject(at = @At("HEAD"), method = "setTarget", cancellable = true)
  private void onSetTarget(@Nullable class_1309 target, CallbackInfo info) {
    // Null targets skip the listeners, so clearing a target is never blocked.
    if (target == null) {
      return;
    }

    class_1308 self = (class_1308)(Object) this;

    class_1269 result = MobActionsCallback.Companion.getEVENT()
        .invoker().setTarget(self, target);

    // Only this result cancels; any other value lets setTarget run normally.
    if (result == class_1269.field_5814) {
      info.cancel();
    }
  }
}
