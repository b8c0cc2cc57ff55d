package stubserver

/** The token the login endpoint hands out for a user (what the app stores as "token" after logging in). */
fun tokenOf(userId: Int): String = StubServer.login(userId)

