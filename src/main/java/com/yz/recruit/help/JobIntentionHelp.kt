package com.yz.recruit.help

import com.yz.realmelibrary.RealmUtils
import io.realm.Realm

object JobIntentionHelp {
    /** The id of the job category whose children hold [jobId]; -1 when none does. */
    fun getJobIntentionParentId(jobId: String): Int = Realm.getDefaultInstance().let { realm ->
        RealmUtils.getCategoryAllList(realm).firstOrNull { parent ->
            parent.data?.data?.any { it.id.toString() == jobId } == true
        }?.id ?: -1
    }
}
