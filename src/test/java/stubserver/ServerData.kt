package stubserver

import com.google.gson.JsonArray

/** Test access to the records the server stand-in now holds (to change them). */
object ServerData {
    fun coll(name: String): JsonArray = StubServer.coll(name)
}
