package stubserver

import com.google.gson.JsonObject

/** The token the login endpoint hands out for a user (what the app stores as "token" after logging in). */
fun tokenOf(userId: Int): String = StubServer.login(userId)

/** The reply template of one route, to change what it answers. */
fun route(path: String): JsonObject {
    val f = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }
    return (f.get(null) as JsonObject).entrySet().first { it.key.equals(path, true) }.value.asJsonObject
}
