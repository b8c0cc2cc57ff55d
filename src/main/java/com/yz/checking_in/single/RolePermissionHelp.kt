/*
 * Keeps one shared, lazily created instance of role flags for the whole process, reached through
 * get(). selectRole never reads as -1, because its getter stores 0 in place of -1.
 */
package com.yz.checking_in.single

class RolePermissionHelp private constructor() {
    var role = -1

    var isLeader = false

    var selectRole = -1
        get() {
            if(field == -1) {
                field = 0
            }
            return field
        }

    companion object {
        private var instance: RolePermissionHelp? = null

        private fun getInstance(): RolePermissionHelp? {
            if (instance ==  null) {
                instance = RolePermissionHelp()
            }
            return instance
        }

        @Synchronized
        fun get(): RolePermissionHelp = getInstance()!!
    }
}
