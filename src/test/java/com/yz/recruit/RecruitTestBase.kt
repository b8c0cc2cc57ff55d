/*
 * Adds sign-in, permission and view helpers for the recruit tests on top of AppTestBase. signIn
 * stores the agreement flag and a token from ServerData for the user found by phone. rec reads a
 * stub-server collection and filters it by comparing a field's string form with the given value.
 */
package com.yz.recruit

import android.Manifest
import android.view.View
import android.widget.TextView
import com.quabevel.kgbukqk.AppTestBase
import com.yz.baselib.utils.SPUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ServerData
import stubserver.StubServer

/** Recruit screens: a signed-in user (13800000001) who has accepted the privacy terms. */
abstract class RecruitTestBase : AppTestBase() {
    /**
     * Grants these permissions on the shadow application before any screen asks for them.
     */
    fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)

    fun signIn(phone: String = "13800000001") {
        SPUtils.put("agreement_individual_whether_agree", "true")
        // Looks up the user id by phone and asks ServerData for a login token. An unknown phone
        // makes [0] throw.
        SPUtils.put("token", ServerData.login(rec("users", "phone", phone)[0]["id"].asInt))
    }

    fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * Every tap is followed by settle().
     */
    fun View.tap(id: Int) { findViewById<View>(id).performClick(); settle() }
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The comparison uses string forms, so rec(…, 3) matches both the number 3 and the string "3".
     * A record that lacks the key never matches.
     */
    fun rec(coll: String, key: String, value: Any) =
        StubServer.records(coll).map { it.asJsonObject }.filter { it[key]?.asString == value.toString() }
}
