package com.lanvitra.aerial.item.value

data class ItemActionParameter<T>(
    val actionCallback: (T) -> Unit) {

    // Callbacks are not compared, so all instances are considered equal.
    override fun equals(other: Any?) = other is ItemActionParameter<*>

    /**
     * The hash is constant, which keeps it consistent with equals treating every instance as
     * equal.
     */
    override fun hashCode() = true.hashCode()
}
