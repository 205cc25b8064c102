/*
 * Single-method callback that receives a non-null TextView.
 */
package com.lanvitra.aerial.item.value;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public interface TextViewConsumer {
    void invoke(@NotNull TextView textView);
}
