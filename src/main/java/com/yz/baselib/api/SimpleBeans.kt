package com.yz.baselib.api

/** 实名认证地址 */
data class CertificationUrlBean(val url: String)

/** 定位得到的城市 */
data class CityInfoBean(val id: Int, val pid: Int, val name: String)

/** 推送用的城市编码 */
data class CityInfoForPushBean(val cityCode: String?)

/** 订单状态 */
data class InquireOrderBean(val stat: Int)

/** 律师电话 */
data class LawyerBean(val user_tel: String)

/** 法律咨询类型 */
data class LegalCounselTypeBean(val id: Int, val name: String)

/** 上传结果：name 为文件地址 */
data class UploadBean(val name: String, val url: String)
