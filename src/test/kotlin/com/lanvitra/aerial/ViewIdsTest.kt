/*
 * Checks that every view id name the main sources reference through ViewIds or R.id exists in R.id
 * and, where ViewIds also has it, holds the same int.
 */
package com.lanvitra.aerial

import org.junit.Assert.assertEquals
import org.junit.Test

class ViewIdsTest {

    /** The code finds views both through ViewIds and through R.id: each id the code reads must be one value. */
    @Test
    fun viewIdsEqualTheIdsAaptGave() {
        // Scans every file under src/main/java, relative to the working directory, comments
        // included.
        val read = Regex("""(?:ViewIds|R\.id)\.(\w+)""").findAll(
                java.io.File("src/main/java").walk().filter { it.isFile }.joinToString("\n") { it.readText() })
                .map { it.groupValues[1] }.toSortedSet() - "home"
        val viewIds = ViewIds::class.java.fields.associate { it.name to it.getInt(null) }
        val rIds = R.id::class.java.fields.associate { it.name to it.getInt(null) }
        // The name is the failure message, so a mismatch says which id.
        for (name in read) if (name in viewIds) assertEquals(name, viewIds[name], rIds[name])
        assertEquals(setOf<String>(), read.filter { it !in rIds }.toSet())
    }
}
