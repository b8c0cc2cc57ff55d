/*
 * Stores a single EmployeeInformationBean as a JSON string in shared preferences under one key.
 * saveUserInfo writes it and getInfo parses whatever was last written.
 */
package com.yz.checking_in.api

import com.yz.baselib.gson.GsonUtils
import com.yz.baselib.utils.SPUtils

object EmployeeInformationHelp {
    //SharedPreferences 储存key
    private const val SP_KEY_EMPLOYEE_INFORMATION = "checking_in_employee_information"

    /**
     * @return 获取个人信息
     */
    fun getInfo(): EmployeeInformationBean {
        // Until something has been saved, or after null was saved, the stored value is an empty
        // string, which is passed to the parser unchanged.
        return GsonUtils.stringToJson(
            SPUtils.get(SP_KEY_EMPLOYEE_INFORMATION, "") as String,
            EmployeeInformationBean::class.java
        )
    }

    /**
     * 更新个人信息
     * @param info 个人信息
     */
    fun saveUserInfo(info: EmployeeInformationBean?) {
        // Passing null clears the entry by storing an empty string; the key itself stays.
        SPUtils.put(
            SP_KEY_EMPLOYEE_INFORMATION,
            if (info == null) "" else GsonUtils.jsonToString(info)
        )
    }
}
