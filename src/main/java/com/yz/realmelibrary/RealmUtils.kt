/*
 * Reads the stored configuration dictionaries. Every getter passes one type key to list, which
 * finds the first ConfigurationBean with that type and returns its options. If there is no bean or
 * no data, it returns a new empty list.
 */
package com.yz.realmelibrary

import com.yz.realmelibrary.bean.ConfigurationBean
import com.yz.realmelibrary.bean.ConfigurationChildBean
import io.realm.Realm

/**
 * 从 Realm 读取各类配置字典（按 type 分类）
 */
object RealmUtils {
    /**
     * A found list is the managed RealmList of that Realm. It is usable only while realmInstance
     * stays open and on its thread, and changing it needs a write transaction.
     */
    private fun list(realmInstance: Realm, type: String): MutableList<ConfigurationChildBean> =
        realmInstance.where(ConfigurationBean::class.java).equalTo("type", type).findFirst()?.data ?: mutableListOf()

    /**
     * Each key must equal the type saved with the dictionary. For example, getWordYearList looks
     * up "word_year", and a key with no stored bean yields an empty list.
     */
    fun getSexList(realmInstance: Realm) = list(realmInstance, "sex")
    fun getEducationList(realmInstance: Realm) = list(realmInstance, "education")
    fun getSalaryList(realmInstance: Realm) = list(realmInstance, "salary")
    fun getWordYearList(realmInstance: Realm) = list(realmInstance, "word_year")
    fun getIndustryList(realmInstance: Realm) = list(realmInstance, "industry")
    fun getCompanyTypeList(realmInstance: Realm) = list(realmInstance, "company_type")
    fun getPersonNumbersList(realmInstance: Realm) = list(realmInstance, "person_numbers")
    fun getCategoryAllList(realmInstance: Realm) = list(realmInstance, "category_all")
    fun getWorkFindStateList(realmInstance: Realm) = list(realmInstance, "work_find_state")
    fun getWorkOnStateList(realmInstance: Realm) = list(realmInstance, "work_on_state")
    fun getLanguagesList(realmInstance: Realm) = list(realmInstance, "languages")
    fun getSkilledTypeList(realmInstance: Realm) = list(realmInstance, "skilled_type")
    fun getNewsTypeList(realmInstance: Realm) = list(realmInstance, "news_type")
    fun getSchoolNewsTypeList(realmInstance: Realm) = list(realmInstance, "school_news_type")
    fun getReportTypeList(realmInstance: Realm) = list(realmInstance, "report_type")
    fun getTjStatList(realmInstance: Realm) = list(realmInstance, "tj_stat")
}
