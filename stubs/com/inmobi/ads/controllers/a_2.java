// Local stand-in for InMobi's obfuscated ad unit controller a (InMobi SDK, com.inmobi.monetization:inmobi-ads-kotlin; not served by Maven Central): the
// app's dispatch tasks call a_2.a(unit, task, onResult), which runs the task and hands its result to
// onResult. Nothing in the app makes one; no network.
package com.inmobi.ads.controllers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class a_2 {
    @SuppressWarnings("unchecked")
    public static void a(a_2 unit, Function0<?> task, Function1<?, ?> onResult) {
        if (unit == null || task == null) {
            return;
        }
        Object result = task.invoke();
        if (onResult != null) {
            ((Function1<Object, ?>) onResult).invoke(result);
        }
    }
}
