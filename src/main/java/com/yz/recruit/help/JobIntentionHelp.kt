package com.yz.recruit.help

import com.yz.realmelibrary.RealmUtils
import io.realm.Realm

object JobIntentionHelp {

    /**
     * Id of the job category that holds the job [jobId], from the stored category dictionary;
     * -1 when no category holds it.
     */
    fun getJobIntentionParentId(jobId: String): Int {
        val id = jobId.toIntOrNull() ?: return -1
        val realm = Realm.getDefaultInstance()
        try {
            return RealmUtils.getCategoryAllList(realm)
                .firstOrNull { parent -> parent.data?.data?.any { it.id == id } == true }?.id ?: -1
        } finally {
            realm.close()
        }
    }
}
